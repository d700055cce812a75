/*
 * Creates a GridFlightManager by resolving a Context from its provider and passing it to
 * ManagerModule.provideGridFlightManager. The Context is fetched fresh on every get(), and a null
 * manager is turned into an exception.
 */
package com.velladex.groundcontrol.di2;

import android.content.Context;

import com.velladex.groundcontrol.manager.flightplan.GridFlightManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesGridFlightManagerFactory implements Provider<GridFlightManager> {
  private final ManagerModule component;

  private final Provider<Context> contextProvider;

  public ProvidesGridFlightManagerFactory(ManagerModule component,
      Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public GridFlightManager get() {
    // The context provider is asked first. If it throws, the module method never runs.
    return provideGridFlightManager(component, contextProvider.get());
  }

  public static ProvidesGridFlightManagerFactory create(ManagerModule component,
      Provider<Context> contextProvider) {
    // Same outcome as the constructor. Both the module and the provider are kept without null
    // checks.
    return new ProvidesGridFlightManagerFactory(component, contextProvider);
  }

  public static GridFlightManager provideGridFlightManager(ManagerModule instance, Context context) {
    // Callable directly with an existing Context. When the module returns null, a
    // NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.provideGridFlightManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
