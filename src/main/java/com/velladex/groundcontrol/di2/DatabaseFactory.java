/*
 * Supplies the AppDatabase held by a DatabaseProvider as a Provider<AppDatabase>. get() delegates
 * to the static provideDatabase, which reads getDatabase() on each call. That method throws
 * NullPointerException with the quoted message if the database is null, so callers never receive a
 * null database.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.domain.AppDatabase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseFactory implements Provider<AppDatabase> {
  private final DatabaseProvider component;

  public DatabaseFactory(DatabaseProvider component) {
    this.component = component;
  }

  @Override
  public AppDatabase get() {
    return provideDatabase(component);
  }

  public static DatabaseFactory create(DatabaseProvider component) {
    return new DatabaseFactory(component);
  }

  public static AppDatabase provideDatabase(DatabaseProvider instance) {
    return Preconditions.checkNotNull(instance.getDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
