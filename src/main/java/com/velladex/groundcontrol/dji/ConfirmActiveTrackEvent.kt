/*
 * Carries no data, so only its type distinguishes it from others.
 */
package com.velladex.groundcontrol.dji

class ConfirmActiveTrackEvent
