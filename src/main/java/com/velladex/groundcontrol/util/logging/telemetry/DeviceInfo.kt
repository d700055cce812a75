package com.velladex.groundcontrol.util.logging.telemetry

/**
 * Plain holder of device and build details. Every field is a nullable String that starts null,
 * numeric ones like sdkLevel and screenHeight included.
 */
class DeviceInfo {

    public var serialNumber: String? = null
    public var firmwareVersion: String? = null
    public var hardwareModel: String? = null
    public var deviceModel: String? = null
    public var carrier: String? = null
    public var appVersion: String? = null
    public var deviceName: String? = null
    public var screenDensity: String? = null
    public var sdkLevel: String? = null
    public var osVersion: String? = null
    public var timeZone: String? = null
    public var manufacturer: String? = null
    public var screenHeight: String? = null
    public var osName: String? = null
    public var storageType: String? = null
    public var cpuAbi: String? = null
    public var bootloader: String? = null
    public var kernelVersion: String? = null
    public var buildFingerprint: String? = null
    public var brand: String? = null
    public var country: String? = null
    public var productName: String? = null
    public var networkType: String? = null
    public var language: String? = null
    public var securityPatch: String? = null
    public var deviceId: String? = null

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
        if (deviceModel == null)
            deviceModel = DEFAULT_VALUE
        if (carrier == null)
            carrier = DEFAULT_VALUE
        if (appVersion == null)
            appVersion = DEFAULT_VALUE
        if (deviceName == null)
            deviceName = DEFAULT_VALUE
        if (firmwareVersion == null)
            firmwareVersion = DEFAULT_VALUE
        if (manufacturer == null)
            manufacturer = DEFAULT_VALUE
        if (bootloader == null)
            bootloader = DEFAULT_VALUE
        if (screenHeight == null)
            screenHeight = DEFAULT_VALUE
        if (sdkLevel == null)
            sdkLevel = DEFAULT_VALUE
        if (cpuAbi == null)
            cpuAbi = DEFAULT_VALUE
        if (hardwareModel == null)
            hardwareModel = DEFAULT_VALUE
        if (serialNumber == null)
            serialNumber = DEFAULT_VALUE
        if (networkType == null)
            networkType = DEFAULT_VALUE
        if (buildFingerprint == null)
            buildFingerprint = DEFAULT_VALUE
        if (osVersion == null)
            osVersion = DEFAULT_VALUE
        if (osName == null)
            osName = DEFAULT_VALUE
        if (productName == null)
            productName = DEFAULT_VALUE
        if (timeZone == null)
            timeZone = DEFAULT_VALUE
        if (storageType == null)
            storageType = DEFAULT_VALUE
        if (deviceId == null)
            deviceId = DEFAULT_VALUE
        if (kernelVersion == null)
            kernelVersion = DEFAULT_VALUE
        if (brand == null)
            brand = DEFAULT_VALUE
        if (country == null)
            country = DEFAULT_VALUE
        if (language == null)
            language = DEFAULT_VALUE
        if (screenDensity == null)
            screenDensity = DEFAULT_VALUE
    }
}
