/*
 * Static-only helper that returns the AccessoryRepository from a DataModule, throwing
 * NullPointerException with the given message if the module returns null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.accessory.AccessoryRepository;

import dagger.internal.Preconditions;

public final class AccessoryRepositoryFactory {
  public static AccessoryRepository provideAccessoryRepository(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideAccessoryRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
