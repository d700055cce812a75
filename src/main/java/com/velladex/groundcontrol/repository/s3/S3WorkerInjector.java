/*
 * Gives an S3Worker its auth location service, auth repository and preferences by direct field
 * assignment. Each static method stores its argument unchecked, so null is kept as given and a
 * later call replaces an earlier one.
 */
package com.velladex.groundcontrol.repository.s3;

import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.service.AuthLocationService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class S3WorkerInjector {
  public static void injectApiInterface(S3Worker instance,
      AuthLocationService apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectApiUserRepository(S3Worker instance,
      AuthRepository apiUserRepository) {
    instance.apiUserRepository = apiUserRepository;
  }

  public static void injectSharedPreferencesModule(S3Worker instance,
      AppPreferences sharedPreferencesModule) {
    instance.sharedPreferencesModule = sharedPreferencesModule;
  }
}
