/*
 * Records drone telemetry as CSV flight logs, writes GPS and EXIF metadata into photos, and hands
 * finished logs and photos to the uploader. A log session has a fixed order: openLogFile writes a
 * device header block and the column row, writeLine is called once per sample, and closeLogFile
 * closes the writer, gzips the file and schedules uploadPendingLogs four seconds later. Each row
 * is built by copying the ten telemetry objects into the shared columnValues map.
 * embedExifMetadata builds a TIFF output set from gpsData and the current UTC time, rewrites the
 * photo one directory up, and deletes the source. csvWriter, currentFile and columnValues are
 * plain mutable fields with no locking.
 */
package com.velladex.groundcontrol.util.logging

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.repository.s3.PhotoUploader
import com.velladex.groundcontrol.util.logging.telemetry.BatteryStats
import com.velladex.groundcontrol.util.logging.telemetry.CameraStats
import com.velladex.groundcontrol.util.logging.data.FlightLogInfo
import com.velladex.groundcontrol.util.logging.telemetry.FlightControllerTelemetry
import com.velladex.groundcontrol.util.logging.telemetry.GimbalTelemetry
import com.velladex.groundcontrol.util.logging.telemetry.ImuTelemetry
import com.velladex.groundcontrol.util.logging.telemetry.ObstacleTelemetry
import com.velladex.groundcontrol.util.logging.telemetry.RcBatteryTelemetry
import com.velladex.groundcontrol.util.logging.telemetry.RcGpsTelemetry
import com.velladex.groundcontrol.util.logging.telemetry.RcStickTelemetry
import com.velladex.groundcontrol.util.logging.telemetry.RtkTelemetry
import com.velladex.groundcontrol.util.logging.telemetry.TelemetrySource
import com.velladex.groundcontrol.util.prefs.AppPreferences

import com.opencsv.CSVWriter

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter
import org.apache.sanselan.formats.tiff.constants.AllTagConstants
import org.apache.sanselan.formats.tiff.constants.GPSTagConstants
import org.apache.sanselan.formats.tiff.constants.TagInfo
import org.apache.sanselan.formats.tiff.constants.TiffDirectoryConstants
import org.apache.sanselan.formats.tiff.constants.TiffFieldTypeConstants
import org.apache.sanselan.formats.tiff.write.TiffOutputField
import org.apache.sanselan.formats.tiff.write.TiffOutputSet

import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import kotlin.math.abs

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

/**
 * Holds the telemetry objects that other code fills in, plus the open log file. The injected
 * members are set in init, so they can be used as soon as the constructor returns.
 */
class LoggerUtil(
        private val context: Context
) {
    /**
     * Injected by GroundControlApplication.graph in init. Accessing it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var s3Repository: PhotoUploader
    @Inject lateinit var sharedPreferencesModule: AppPreferences
    private val tag = LoggerUtil::class.java.simpleName
    /**
     * These telemetry holders are created once and never replaced, so callers update their fields
     * in place. Each one must expose getMap(), because collectValues copies that map into
     * columnValues on every row.
     */
    val flightControllerData = ImuTelemetry()
    val cameraData = BatteryStats()
    val remoteControllerData = RcBatteryTelemetry()
    val gimbalData = RcStickTelemetry()
    val rtkData = CameraStats()
    val batteryData = GimbalTelemetry()
    val noFlyZoneData = RtkTelemetry()
    val smartGoHomeData = RcGpsTelemetry()
    val gpsData = FlightControllerTelemetry()
    val obstacleData = ObstacleTelemetry()
    /**
     * Non-null only between openLogFile and closeLogFile. writeMainHeader and writeLine write
     * through it, and closeLogFile closes it and resets it to null.
     */
    private var csvWriter: FileWriter? = null
    private var currentFile: File? = null

    /**
     * The order of this array sets both the header row and the order of the values in every data
     * row. columnValues is keyed by these names and keeps their insertion order.
     */
    private val csvColumns = arrayOf(
        "Time & Date",
        "FC.AircraftLocation.latitude",
        "FC.AircraftLocation.longitude",
        "Battery.remainingEnergyInPercent",
        "FC.Altitude",
        "FC.SatelliteCount",
        "FC.HomeLocation.latitude",
        "FC.HomeLocation.longitude",
        "Battery.fullChargeEnergy",
        "FC.NoFlyZoneCenter.latitude",
        "FC.NoFlyZoneCenter.longitude",
        "RC.rightVertical",
        "RCBattery.remainingEnergyInPercent",
        "RC.GPSAccuracy",
        "Camera.isCameraOverheated",
        "FC.SmartGoHome.remainingFlightTime",
        "FC.RecommendedBatteryAction",
        "RC.rightHorizontal",
        "Camera.isShootingBurstPhoto",
        "FC.GoHomeExecutionStatus",
        "Camera.isShootingIntervalPhoto",
        "Gimbal.roll",
        "FC.IMU.imuID",
        "FC.isFailsafe",
        "Battery.lifetimeRemainingPercent",
        "RC.leftHorizontal",
        "Battery.currentEnergy",
        "FC.VelocityZ",
        "FC.SmartGoHome.timeNeededToGoHome",
        "Camera.isShootingSinglePhotoInRAWFormat",
        "Camera.isRecording",
        "Gimbal.yaw",
        "FC.Attitude.pitch",
        "RC.speedNorth",
        "FC.FlightMode",
        "Camera.isCameraError",
        "Gimbal.pitch",
        "FC.isFlying",
        "FC.gpsSignalStatus",
        "Camera.isStoringPhoto",
        "FC.Attitude.yaw",
        "FC.NoFlyStatus",
        "RC.rightWheel",
        "Battery.Temperature",
        "Camera.currentVideoRecordingTimeInSeconds",
        "FC.SmartGoHome.timeNeededToLandFromCurrentHeight",
        "FC.NoFlyZoneRadius",
        "RC.leftWheel",
        "Camera.isShootingSinglePhoto",
        "FC.VelocityX",
        "FC.Attitude.roll",
        "FC.flightModeString",
        "FC.IMU.gryoScopeStatus",
        "Battery.currentDraw",
        "FC.SmartGoHome.batteryPercentagedNeededToGoHome",
        "FC.VelocityY",
        "FC.ultrasonicHeight",
        "RC.longitude",
        "FC.SmartGoHome.maxRadiusAircraftCanFlyAndGoHome",
        "FC.isVisionSensorBeingUsed",
        "RC.GPSisValid",
        "RC.speedEast",
        "FC.IMU.acceleratorStatus",
        "Battery.numberOfDischarge",
        "RC.satelliteCount",
        "RC.leftVertical",
        "RCBattery.remainingEnergyInMah",
        "Gimbal.workMode",
        "FC.areMotorsOn",
        "FC.SmartGoHome.AircraftShouldGoHome",
        "RC.ModeSwitch",
        "FC.isUltrasonicBeingUsed",
        "RC.latitude",
        "Gimbal.rollFineTuneInDegrees",
        "FC.isIMUPreheating",
        "FC.SmartGoHome.batteryPercentageNeededToLandFromCurrentHeight",
        "Battery.currentVoltage",
        "Camera.isUSBMode",
        "RTK.isRTKEnabled",
        "RTK.isRTKBeingUsed",
        "RTK.heading",
        "RTK.isHeadingValid",
        "RTK.mobileStationAltitude",
        "RTK.mobileStationLocation.latitude",
        "RTK.mobileStationLocation.longitude",
        "RTK.mobileStationReceiver1BeiDouInfo.isConstellationSupported",
        "RTK.mobileStationReceiver1BeiDouInfo.satelliteCount",
        "RTK.mobileStationReceiver1GLONASSInfo.isConstellationSupported",
        "RTK.mobileStationReceiver1GLONASSInfo.satelliteCount",
        "RTK.mobileStationReceiver1GPSInfo.isConstellationSupported",
        "RTK.mobileStationReceiver1GPSInfo.satelliteCount",
        "RTK.mobileStationReceiver2BeiDouInfo.isConstellationSupported",
        "RTK.mobileStationReceiver2BeiDouInfo.satelliteCount",
        "RTK.mobileStationReceiver2GLONASSInfo.isConstellationSupported",
        "RTK.mobileStationReceiver2GLONASSInfo.satelliteCount",
        "RTK.mobileStationReceiver2GPSInfo.isConstellationSupported",
        "RTK.mobileStationReceiver2GPSInfo.satelliteCount",
        "RTK.baseStationAltitude",
        "RTK.baseStationLatitude",
        "RTK.baseStationLongitude",
        "RTK.baseStationReceiverBeiDouInfo.isConstellationSupported",
        "RTK.baseStationReceiverBeiDouInfo.satelliteCount",
        "RTK.baseStationReceiverGLONASSInfo.isConstellationSupported",
        "RTK.baseStationReceiverGLONASSInfo.satelliteCount",
        "RTK.baseStationReceiverGPSInfo.isConstellationSupported",
        "RTK.baseStationReceiverGPSInfo.satelliteCount",
        "FC.ObstacleDetectionDistanceSector1",
        "FC.ObstacleDetectionDistanceSector2",
        "FC.ObstacleDetectionDistanceSector3",
        "FC.ObstacleDetectionDistanceSector4",
        "Diagnostics"
    )

    /**
     * toMap on a list of pairs yields an insertion-ordered map, and toMutableMap keeps that order,
     * so values line up with csvColumns. Overwriting an existing key keeps its position, but a key
     * a source adds that is not listed here is appended after "Diagnostics". Values are never
     * reset between rows, so a column keeps its last value until a source overwrites it.
     */
    private val columnValues = csvColumns
        .map { columnName -> columnName to "" }
        .toMap()
        .toMutableMap()

    /**
     * Runs after the property initializers above it, and fills s3Repository and
     * sharedPreferencesModule from the application graph.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Builds a one-value rational GPS field from the aircraft heading. Any field with the same tag
     * already in the set is removed first.
     */
    private fun buildGpsDirectionField(
        outputSet: TiffOutputSet,
        fieldValue: Double
    ): TiffOutputField {
        val gpsDirectionTagInfo = TagInfo(
            "GPS Direction",
            0x0011,
            TiffFieldTypeConstants.FIELD_TYPE_DESCRIPTION_RATIONAL,
            1,
            TiffDirectoryConstants.EXIF_DIRECTORY_GPS
        )
        removeExistingField(gpsDirectionTagInfo, outputSet)
        return TiffOutputField.create(
            gpsDirectionTagInfo, outputSet.byteOrder, arrayOf<Double>(fieldValue)
        )
    }

    /**
     * Uses the same pattern as the direction field. The Float altitude is widened to Double
     * because the rational field is created from a Double array.
     */
    private fun buildGpsAltitudeField(
        outputSet: TiffOutputSet,
        fieldValue: Float
    ): TiffOutputField {
        val gpsAltitudeTagInfo = TagInfo(
            "GPS Altitude",
            0x0006,
            TiffFieldTypeConstants.FIELD_TYPE_DESCRIPTION_RATIONAL,
            1,
            TiffDirectoryConstants.EXIF_DIRECTORY_GPS
        )
        removeExistingField(gpsAltitudeTagInfo, outputSet)
        return TiffOutputField.create(
            gpsAltitudeTagInfo, outputSet.byteOrder, arrayOf<Double>(fieldValue.toDouble())
        )
    }

    /**
     * The reference byte comes from writeGpsTags: 0 for an altitude at or above zero, 1 for a
     * negative one.
     */
    private fun buildGpsAltitudeRefField(outputSet: TiffOutputSet, fieldValue: Int): TiffOutputField {
        val gpsAltitudeRefTagInfo = TagInfo(
            "GPS Altitude Ref",
            0x0005,
            TiffFieldTypeConstants.FIELD_TYPE_DESCRIPTION_BYTE,
            1,
            TiffDirectoryConstants.EXIF_DIRECTORY_GPS
        )
        removeExistingField(gpsAltitudeRefTagInfo, outputSet)
        return TiffOutputField.create(
            gpsAltitudeRefTagInfo, outputSet.byteOrder, fieldValue.toByte()
        )
    }

    /**
     * Writes the coordinate as three rationals: degrees, minutes and seconds. Only the magnitude
     * is passed to toDms, so -122.4 and 122.4 give the same value. The sign survives only through
     * the separate N/S or E/W reference tag.
     */
    private fun buildGpsCoordinateField(
        outputSet: TiffOutputSet,
        fieldValue: Double,
        tagInfo: TagInfo
    ): TiffOutputField {
        removeExistingField(tagInfo, outputSet)
        val dms = toDms(abs(fieldValue))
        return TiffOutputField.create(
            tagInfo,
            outputSet.byteOrder,
            dms
        )
    }

    /**
     * The timestamp is the hour, minute and second of the current UTC time, stored as three
     * rationals. The date goes into a separate tag built from formatUtcDate.
     */
    private fun buildGpsTimeStampField(outputSet: TiffOutputSet): TiffOutputField {
        val gpsTimeStampTagInfo = GPSTagConstants.GPS_TAG_GPS_TIME_STAMP
        removeExistingField(gpsTimeStampTagInfo, outputSet)
        return TiffOutputField.create(
            GPSTagConstants.GPS_TAG_GPS_TIME_STAMP, outputSet.byteOrder, arrayOf(
                getUtcNow().hourOfDay.toDouble(),
                getUtcNow().minuteOfHour.toDouble(),
                getUtcNow().secondOfMinute.toDouble()
            )
        )
    }

    // The sector description is assembled but an empty string is returned.
    private fun describeObstacleSectors(): String {
        var description: String
        if (obstacleData.obstacleDistanceSector1 != 0.0f) {
            description = "Sector distance = ${obstacleData.obstacleDistanceSector1}, "
        }
        if (obstacleData.obstacleDistanceSector2 != 0.0f) {
            description = "${obstacleData.obstacleDistanceSector2}, "
        }
        if (obstacleData.obstacleDistanceSector3 != 0.0f) {
            description = "${obstacleData.obstacleDistanceSector3}, "
        }
        if (obstacleData.obstacleDistanceSector4 != 0.0f) {
            description = "${obstacleData.obstacleDistanceSector4}"
        }
        return ""
    }

    /**
     * Gives the colon-separated year:month:day form used for the GPS date stamp, based on the
     * current time converted to UTC.
     */
    private fun formatUtcDate(): String {
        val formatter = DateTimeFormat.forPattern("yyyy:MM:dd")
        return formatter.print(
            DateTime().withZone(
                DateTimeZone.UTC
            )
        )
    }

    /**
     * Fills the EXIF directory with orientation 1 and the original date-time, then delegates every
     * GPS tag to writeGpsTags. Both directories are created in the output set if they are absent.
     */
    private fun writeExifTags(
        outputSet: TiffOutputSet
    ) {
        val exifDirectory = outputSet.orCreateExifDirectory
        val gpsDirectory = outputSet.orCreateGPSDirectory

        val orientationTagInfo = AllTagConstants.EXIF_TAG_ORIENTATION
        val fieldValue = 1
        exifDirectory.add(buildIntField(outputSet, fieldValue, orientationTagInfo))

        val dateTimeOriginalTagInfo = AllTagConstants.EXIF_TAG_DATE_TIME_ORIGINAL
        val dateTimeOriginalFieldValue = formatExifDateTime()
        exifDirectory.add(buildStringField(outputSet, dateTimeOriginalFieldValue, dateTimeOriginalTagInfo))

        if (describeObstacleSectors().isNotEmpty()) {
            exifDirectory.add(buildUserCommentField(outputSet, describeObstacleSectors()))
        }

        writeGpsTags(outputSet)
    }

    /**
     * Column 0 gets the device's local time as a LocalDateTime string. The ten sources are then
     * merged in this order, so if two sources share a key, the later one wins.
     */
    private fun collectValues() {
        columnValues[csvColumns[0]] = LocalDateTime().toString()
        addValuesFrom(flightControllerData)
        addValuesFrom(cameraData)
        addValuesFrom(remoteControllerData)
        addValuesFrom(gimbalData)
        addValuesFrom(rtkData)
        addValuesFrom(batteryData)
        addValuesFrom(noFlyZoneData)
        addValuesFrom(smartGoHomeData)
        addValuesFrom(gpsData)
        addValuesFrom(obstacleData)
    }

    /**
     * putAll overwrites matching keys in place, so the column order does not change.
     */
    private fun addValuesFrom(source: TelemetrySource) {
        columnValues.putAll(source.getMap())
    }

    /**
     * Every value comes from gpsData as it stands at call time, so it must be filled in before
     * embedExifMetadata runs. Example: latitude -33.86 gives ref "S" and a coordinate of 33°, 51′
     * and about 36″.
     */
    private fun writeGpsTags(outputSet: TiffOutputSet) {
        val isAltitudeBelowSeaLevel = gpsData.altitude < 0
        val altitudeRefValue = if (isAltitudeBelowSeaLevel) 1 else 0
        val latitudeRef = if (gpsData.aircraftLatitude < 0) "S" else "N"
        val longitudeRef = if (gpsData.aircraftLongitude < 0) "W" else "E"
        val gpsDirectory = outputSet.orCreateGPSDirectory

        gpsDirectory.add(buildStringField(outputSet, latitudeRef, GPSTagConstants.GPS_TAG_GPS_LATITUDE_REF))
        gpsDirectory.add(buildGpsCoordinateField(outputSet, gpsData.aircraftLatitude, GPSTagConstants.GPS_TAG_GPS_LATITUDE))

        gpsDirectory.add(buildStringField(outputSet, longitudeRef, GPSTagConstants.GPS_TAG_GPS_LONGITUDE_REF))
        gpsDirectory.add(buildGpsCoordinateField(outputSet, gpsData.aircraftLongitude, GPSTagConstants.GPS_TAG_GPS_LONGITUDE))


        gpsDirectory.add(buildGpsAltitudeRefField(outputSet, altitudeRefValue))
        gpsDirectory.add(buildGpsAltitudeField(outputSet, gpsData.altitude))

        gpsDirectory.add(buildGpsTimeStampField(outputSet))

        // "T" marks the image direction that follows, taken from yaw, as measured against true
        // north.
        gpsDirectory.add(buildStringField(outputSet, "T", GPSTagConstants.GPS_TAG_GPS_IMG_DIRECTION_REF))

        gpsDirectory.add(buildGpsDirectionField(outputSet, gpsData.yaw.toDouble()))

        // The map-datum text tag carries the relative altitude as readable text, for example
        // "Relative altitude = 42.5".
        gpsDirectory.add(buildStringField(outputSet, "Relative altitude = ${gpsData.altitude}", GPSTagConstants.GPS_TAG_GPS_MAP_DATUM))

        gpsDirectory.add(buildStringField(outputSet, formatUtcDate(), GPSTagConstants.GPS_TAG_GPS_DATE_STAMP))
    }

    /**
     * Splits decimal degrees into degrees, minutes and seconds. For example, 37.7749 gives 37, 46
     * and 29.64. Callers pass the magnitude: EXIF coordinates are unsigned, and the hemisphere is
     * carried by the N/S and E/W reference tags alone.
     */
    private fun toDms(decimalDegree: Double): Array<Double> {
        // toLong truncates toward zero, and % 1 keeps the fractional part. The result has a
        // non-negative fraction only because callers pass abs(value).
        val degrees = decimalDegree.toLong()
        val minutesFloat = ((decimalDegree % 1) * 60)
        val minutes = minutesFloat.toLong()
        val seconds = ((minutesFloat % 1) * 60)
        return arrayOf(degrees.toDouble(), minutes.toDouble(), seconds)
    }

    /**
     * Writes csvColumns as one comma-separated line with no quoting. Failures are only logged at
     * debug level, so a log file can end up without its column row.
     */
    private fun writeMainHeader() {
        try {
            // The null character here is opencsv's no-quote marker, so fields are written
            // unquoted, with a double quote as the escape character and "\n" ending each line.
            val writer = CSVWriter(csvWriter, ',', '\u0000', '"', "\n")
            writer.writeNext(csvColumns)
            writer.flush()
        } catch (exception: Exception) {
            Log.d(tag, "writeMainHeader ${exception.message}")
        }
    }

    /**
     * Gzips the .csv file that sits beside logFile and has the same base name. For example,
     * log/flight7.csv becomes log/flight7.gz. logFile itself is deleted only when that .csv
     * exists. A null file or a missing .csv leaves everything untouched.
     */
    private fun compressLogFile(logFile: File?) {
        if (logFile == null) {
            return
        }

        // Throws a NullPointerException if logFile has no parent directory.
        val filenameWithoutExtension = run {
            val parentDir = logFile.parentFile
            val filenameWithoutExtension = logFile.nameWithoutExtension
            "${parentDir!!.absolutePath}/$filenameWithoutExtension"
        }

        val buffer = ByteArray(1024)
        val csvFile = File("$filenameWithoutExtension.csv")
        var bytes: Int
        if (csvFile.exists()) {
            csvFile.inputStream().use { input ->
                GZIPOutputStream(FileOutputStream("$filenameWithoutExtension.gz")).use { gzip ->
                    while ((input.read(buffer).also { bytes = it }) > 0) {
                        gzip.write(buffer, 0, bytes)
                    }
                }
            }
            // Runs after both streams are closed by use, so the .gz file is complete before the
            // source is removed.
            logFile.delete()
        }
    }

    /**
     * Works on the io scheduler and reports back on the main thread. An exception on any file
     * stops the loop, so later files in the list are skipped, and the error is only logged.
     */
    private fun compressAndUploadFiles(files: List<File>) {
        // Each file is compressed first and only then passed to s3Repository.deleteFile.
        Observable.fromCallable(Callable {
            for (file in files) {
                compressLogFile(file)
                s3Repository.deleteFile(file)
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }) { throwable ->
                Log.e(tag, "Zip file with error ${throwable.message}")
            }
    }

    /**
     * Removes any field with this tag that the set already holds, so each builder replaces a tag
     * instead of adding a second copy.
     */
    private fun removeExistingField(tagInfo: TagInfo, outputSet: TiffOutputSet) {
        if (outputSet.findField(tagInfo) != null) {
            outputSet.removeField(tagInfo)
        }
    }

    /**
     * A null value prints as an empty string, for example "Log ID: ".
     */
    private fun formatKeyValue(key: String, value: String?): String {
        return "$key: ${value ?: ""}"
    }

    /**
     * Refreshes columnValues first, so the array always reflects the telemetry at the moment
     * writeLine runs.
     */
    private fun toValueArray(): Array<String> {
        collectValues()
        return columnValues.values.toTypedArray()
    }

    private fun getUtcNow(): DateTime {
        return DateTime().withZone(
            DateTimeZone.UTC
        )
    }

    /**
     * Each entry becomes its own line in the log's header block, because openLogFile writes this
     * row with a newline separator. Each label is paired with the FlightLogInfo field shown beside
     * it.
     */
    private fun buildHeaderRow(deviceInfo: FlightLogInfo): Array<String> {
        val headerRow = mutableListOf<String>()

        headerRow.add("Acme Log")
        headerRow.add(formatKeyValue("User ID", deviceInfo.userId))
        headerRow.add(formatKeyValue("Name", deviceInfo.flightPlanName))
        headerRow.add(formatKeyValue("Date", deviceInfo.startTime))
        headerRow.add(formatKeyValue("Mission ID", deviceInfo.organization))
        headerRow.add(formatKeyValue("Mission Code", deviceInfo.comment))
        headerRow.add(formatKeyValue("Log ID", deviceInfo.flightId))
        headerRow.add(formatKeyValue("Flight ID", deviceInfo.flightPlanId))
        headerRow.add(formatKeyValue("Checklist ID", deviceInfo.checkListId))
        headerRow.add(formatKeyValue("Device", deviceInfo.deviceModel))
        headerRow.add(formatKeyValue("OS", deviceInfo.deviceOs))
        headerRow.add(formatKeyValue("App Name", deviceInfo.appName))
        headerRow.add(formatKeyValue("Application Bundle", deviceInfo.appPackageName))
        headerRow.add(formatKeyValue("App Version", deviceInfo.appVersion))
        headerRow.add(formatKeyValue("Remote Mode", deviceInfo.remoteControllerMode))
        headerRow.add(formatKeyValue("Drone Model", deviceInfo.aircraftModel))
        headerRow.add(formatKeyValue("Drone Name", deviceInfo.productName))
        headerRow.add(formatKeyValue("Drone Serial Number", deviceInfo.remoteControllerSerialNumber))
        headerRow.add(formatKeyValue("Aircraft Firmware", deviceInfo.firmwarePackageVersion))
        headerRow.add(formatKeyValue("Flight Controller Serial Number", deviceInfo.flightControllerSerialNumber))
        headerRow.add(formatKeyValue("Flight Controller Firmware", deviceInfo.flightControllerFirmwareVersion))
        headerRow.add(formatKeyValue("Battery Serial Number", deviceInfo.batterySerialNumber))
        headerRow.add(formatKeyValue("Battery Number of Cells", deviceInfo.batteryCellCount))
        headerRow.add(formatKeyValue("Battery Firmware", deviceInfo.batteryFirmwareVersion))
        headerRow.add(formatKeyValue("Camera Model(s)", deviceInfo.cameraModel))
        headerRow.add(formatKeyValue("Camera Serial Number", deviceInfo.cameraSerialNumber))
        headerRow.add(formatKeyValue("Gimbal Serial Number", deviceInfo.gimbalSerialNumber))

        return headerRow.toTypedArray()
    }

    /**
     * Returns only the regular files directly inside the user's log directory, with no recursion.
     * A missing directory gives an empty list.
     */
    private fun listLogFiles(): List<File> {
        val userEmail = if (sharedPreferencesModule.getUser() == null){
            "unknownUser"
        } else {
            sharedPreferencesModule.getUser()!!.email
        }
        // The directory name includes the stored user's email, or "unknownUser" when no user is
        // saved. Logs and photos are therefore kept apart per user.
        val directory = File(context.applicationInfo.dataDir + "/app/$userEmail" + "/log")
        val files = mutableListOf<File>()

        if (!directory.exists()) {
            return files
        }

        for (file in directory.listFiles()) {
            if (file.isFile) {
                files.add(file)
            }
        }

        return files
    }

    /**
     * Unlike listLogFiles, this walks subdirectories. The LinkedHashSet keeps discovery order and
     * drops duplicates.
     */
    private fun listPhotoFiles(): Set<File> {
        val userEmail = if (sharedPreferencesModule.getUser() == null){
            "unknownUser"
        } else {
            sharedPreferencesModule.getUser()!!.email
        }
        val directory = File(context.applicationInfo.dataDir + "/app/$userEmail" + "/photo")

        if (!directory.exists()) {
            return setOf()
        }

        val files = LinkedHashSet<File>()
        collectFilesRecursively(directory, files)

        return files
    }

    /**
     * Depth-first walk that adds files and descends into directories. A directory that cannot be
     * listed is treated as empty.
     */
    private fun collectFilesRecursively(
            directory: File,
            files: MutableSet<File>
                                       ) {
        for (file in directory.listFiles() ?: emptyArray<File>()) {
            when {
                file.isFile -> files.add(file)
                file.isDirectory -> collectFilesRecursively(file, files)
            }
        }
    }

    /**
     * Produces the "yyyy:MM:dd HH:mm:ss" form used for DateTimeOriginal, in UTC rather than local
     * time.
     */
    private fun formatExifDateTime(): String {
        val formatter = DateTimeFormat.forPattern("yyyy:MM:dd' 'HH:mm:ss")
        formatter.withLocale(Locale("en_US"))
        return formatter.print(
            DateTime()
                .withZone(
                    DateTimeZone.UTC
                )
        )
    }

    /**
     * Creates an integer field through the library's typed factory, after removing any existing
     * field with the same tag.
     */
    private fun buildIntField(
            outputSet: TiffOutputSet,
            field: Int,
            tagInfo: TagInfo
    ): TiffOutputField {
        removeExistingField(tagInfo, outputSet)
        return TiffOutputField.create(
            tagInfo,
            outputSet.byteOrder,
            field
        )
    }

    /**
     * The byte count passed as the field count equals the length of the encoded string, as
     * returned by writeData.
     */
    private fun buildStringField(
            outputSet: TiffOutputSet,
            field: String,
            tagInfo: TagInfo
    ): TiffOutputField {
        removeExistingField(tagInfo, outputSet)
        // Written as ASCII directly: TiffOutputField.create refuses text tags such as
        // DateTimeOriginal whose type list is not the library's shared ASCII one.
        val bytes = TiffFieldTypeConstants.FIELD_TYPE_ASCII.writeData(field, outputSet.byteOrder)
        return TiffOutputField(tagInfo, TiffFieldTypeConstants.FIELD_TYPE_ASCII, bytes.size, bytes)
    }

    /**
     * Stores the text in UTF-16 under the undefined field type, with the count equal to the
     * encoded byte length. Java's UTF-16 charset writes a byte-order mark before the text.
     */
    fun buildUserCommentField(outputSet: TiffOutputSet, metaDataToChange: String): TiffOutputField {
        removeExistingField(AllTagConstants.EXIF_TAG_USER_COMMENT, outputSet)

        val charset = Charset.forName("UTF-16")
        val codeText = metaDataToChange.toByteArray(charset)

        return TiffOutputField(
                AllTagConstants.EXIF_TAG_USER_COMMENT,
                TiffFieldTypeConstants.FIELD_TYPE_UNDEFINED,
                codeText.size,
                metaDataToChange.toByteArray(Charset.forName("UTF-16"))
        )
    }

    /**
     * Acts only when the connectivity service reports an active network. In that case, .csv files
     * go on for compression and every other file in the log directory is passed to deleteFile.
     */
    fun uploadPendingLogs() {
        val files = mutableListOf<File>()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo

        if (activeNetwork != null) {
            for (file in listLogFiles()) {
                if (file.name.endsWith(".csv")) {
                    files.add(file)
                } else {
                    s3Repository.deleteFile(file)
                }
            }
        }

        // This is reached even with no network, in which case the list is empty and the background
        // job does nothing.
        compressAndUploadFiles(files)
    }

    /**
     * When a network is active, every file under the user's photo directory, including subfolders,
     * is passed to uploadFile.
     */
    fun uploadPhotos() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo

        if (activeNetwork != null) {
            for (file in listPhotoFiles()) {
                s3Repository.uploadFile(file)
            }
        }
    }

    /**
     * Appends one data row built from the current telemetry. openLogFile must have run first, so
     * that csvWriter points at the file. Any exception is logged at debug level and that row is
     * lost.
     */
    fun writeLine() {
        // wrap the file writer in a CSV writer
        try {
            val writer =
                CSVWriter(csvWriter, ',', '\u0000', '"', "\n")
            writer.writeNext(toValueArray())
            writer.flush()
        } catch (exception: Exception) {
            Log.d(tag, "writeLine ${exception.message}")
        }
    }

    /**
     * The file is opened in append mode, so reopening an existing file adds a new header block
     * after its old content. The header block is written first, then the column row.
     */
    fun openLogFile(logFile: File, csvHeader: FlightLogInfo) {
        currentFile = logFile
        csvWriter = FileWriter(logFile, true)

        // Newline is used as the separator and "\n\n" as the line end. Each "Label: value" entry
        // therefore sits on its own line, and a blank line follows the block.
        val tsvWriter = CSVWriter(
            csvWriter,
            '\n', '\u0000', '"', "\n\n"
        )
        tsvWriter.writeNext(buildHeaderRow(csvHeader))
        tsvWriter.flush()
        writeMainHeader()
    }

    /**
     * The rewritten photo is written to the parent of the photo's parent directory under the same
     * file name. For example, photo/raw/a.jpg is written as photo/a.jpg. Tags are built before the
     * output stream opens, so gpsData must already hold this shot's values.
     */
    fun embedExifMetadata(photoFile: File) {
        val fileCanonicalPath = photoFile.canonicalPath
        val encodedPath = "${photoFile.parentFile.parentFile.canonicalPath}/${photoFile.name}"
        val outputSet = TiffOutputSet()
        var fos: FileOutputStream? = null
        writeExifTags(outputSet)
        try {
            fos = FileOutputStream(File(encodedPath))
            ExifRewriter().updateExifMetadataLossless(
                File(fileCanonicalPath),
                fos,
                outputSet
            )
        } finally {
            fos?.close()
        }
        // The source photo is deleted only after the EXIF rewrite succeeded.
        photoFile.delete()

        // When the preference is on, every file under the photo directory is uploaded, not just
        // this photo.
        if (sharedPreferencesModule.isAutoUploadLowResolutionPhotos()) {
            uploadPhotos()
        }

    }

    /**
     * Closes the writer and gzips the file, then clears both fields so a new openLogFile can start
     * cleanly. Four seconds later, uploadPendingLogs runs on RxJava's default computation
     * scheduler.
     */
    fun closeLogFile() {
        csvWriter?.close()
        compressLogFile(currentFile)
        currentFile = null
        csvWriter = null
        Completable.timer(4, TimeUnit.SECONDS).subscribe(::uploadPendingLogs)
    }
}
