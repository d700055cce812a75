/*
 * Holds four obstacle-detection distances, one per sector, as Floats and exports them under
 * "FC.ObstacleDetectionDistanceSector1" to "4". Any sector never written reports "0.0", the same
 * text as a real zero reading.
 */
package com.velladex.groundcontrol.util.logging.telemetry

class ObstacleTelemetry: TelemetrySource {
    var obstacleDistanceSector1 = 0f
    var obstacleDistanceSector2 = 0f
    var obstacleDistanceSector3 = 0f
    var obstacleDistanceSector4 = 0f

    override fun getMap(): Map<String, String> {
        val telemetryMap = mutableMapOf<String, String>()
        telemetryMap["FC.ObstacleDetectionDistanceSector1"] = obstacleDistanceSector1.toString()
        telemetryMap["FC.ObstacleDetectionDistanceSector2"] = obstacleDistanceSector2.toString()
        telemetryMap["FC.ObstacleDetectionDistanceSector3"] = obstacleDistanceSector3.toString()
        telemetryMap["FC.ObstacleDetectionDistanceSector4"] = obstacleDistanceSector4.toString()

        return telemetryMap
    }
}
