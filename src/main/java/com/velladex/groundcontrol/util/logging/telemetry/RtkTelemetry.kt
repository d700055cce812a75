/*
 * Holds RTK positioning state for a mobile station with two receivers and for a base station, and
 * exports it under "RTK." keys. For each receiver and each constellation (BeiDou, GLONASS, GPS),
 * it keeps an Int support flag and a satellite count. Positions are split into a Float altitude
 * and Double latitude and longitude. The enabled, in-use and heading-validity flags are Ints, so
 * the map shows their integer text. getMap writes the keys in its own order rather than
 * declaration order, and a LinkedHashMap from mutableMapOf keeps that order in the output.
 */
package com.velladex.groundcontrol.util.logging.telemetry

class RtkTelemetry: TelemetrySource {
    /**
     * The base station's GPS fields are declared here, apart from the other base-station fields,
     * but getMap emits them as the last two entries.
     */
    var baseGpsConstellationSupported = 0
    var baseGpsSatelliteCount = 0
    var isRtkEnabled = 0
    var isRtkBeingUsed = 0
    /**
     * The heading is a Float. Whether it is meaningful is reported separately through
     * isHeadingValid rather than by any special heading value.
     */
    var heading = 0f
    var isHeadingValid = 0
    /**
     * The mobile-station altitude is a Float, while its latitude and longitude are Doubles, so
     * only the coordinates keep double precision in the log text.
     */
    var mobileStationAltitude = 0f
    var mobileStationLatitude = 0.0
    var mobileStationLongitude = 0.0
    var mobileStationReceiver1BeiDouConstellationSupported = 0
    var mobileStationReceiver1BeiDouSatelliteCount = 0
    var mobileStationReceiver1GlonassConstellationSupported = 0
    var mobileStationReceiver1GlonassSatelliteCount = 0
    var mobileStationReceiver1GpsConstellationSupported = 0
    var mobileStationReceiver1GpsSatelliteCount = 0
    var mobileStationReceiver2BeiDouConstellationSupported = 0
    var mobileStationReceiver2BeiDouSatelliteCount = 0
    var mobileStationReceiver2GlonassConstellationSupported = 0
    var mobileStationReceiver2GlonassSatelliteCount = 0
    var mobileStationReceiver2GpsConstellationSupported = 0
    var mobileStationReceiver2GpsSatelliteCount = 0
    /**
     * The base-station position uses the same Float-altitude and Double-coordinate split as the
     * mobile station.
     */
    var baseStationAltitude = 0f
    var baseStationLatitude = 0.0
    var baseStationLongitude = 0.0
    var baseBeiDouConstellationSupported = 0
    var baseBeiDouSatelliteCount = 0
    var baseGlonassConstellationSupported = 0
    var baseGlonassSatelliteCount = 0

    /**
     * Emits the mobile station first, then the base station, with one support-flag key and one
     * satellite-count key per receiver and constellation.
     */
    override fun getMap(): Map<String, String> {
        val telemetryMap = mutableMapOf<String, String>()
        telemetryMap["RTK.isRTKEnabled"] = isRtkEnabled.toString()
        telemetryMap["RTK.isRTKBeingUsed"] = isRtkBeingUsed.toString()
        telemetryMap["RTK.heading"] = heading.toString()
        telemetryMap["RTK.isHeadingValid"] = isHeadingValid.toString()
        telemetryMap["RTK.mobileStationAltitude"] = mobileStationAltitude.toString()
        // Mobile-station coordinates use nested keys (mobileStationLocation.latitude), whereas the
        // base station later uses flat keys (baseStationLatitude). Readers of the log must match
        // each form exactly.
        telemetryMap["RTK.mobileStationLocation.latitude"] = mobileStationLatitude.toString()
        telemetryMap["RTK.mobileStationLocation.longitude"] = mobileStationLongitude.toString()
        telemetryMap["RTK.mobileStationReceiver1BeiDouInfo.isConstellationSupported"] = mobileStationReceiver1BeiDouConstellationSupported.toString()
        telemetryMap["RTK.mobileStationReceiver1BeiDouInfo.satelliteCount"] = mobileStationReceiver1BeiDouSatelliteCount.toString()
        // For receiver 1 GLONASS only, the satellite count is written before the support flag. The
        // other receiver and constellation pairs write the flag first.
        telemetryMap["RTK.mobileStationReceiver1GLONASSInfo.satelliteCount"] = mobileStationReceiver1GlonassSatelliteCount.toString()
        telemetryMap["RTK.mobileStationReceiver1GLONASSInfo.isConstellationSupported"] = mobileStationReceiver1GlonassConstellationSupported.toString()
        telemetryMap["RTK.mobileStationReceiver1GPSInfo.isConstellationSupported"] = mobileStationReceiver1GpsConstellationSupported.toString()
        telemetryMap["RTK.mobileStationReceiver1GPSInfo.satelliteCount"] = mobileStationReceiver1GpsSatelliteCount.toString()
        telemetryMap["RTK.mobileStationReceiver2BeiDouInfo.isConstellationSupported"] = mobileStationReceiver2BeiDouConstellationSupported.toString()
        telemetryMap["RTK.mobileStationReceiver2BeiDouInfo.satelliteCount"] = mobileStationReceiver2BeiDouSatelliteCount.toString()
        telemetryMap["RTK.mobileStationReceiver2GLONASSInfo.isConstellationSupported"] = mobileStationReceiver2GlonassConstellationSupported.toString()
        telemetryMap["RTK.mobileStationReceiver2GLONASSInfo.satelliteCount"] = mobileStationReceiver2GlonassSatelliteCount.toString()
        telemetryMap["RTK.mobileStationReceiver2GPSInfo.isConstellationSupported"] = mobileStationReceiver2GpsConstellationSupported.toString()
        telemetryMap["RTK.mobileStationReceiver2GPSInfo.satelliteCount"] = mobileStationReceiver2GpsSatelliteCount.toString()
        telemetryMap["RTK.baseStationAltitude"] = baseStationAltitude.toString()
        // The base-station latitude and longitude are exported under flat names, without a nested
        // location segment.
        telemetryMap["RTK.baseStationLatitude"] = baseStationLatitude.toString()
        telemetryMap["RTK.baseStationLongitude"] = baseStationLongitude.toString()
        // The base-station constellation keys use the baseStationReceiver prefix, even though the
        // matching fields are named simply base.
        telemetryMap["RTK.baseStationReceiverBeiDouInfo.isConstellationSupported"] = baseBeiDouConstellationSupported.toString()
        telemetryMap["RTK.baseStationReceiverBeiDouInfo.satelliteCount"] = baseBeiDouSatelliteCount.toString()
        telemetryMap["RTK.baseStationReceiverGLONASSInfo.isConstellationSupported"] = baseGlonassConstellationSupported.toString()
        telemetryMap["RTK.baseStationReceiverGLONASSInfo.satelliteCount"] = baseGlonassSatelliteCount.toString()
        telemetryMap["RTK.baseStationReceiverGPSInfo.isConstellationSupported"] = baseGpsConstellationSupported.toString()
        telemetryMap["RTK.baseStationReceiverGPSInfo.satelliteCount"] = baseGpsSatelliteCount.toString()
        return telemetryMap
    }
}
