/*
 * Supplies a DjiAircraftController from the ManagerModule's provideDjiComponent. It comes either
 * as a Provider instance from create or via the static provideDjiGateway, which get() also uses.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.dji.DjiAircraftController;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DjiGatewayFactory implements Provider<DjiAircraftController> {
  private final ManagerModule component;

  public DjiGatewayFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public DjiAircraftController get() {
    return provideDjiGateway(component);
  }

  public static DjiGatewayFactory create(ManagerModule component) {
    return new DjiGatewayFactory(component);
  }

  public static DjiAircraftController provideDjiGateway(ManagerModule instance) {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // controller.
    return Preconditions.checkNotNull(instance.provideDjiComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
