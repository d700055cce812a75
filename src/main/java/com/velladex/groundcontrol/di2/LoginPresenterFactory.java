/*
 * Static helper returning the PresenterModule's LoginPresenter from provideLoginComponent; a null
 * result raises NullPointerException with the quoted message.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.activity.login.LoginPresenter;

import dagger.internal.Preconditions;

public final class LoginPresenterFactory {
  public static LoginPresenter provideLoginPresenter(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideLoginComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
