/*
 * Gives a GimbalAttitudeView its aircraft controller by writing straight into the view's
 * package-visible field.
 */
package com.velladex.groundcontrol.ui.view.camera.widget;

import com.velladex.groundcontrol.dji.DjiAircraftController;

/**
 * Binder for {@link GimbalAttitudeView}
 */

public final class GimbalAttitudeBinder {

    /**
     * Each call replaces any controller set before, and nothing here rejects null.
     */
    public static void setGimbalAttitude(GimbalAttitudeView gimbalAttitudeView, DjiAircraftController djiSettingsManager) {
        gimbalAttitudeView.djiSettingsManager = djiSettingsManager;
    }
}
