/*
 * Sets the AuthRepository field of an AirspaceMapPresenter, stored under apiUserRepository, by a
 * single unchecked assignment.
 */
package com.velladex.groundcontrol.ui.activity.airspacemap;

import com.velladex.groundcontrol.auth.AuthRepository;

public final class AirspaceMapFieldInjector {
  public static void injectApiUserRepository(AirspaceMapPresenter instance,
      AuthRepository apiUserRepository) {
    instance.apiUserRepository = apiUserRepository;
  }
}
