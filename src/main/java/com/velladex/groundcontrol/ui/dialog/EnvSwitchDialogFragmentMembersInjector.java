/*
 * Stores the preferences helper on an environment-switch dialog fragment by direct field
 * assignment, so it has to run before the fragment reads that field.
 */
package com.velladex.groundcontrol.ui.dialog;

import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class EnvSwitchDialogFragmentMembersInjector {
  public static void inject(EnvSwitchDialogFragment instance,
                            AppPreferences sharedPreferenceHelper) {
    instance.sharedPreferenceHelper = sharedPreferenceHelper;
  }
}
