/*
 * Static helper returning the PresenterModule's MissionPresenter, throwing NullPointerException
 * with the quoted message when the module returns null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionPresenter;

import dagger.internal.Preconditions;

public final class MissionPresenterFactory {
  public static MissionPresenter provideMissionPresenter(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideMissionPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
