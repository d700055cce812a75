/*
 * Supplies a UseCSVPresenter taken from PresenterModule.provideCsvDialogComponent, and rejects a
 * null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.dialog.csv.UseCSVPresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesCsvDialogFactory implements Provider<UseCSVPresenter> {

  public static UseCSVPresenter provideCsvDialog(PresenterModule instance) {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideCsvDialogComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UseCSVPresenter get() {
    // The module is called afresh on each get(), because this class holds no instance.
    return provideCsvDialog(component);
  }

  private final PresenterModule component;

  public ProvidesCsvDialogFactory(PresenterModule component) {
    this.component = component;
  }
}
