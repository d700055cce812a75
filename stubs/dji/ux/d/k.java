// Stand-in for the UX SDK's camera value formatter: display text of shutter speeds and apertures.
package dji.ux.d;

import dji.common.camera.SettingsDefinitions;

public final class k {
    /** SHUTTER_SPEED_1_500 -> "500", SHUTTER_SPEED_2 -> "2\"". */
    public static String a(SettingsDefinitions.ShutterSpeed speed) {
        if (speed == null || speed == SettingsDefinitions.ShutterSpeed.UNKNOWN) return "";
        String n = speed.name().substring("SHUTTER_SPEED_".length());
        return n.startsWith("1_") ? n.substring(2).replace('_', '.') : n.replace('_', '.') + "\"";
    }

    /** F_2_8 -> "2.8". */
    public static String a(SettingsDefinitions.Aperture aperture) { return aperture == null ? "" : aperture.name().substring(2).replace('_', '.'); }

    private k() { }
}
