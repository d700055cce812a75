/*
 * Static helper that passes a Context to the PresenterModule's provideChecklistComponent and
 * returns the resulting ChecklistPresenter. It throws NullPointerException with the quoted message
 * if the module returns null.
 */
package com.velladex.groundcontrol.di2;

import android.content.Context;

import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenter;

import dagger.internal.Preconditions;

public final class ChecklistPresenterFactory {
  public static ChecklistPresenter provideChecklistPresenter(PresenterModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideChecklistComponent(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
