/*
 * Supplies a SiteListSource by calling provideSiteListSource on the stored DataModule, and rejects
 * a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.injection.sixth.SiteListSource;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesWriterFactory implements Provider<SiteListSource> {

  public static SiteListSource provideWriter(DataModule instance) {
    // A null from the module becomes a NullPointerException with this message instead of a
    // returned null.
    return Preconditions.checkNotNull(instance.provideSiteListSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SiteListSource get() {
    // No caching takes place, so each call reaches the module again.
    return provideWriter(component);
  }

  private final DataModule component;

  public ProvidesWriterFactory(DataModule component) {
    this.component = component;
  }
}
