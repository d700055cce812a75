/*
 * Static helper returning the PresenterModule's CreateMissionPresenter, with a null result from
 * the module turned into a NullPointerException carrying the quoted message.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.activity.mission.CreateMissionPresenter;

import dagger.internal.Preconditions;

public final class CreateMissionPresenterFactory {
  public static CreateMissionPresenter provideCreateMissionPresenter(
      PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideCreateMissionPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
