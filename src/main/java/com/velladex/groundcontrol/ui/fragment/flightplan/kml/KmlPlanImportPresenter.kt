/*
 * Loads flight missions from a KML file or a KMZ archive on an io thread and reports them to the
 * attached view on the main thread. KMZ archives are unpacked entry by entry into temporary KML
 * files, and every KML stream goes through one shared pull parser that descends from kml through
 * Placemark and LineString or Polygon down to coordinates. Each placemark is gathered into a
 * WaypointPlanSettings, validated for altitude mode, point count and segment length, then built
 * into a waypoint mission or a grid plan. Validation failures land in errorResId, which loadPlans
 * resets and reads after parsing, so one failing placemark turns the whole load into an error.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.kml

import android.content.Context
import android.util.Xml
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.util.PlacemarkCoordinate
import com.velladex.groundcontrol.util.WaypointPlanSettings
import com.velladex.groundcontrol.util.map.entity.Point
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.apache.commons.io.FileUtils
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipInputStream

class KmlPlanImportPresenter : Subscriber<FlightPlanImportView> {

    /**
     * Set through attachView or setView and cleared by unsubscribe; results that arrive while it
     * is null are dropped.
     */
    private var view: FlightPlanImportView? = null

    //region tags
    private val placemarkTag: String = "Placemark"
    private val nameTag: String = "name"
    private val lineStringTag: String = "LineString"
    private val polygonTag: String = "Polygon"
    private val altitudeModeTag: String = "altitudeMode"
    private val gxAltitudeModeTag: String = "gx:altitudeMode"
    private val coordinatesTag: String = "coordinates"
    private val outerBoundaryTag: String = "outerBoundaryIs"
    private val linearRingTag: String = "LinearRing"
    //endregion tags

    //region descriptions
    private val relativeToGroundValue: String = "relativeToGround"
    private val relativeToSeaFloorValue: String = "relativeToSeaFloor"
    private val absoluteValue: String = "absolute"
    //endregion descriptions
    private val maxAltitude = 457.0
    /**
     * Longest allowed segment in meters, compared with SphericalUtil distances by validateSegment;
     * maxAltitude above caps relativeToGround plans in applyAltitude.
     */
    private val maxDistance = 1950
    private val disposables = CompositeDisposable()
    /**
     * A single parser instance reused for every KML stream, each parseKmlStream call resetting it
     * with setInput.
     */
    private val xmlParser: XmlPullParser = Xml.newPullParser()
    /**
     * Stays null, so every require call matches the tag name in any namespace.
     */
    private var xmlNamespace: String? = null
    /**
     * String resource of a validation failure in the current load; nothing clears it until the
     * next loadPlans call.
     */
    private var errorResId: Int? = null

    override fun attachView(value: FlightPlanImportView) {
        setView(value)
    }

    fun setView(view: FlightPlanImportView) {
        this.view = view
    }

    /**
     * A null path does nothing and never calls the view. Paths ending in ".kmz" (case-sensitive)
     * are unpacked, and any other path is parsed as plain KML. Thrown parse or IO errors reach
     * onError with their message, while validation failures reach it as a localized string.
     */
    fun loadPlans(context: Context, path: String?) {
        // Reset before the background work starts so an error from an earlier load cannot leak
        // into this result.
        errorResId = null
        path?.let {
            // Files are parsed on an io thread; the result is then delivered on the main thread
            val subscription = Single.fromCallable {
                if (path.endsWith(".kmz")) {
                    parseKmzFile(context, path)
                } else {
                    parseKmlFile(path)
                }
            }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // errorResId is written on the io thread during parsing and read here only
                    // after the callable has returned, so this check reflects the whole load.
                    if (errorResId != null) {
                        view?.onError(context.getString(errorResId!!))
                    } else {
                        view?.onPlansLoaded(it)
                    }
                }, {
                    view?.onError(it?.message)
                })
            disposables.add(subscription)
        }
    }

    /**
     * clear disposes pending loads so no late result reaches a detached view, and leaves the
     * container usable for the next loadPlans.
     */
    override fun unsubscribe() {
        view = null
        disposables.clear()
    }

    private fun parseKmzFile(context: Context, path: String): MutableList<Mission> {
        val stream = FileInputStream(File(path))
        return readKmzEntries(context, stream)
    }

    /**
     * Walks the archive in entry order and concatenates the missions of every entry whose name
     * ends in ".kml" in any letter case; directories and other files are passed over. Each KML
     * entry is copied to disk, parsed, and its file deleted before the next entry is read.
     */
    private fun readKmzEntries(context: Context, stream: InputStream): MutableList<Mission> {
        val zipStream = ZipInputStream(stream)
        var entry = zipStream.nextEntry
        val missions = mutableListOf<Mission>()
        while (entry != null) {
            if (!entry.isDirectory) {
                val fileName = entry.name
                if (fileName.lowercase(Locale.getDefault()).endsWith(".kml")) {
                    // Each KML entry is extracted to a temporary file, parsed and deleted
                    val dir = File(context.applicationInfo.dataDir + "/app/ziptemp/")
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    // The target path is the directory path joined to the entry name with a dot,
                    // and an entry whose canonical location does not begin with that same
                    // dot-joined prefix is skipped.
                    val extractedFile = File(dir.path + "." + entry.name)
                    if (isInsideExtractionDir(dir, extractedFile)) {
                        val fos = FileOutputStream(extractedFile)
                        val buffos = BufferedOutputStream(fos, 4096)
                        val bytesIn = ByteArray(4096)
                        // read returns -1 at the end of the current entry rather than the whole
                        // archive, so this loop copies exactly one KML entry in 4096-byte chunks.
                        var read = zipStream.read(bytesIn, 0, 4096)
                        while (read != -1) {
                            buffos.write(bytesIn, 0, read)
                            read = zipStream.read(bytesIn, 0, 4096)
                        }
                        buffos.flush()
                        buffos.close()
                        val kmlInput = FileUtils.openInputStream(extractedFile)
                        val kmlList = parseKmlStream(kmlInput)
                        missions.addAll(kmlList)
                        extractedFile.delete()
                    }
                }
            }
            entry = zipStream.nextEntry
        }
        zipStream.close()
        return missions
    }

    private fun isInsideExtractionDir(dir: File, file: File): Boolean {
        // Canonical paths resolve ".." segments and links, so the resolved location is what gets
        // compared with the directory prefix.
        return file.canonicalPath.startsWith(dir.canonicalPath + ".")
    }

    private fun parseKmlStream(stream: InputStream): MutableList<Mission> {
        // With namespace processing off, prefixed names such as gx:altitudeMode arrive literally.
        // A null encoding lets the parser detect it from the stream, and nextTag moves to the root
        // element that parseKml requires to be kml.
        xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        xmlParser.setInput(stream, null)
        xmlParser.nextTag()
        return parseKml(xmlParser)
    }

    private fun parseKmlFile(path: String): MutableList<Mission> {
        val stream = FileInputStream(File(path))
        return parseKmlStream(stream)
    }

    @Suppress("SameParameterValue")
    @Throws(XmlPullParserException::class, IOException::class)
    private fun parseKml(parser: XmlPullParser): MutableList<Mission> {
        // Throws unless the parser stands on a kml start tag. The loop ends at the first end tag
        // at this level; a Document element is entered rather than skipped, so its closing tag
        // ends the loop after its direct Placemarks are read, while any other child, a Folder
        // included, is skipped whole.
        parser.require(XmlPullParser.START_TAG, xmlNamespace, "kml")
        val planList = mutableListOf<Mission>()
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            val name = parser.name
            when (name) {
                "Document" -> Unit
                // A null mission means validation failed; it is left out of the list, and
                // errorResId makes the load report an error anyway.
                placemarkTag -> {
                    val mission = parsePlacemark(parser)
                    mission?.let {
                        planList.add(mission)
                    }
                }
                else -> {
                    skipElement(parser)
                }
            }
        }
        return planList
    }

    /**
     * Validation runs first and may store an error, and the check after each plan is built then
     * returns null. Because errorResId is not reset between placemarks, every placemark after a
     * failing one also returns null.
     */
    private fun buildPlan(waypointSource: WaypointPlanSettings): Mission? {
        validatePlacemark(waypointSource)
        val mission = when (waypointSource.type) {
            WaypointFlightType.GRID -> {
                val grid = FlightPlan().apply {
                    type = WaypointFlightType.GRID.typeName
                    this.waypointSource = waypointSource
                }
                if (errorResId != null) {
                    return null
                }
                addGridPoints(grid, waypointSource.placemarks)
                grid
            }
            WaypointFlightType.WAYPOINT -> {
                val waypointFlightPlan = WaypointMission2().apply {
                    type = WaypointFlightType.WAYPOINT.typeName
                    this.waypointSource = waypointSource
                }
                if (errorResId != null) {
                    return null
                }
                addWaypointPoints(waypointFlightPlan, waypointSource.placemarks)
                waypointFlightPlan
            }
        }
        return mission.apply {
            missionName = waypointSource.name
            isDownloaded = true
        }
    }

    /**
     * Interleaves each vertex with a midpoint to the following vertex, flagged true in Point, then
     * drops the last element. For a closed ring A, B, C, A the list becomes A, mid AB, B, mid BC,
     * C, mid CA, A, and removing the last item leaves out the repeated A.
     */
    private fun addGridPoints(grid: FlightPlan, placemarks: List<PlacemarkCoordinate>) {
        val points = placemarks.mapIndexedNotNull { index, placemark ->
            placemark.location?.let { location ->
                val point = Point(false, location)
                val nextIndex = index + 1
                if (nextIndex < placemarks.size) {
                    val nextPoint = placemarks[index + 1].location
                    if (nextPoint != null) {
                        // Extra point halfway between this vertex and the next one
                        val midpoint = SphericalUtil.computeOffset(
                            location,
                            SphericalUtil.computeDistanceBetween(location, nextPoint) / 2.0,
                            SphericalUtil.computeHeading(location, nextPoint)
                        )
                        listOf(point, Point(true, midpoint))
                    } else {
                        listOf(point)
                    }
                } else {
                    listOf(point)
                }
            }
        }.flatten().toMutableList()
        points.removeLastOrNull()
        grid.boundaryPoints = points
    }

    private fun addWaypointPoints(mission: WaypointMission2, placemarks: List<PlacemarkCoordinate>) {
        // Numbers follow each coordinate's position in the list, starting at 1, so a placemark
        // without a location leaves a gap in wpNumber rather than shifting the later numbers.
        val waypoints = placemarks.foldIndexed(mutableListOf<Waypoint2>()) { index: Int, acc: MutableList<Waypoint2>, placemark: PlacemarkCoordinate ->
            val waypoint = Waypoint2().apply {
                wpNumber = index + 1
            }
            placemark.location?.let {
                waypoint.location = it
                acc.add(waypoint)
            }
            acc
        }
        mission.waypoints = waypoints
    }

    /**
     * Must be called on a start tag. Counts nested start and end tags until the matching end tag
     * and leaves the parser on it, so the caller's next() moves past the whole element.
     */
    private fun skipElement(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException()
        }
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

    /**
     * Reads children until the Placemark's end tag. A later LineString or Polygon overrides the
     * type and coordinates of an earlier one, and elements other than name and these two
     * geometries are skipped.
     */
    private fun parsePlacemark(parser: XmlPullParser): Mission? {
        val waypointSource = WaypointPlanSettings()
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when (parser.name) {
                nameTag -> waypointSource.name = readName(parser)
                lineStringTag -> {
                    waypointSource.type = WaypointFlightType.WAYPOINT
                    parseLineString(parser, waypointSource)
                }
                polygonTag -> {
                    waypointSource.type = WaypointFlightType.GRID
                    parsePolygon(parser, waypointSource)
                }
                else -> skipElement(parser)
            }
        }
        return buildPlan(waypointSource)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseLineString(
        parser: XmlPullParser, waypointSource: WaypointPlanSettings
    ) {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when (parser.name) {
                altitudeModeTag, gxAltitudeModeTag -> {
                    waypointSource.description = readAltitudeMode(parser)
                }
                coordinatesTag -> parseCoordinates(parser, waypointSource)
                else -> skipElement(parser)
            }
        }
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parsePolygon(parser: XmlPullParser, waypointSource: WaypointPlanSettings) {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when (parser.name) {
                altitudeModeTag, gxAltitudeModeTag -> {
                    waypointSource.description = readAltitudeMode(parser)
                }
                outerBoundaryTag -> parseOuterBoundary(parser, waypointSource)
                else -> skipElement(parser)
            }
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun parseOuterBoundary(parser: XmlPullParser, waypointSource: WaypointPlanSettings) {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            if (parser.name == linearRingTag) {
                parseLinearRing(parser, waypointSource)
            } else {
                skipElement(parser)
            }
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun parseLinearRing(parser: XmlPullParser, waypointSource: WaypointPlanSettings) {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            if (parser.name == coordinatesTag) {
                parseCoordinates(parser, waypointSource)
            } else {
                skipElement(parser)
            }
        }
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseCoordinates(parser: XmlPullParser, waypointSource: WaypointPlanSettings) {
        parser.require(XmlPullParser.START_TAG, xmlNamespace, coordinatesTag)
        // Splits only on single spaces. Example: "10.5,45.2,120" gives LatLng(45.2, 10.5) with
        // altitude 120, "10.5,45.2" gets altitude 0.0, and a token with fewer than two parts or an
        // unparsable number, such as "10.5,45.2,x", is dropped.
        val coordinates = readText(parser).split(" ")
        val placemarks = mutableListOf<PlacemarkCoordinate>()
        for (i in coordinates.indices) {
            // KML coordinates are "longitude,latitude[,altitude]"
            val vals = coordinates[i].split(",")
            if (vals.size >= 2) {
                val longitude = vals[0].toDoubleOrNull()
                val latitude = vals[1].toDoubleOrNull()
                val altitude = if (vals.size >= 3) {
                    vals[2].toDoubleOrNull()
                } else {
                    0.0
                }
                if (latitude != null && longitude != null && altitude != null) {
                    placemarks.add(PlacemarkCoordinate(LatLng(latitude, longitude), altitude))
                }
            }
        }
        waypointSource.placemarks = placemarks
        parser.require(XmlPullParser.END_TAG, xmlNamespace, coordinatesTag)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun readName(parser: XmlPullParser): String {
        parser.require(XmlPullParser.START_TAG, xmlNamespace, nameTag)
        val title = readText(parser)
        parser.require(XmlPullParser.END_TAG, xmlNamespace, nameTag)
        return title
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun readAltitudeMode(parser: XmlPullParser): String {
        // With namespaces off, the gx variant arrives as the literal prefixed name, so the tag to
        // require is picked from the current name.
        val tag = if (parser.name == gxAltitudeModeTag) gxAltitudeModeTag else altitudeModeTag
        parser.require(XmlPullParser.START_TAG, xmlNamespace, tag)
        val mode = readText(parser)
        parser.require(XmlPullParser.END_TAG, xmlNamespace, tag)
        return mode
    }

    /**
     * When the next event is text, its content is returned and the parser moves on to the
     * following tag; for an empty element it returns "" with the parser already on the end tag, so
     * the callers' END_TAG require holds either way.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    private fun readText(parser: XmlPullParser): String {
        var result = ""
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }

    /**
     * Only relativeToGround plans take their altitude from the first coordinate; every other mode,
     * including none, gets 0.0. Example: a first altitude of 500 becomes 457, 0 also becomes 457,
     * and 120 stays 120.
     */
    private fun applyAltitude(waypointSource: WaypointPlanSettings) {
        if (waypointSource.description == relativeToGroundValue) {
            if (waypointSource.placemarks.isNotEmpty()) {
                val altitude = waypointSource.placemarks.first().altitude
                when {
                    altitude > maxAltitude -> {
                        waypointSource.altitude = maxAltitude
                    }
                    altitude == 0.0 -> {
                        waypointSource.altitude = maxAltitude
                    }
                    else -> {
                        waypointSource.altitude = altitude
                    }
                }
            }
        } else {
            waypointSource.altitude = 0.0
        }
    }

    /**
     * Rejects absolute and relativeToSeaFloor modes outright. Otherwise it needs at least three
     * coordinates and checks each consecutive segment plus the closing segment from last back to
     * first, stopping at the first failure; altitude is applied only when all segments pass. A
     * closed ring's closing segment has length zero.
     */
    private fun validatePlacemark(waypointSource: WaypointPlanSettings) {
        if (waypointSource.description == relativeToSeaFloorValue
            || waypointSource.description == absoluteValue
        ) {
            errorResId = R.string.error_altitude_is_not_supported
        } else {
            if (waypointSource.placemarks.size > 2) {
                for (i in 1 until waypointSource.placemarks.size) {
                    val error =
                        validateSegment(waypointSource.placemarks[i], waypointSource.placemarks[i - 1])
                    if (error != null) {
                        errorResId = error
                        return
                    }
                }
                val error =
                    validateSegment(waypointSource.placemarks.first(), waypointSource.placemarks.last())
                if (error != null) {
                    errorResId = error
                    return
                }
                applyAltitude(waypointSource)
            } else {
                errorResId = R.string.error_not_enough_coordinates
            }
        }
    }

    /**
     * The limit is exclusive: a 1950 m segment passes, while 1950.1 m fails.
     */
    private fun validateSegment(p1: PlacemarkCoordinate, p2: PlacemarkCoordinate): Int? {
        val distance = SphericalUtil.computeDistanceBetween(p1.location, p2.location)
        if (distance > maxDistance) {
            return R.string.error_waypoint_is_too_large
        }
        return null
    }

}
