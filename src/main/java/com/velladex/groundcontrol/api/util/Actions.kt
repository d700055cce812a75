/*
 * Seven named actions, each carrying its name as a string.
 */
package com.velladex.groundcontrol.api.util

/**
 * Each actionName equals its constant's name, but it is a var and can be reassigned.
 */
enum class Actions (var actionName: String) {
    FLIGHT_LOG("FLIGHT_LOG"),
    FLIGHT_LOG_IMAGE("FLIGHT_LOG_IMAGE"),
    TENANT_CHECKLIST("TENANT_CHECKLIST"),
    PLATFORM_CHECKLIST("PLATFORM_CHECKLIST"),
    TENANT_CHECKLIST_TEMPLATE("TENANT_CHECKLIST_TEMPLATE"),
    PLATFORM_PROFILE_TEMPLATE("PLATFORM_PROFILE_TEMPLATE"),
    TENANT_PROFILE_TEMPLATES("TENANT_PROFILE_TEMPLATES")
}
