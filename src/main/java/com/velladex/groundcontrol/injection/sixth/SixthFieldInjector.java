/*
 * Fills the auth repository, preferences and site service fields of a SiteListRepository through
 * three independent static assignments. No argument is checked, so passing null stores null and a
 * repeated call replaces the earlier value.
 */
package com.velladex.groundcontrol.injection.sixth;

import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.service.SiteService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class SixthFieldInjector {
  public static void injectAuthApi(SiteListRepository instance, AuthRepository authApi) {
    instance.apiInterface = authApi;
  }

  public static void injectPrefs(SiteListRepository instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectSiteManagementApi(SiteListRepository instance,
      SiteService siteManagementApi) {
    instance.siteManagementApiInterface = siteManagementApi;
  }
}
