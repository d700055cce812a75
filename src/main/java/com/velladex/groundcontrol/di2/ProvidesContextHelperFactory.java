/*
 * Builds AppPreferences by pulling a Context from its provider and passing it to
 * DataModule.provideSharedPreferencesModule. The Context is resolved again on every get(), and a
 * null result from the module is rejected.
 */
package com.velladex.groundcontrol.di2;

import android.content.Context;

import com.velladex.groundcontrol.util.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesContextHelperFactory implements Provider<AppPreferences> {
  private final DataModule component;

  private final Provider<Context> contextProvider;

  public ProvidesContextHelperFactory(DataModule component,
      Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    // The context provider runs first, inside get(). If it throws, the module is never called.
    return provideContextHelper(component, contextProvider.get());
  }

  /**
   * Gives the same result as the constructor. Neither checks its arguments, so a null module or
   * provider shows up only as a NullPointerException on get().
   */
  public static ProvidesContextHelperFactory create(DataModule component,
      Provider<Context> contextProvider) {
    return new ProvidesContextHelperFactory(component, contextProvider);
  }

  public static AppPreferences provideContextHelper(DataModule instance, Context context) {
    // Usable without a factory instance when a Context is already at hand. A null return throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSharedPreferencesModule(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
