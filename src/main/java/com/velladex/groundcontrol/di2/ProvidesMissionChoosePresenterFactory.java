/*
 * Supplies a MissionChoosePresenter by calling provideMissionChoosePresenter on the
 * PresenterModule given at construction, and fails fast on a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChoosePresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesMissionChoosePresenterFactory implements Provider<MissionChoosePresenter> {

  public static MissionChoosePresenter provideMissionChoosePresenter(PresenterModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so callers never receive null.
    return Preconditions.checkNotNull(instance.provideMissionChoosePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MissionChoosePresenter get() {
    // No caching takes place, so every get() calls the module again.
    return provideMissionChoosePresenter(component);
  }

  private final PresenterModule component;

  public ProvidesMissionChoosePresenterFactory(PresenterModule component) {
    this.component = component;
  }
}
