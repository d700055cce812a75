/*
 * Defines the contract each telemetry holder implements: a flat snapshot of string keys to string
 * values.
 */
package com.velladex.groundcontrol.util.logging.telemetry

interface TelemetrySource {
    /**
     * Each implementation here returns a newly built map with fixed, prefixed keys.
     */
    fun getMap(): Map<String, String>
}
