/*
 * Carries no data, so nothing but its type distinguishes it.
 */
package com.velladex.groundcontrol.dji

class CameraFocusModeChangeEvent
