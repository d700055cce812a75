/*
 * Static helper returning the KmlPlanImportPresenter from the PresenterModule, with a null result
 * turned into a NullPointerException carrying the quoted message.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.fragment.flightplan.kml.KmlPlanImportPresenter;

import dagger.internal.Preconditions;

public final class FlightPlanPreviewPresenterFactory {
  public static KmlPlanImportPresenter provideFlightPlanPreviewPresenter(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideKmlPlanImportPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
