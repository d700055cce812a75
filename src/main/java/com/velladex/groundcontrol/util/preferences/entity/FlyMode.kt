/*
 * Lists the flight modes that a preference can select.
 */
package com.velladex.groundcontrol.util.preferences.entity

enum class FlyMode {
    TRIPOD_MODE,
    SPOTLIGHT_MODE,
    SPOTLIGHT_PRO_MODE,
    PROFILE_MODE,
    TRACE_MODE,
    POI_MODE,
    POLE_MODE,
}
