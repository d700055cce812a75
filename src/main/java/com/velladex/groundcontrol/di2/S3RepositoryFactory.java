/*
 * Static helper that passes a Context to the DataModule's provideS3Worker and returns the
 * PhotoUploader it gives, throwing NullPointerException with the quoted message on null.
 */
package com.velladex.groundcontrol.di2;

import android.content.Context;

import com.velladex.groundcontrol.repository.s3.PhotoUploader;

import dagger.internal.Preconditions;

public final class S3RepositoryFactory {
  public static PhotoUploader provideS3Repository(DataModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideS3Worker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
