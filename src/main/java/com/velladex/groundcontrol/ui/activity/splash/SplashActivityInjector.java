/*
 * Stores a supplied AuthRepository in the apiUserRepository field of a SplashActivity, replacing
 * any earlier value.
 */
package com.velladex.groundcontrol.ui.activity.splash;

import com.velladex.groundcontrol.auth.AuthRepository;

public final class SplashActivityInjector {
  public static void injectSplashRepository(SplashActivity target, AuthRepository authRepository) {
    target.apiUserRepository = authRepository;
  }
}
