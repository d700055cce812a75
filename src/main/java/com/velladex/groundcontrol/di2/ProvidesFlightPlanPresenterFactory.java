/*
 * Supplies a CsvImportPresenter by calling provideCsvImportPresenter on the stored
 * PresenterModule, and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.fragment.flightplan.csvimport.CsvImportPresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesFlightPlanPresenterFactory implements Provider<CsvImportPresenter> {

  public static CsvImportPresenter provideFlightPlanPresenter(PresenterModule instance) {
    // checkNotNull converts a null from the module into a NullPointerException with this message,
    // so no null is handed out.
    return Preconditions.checkNotNull(instance.provideCsvImportPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CsvImportPresenter get() {
    // Nothing is kept between calls, so each get() asks the module again.
    return provideFlightPlanPresenter(component);
  }

  private final PresenterModule component;

  public ProvidesFlightPlanPresenterFactory(PresenterModule component) {
    this.component = component;
  }
}
