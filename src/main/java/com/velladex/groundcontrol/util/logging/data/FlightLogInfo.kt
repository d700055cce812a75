/*
 * Collects a flight log's header values in public mutable properties that callers assign directly,
 * with no checks on what they hold. Its one behaviour is fillDefaults, which swaps each null it
 * checks for the shared placeholder text. Code reading the header afterwards then meets text
 * instead of null on those fields.
 */
package com.velladex.groundcontrol.util.logging.data

/**
 * Plain holder of the flight log's header details. Every field is a nullable String that starts
 * null, numeric ones like batteryCellCount included.
 */
class FlightLogInfo {

    /**
     * Adding a property here also needs its own check in fillDefaults; without one, the new field
     * is left as it was, null included.
     */
    public var deviceModel: String? = null
    public var batterySerialNumber: String? = null
    public var appPackageName: String? = null
    public var userId: String? = null
    public var flightPlanName: String? = null
    public var startTime: String? = null
    public var organization: String? = null
    public var flightControllerSerialNumber: String? = null
    public var deviceOs: String? = null
    public var productName: String? = null
    public var flightControllerFirmwareVersion: String? = null
    public var flightPlanId: String? = null
    public var checkListId: String? = null
    public var aircraftModel: String? = null
    public var gimbalSerialNumber: String? = null
    public var appName: String? = null
    public var flightId: String? = null
    public var batteryCellCount: String? = null
    public var appVersion: String? = null
    public var batteryFirmwareVersion: String? = null
    public var cameraModel: String? = null
    public var firmwarePackageVersion: String? = null
    public var remoteControllerMode: String? = null
    public var cameraSerialNumber: String? = null
    public var remoteControllerSerialNumber: String? = null
    public var comment: String? = null

    /**
     * Per-instance placeholder written into any field that fillDefaults finds null.
     */
    private val DEFAULT_VALUE = "Unknown"

    /**
     * Replaces only nulls. Empty strings are kept, non-null values are never overwritten, and a
     * second call changes nothing. Call it after all fields are populated, because a field set
     * back to null later stays null. The checks are independent, so their order does not matter.
     */
    fun fillDefaults() {
        // Worked case: with only userId set to u1, the call leaves userId as u1 and gives
        // flightPlanName, startTime and the rest the text Unknown.
        if (userId == null)
            userId = DEFAULT_VALUE
        if (flightPlanName == null)
            flightPlanName = DEFAULT_VALUE
        // A value that already reads Unknown is kept, so afterwards a supplied Unknown and a
        // filled-in one look the same.
        if (startTime == null)
            startTime = DEFAULT_VALUE
        if (organization == null)
            organization = DEFAULT_VALUE
        if (batterySerialNumber == null)
            batterySerialNumber = DEFAULT_VALUE
        if (flightPlanId == null)
            flightPlanId = DEFAULT_VALUE
        if (flightId == null)
            flightId = DEFAULT_VALUE
        if (checkListId == null)
            checkListId = DEFAULT_VALUE
        if (deviceOs == null)
            deviceOs = DEFAULT_VALUE
        if (appName == null)
            appName = DEFAULT_VALUE
        if (appPackageName == null)
            appPackageName = DEFAULT_VALUE
        if (deviceModel == null)
            deviceModel = DEFAULT_VALUE
        if (remoteControllerMode == null)
            remoteControllerMode = DEFAULT_VALUE
        if (appVersion == null)
            appVersion = DEFAULT_VALUE
        if (productName == null)
            productName = DEFAULT_VALUE
        if (aircraftModel == null)
            aircraftModel = DEFAULT_VALUE
        if (firmwarePackageVersion == null)
            firmwarePackageVersion = DEFAULT_VALUE
        if (flightControllerFirmwareVersion == null)
            flightControllerFirmwareVersion = DEFAULT_VALUE
        if (gimbalSerialNumber == null)
            gimbalSerialNumber = DEFAULT_VALUE
        // An unset comment also becomes Unknown, so a blank remark has to be stored as an empty
        // string to stay blank.
        if (comment == null)
            comment = DEFAULT_VALUE
        // The cell count gets the same text as the others, so code that parses it as a number must
        // expect Unknown too.
        if (batteryCellCount == null)
            batteryCellCount = DEFAULT_VALUE
        if (batteryFirmwareVersion == null)
            batteryFirmwareVersion = DEFAULT_VALUE
        if (cameraModel == null)
            cameraModel = DEFAULT_VALUE
        if (cameraSerialNumber == null)
            cameraSerialNumber = DEFAULT_VALUE
        if (flightControllerSerialNumber == null)
            flightControllerSerialNumber = DEFAULT_VALUE
    }
}
