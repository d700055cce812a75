/*
 * Static helper returning the PresenterModule's PreFlightCheckPresenter, turning a null result
 * into a NullPointerException with the quoted message.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckPresenter;

import dagger.internal.Preconditions;

public final class PreFlightCheckPresenterFactory {
  public static PreFlightCheckPresenter providePreFlightCheckPresenter(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.providePreFlightCheckPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
