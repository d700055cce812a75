/*
 * Exposes the Context held by a ContextHolder as a Provider<Context>, the form that factories
 * taking a Provider<Context> expect. get() and the static provideContext both read getContext()
 * and reject null with a NullPointerException.
 */
package com.velladex.groundcontrol.di2;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final ContextHolder component;

  public ContextFactory(ContextHolder component) {
    this.component = component;
  }

  @Override
  public Context get() {
    return provideContext(component);
  }

  public static ContextFactory create(ContextHolder component) {
    return new ContextFactory(component);
  }

  public static Context provideContext(ContextHolder instance) {
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
