/*
 * Static helper whose provideMediaStore returns the DataModule's AuthRepository, throwing
 * NullPointerException with the quoted message on null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.auth.AuthRepository;

import dagger.internal.Preconditions;

public final class MediaStoreFactory {
  public static AuthRepository provideMediaStore(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideAuthRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
