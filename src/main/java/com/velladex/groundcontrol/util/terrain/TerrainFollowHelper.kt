/*
 * Downloads zoom-14 elevation tiles that cover a flight area and answers elevation lookups from
 * their pixels. prepareTiles finds the tile rectangle around a polygon, adds a not-ready flag for
 * each tile in it that has none, and creates a TerrainTile for each tile it doesn't already hold.
 * Each TerrainTile starts its own HTTP fetch. Results arrive on OkHttp worker threads through
 * onTileLoaded or onTileFailed, which update the shared maps under the same lock as the public
 * methods and report to the TerrainCallback. prepareTiles has to run before isReady or
 * onTileLoaded, because both of them read tileBounds.
 */
package com.velladex.groundcontrol.util.terrain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velladex.groundcontrol.EndpointConfig
import java.io.BufferedInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class TerrainFollowHelper {

    /**
     * Holds one tile's bitmap. The parent is held weakly, so after it is collected the results go
     * nowhere.
     */
    class TerrainTile(
            val x: Int,
            val y: Int,
            val parentReference: WeakReference<TerrainFollowHelper>) {

        var bitmap: Bitmap? = null
        private val tag = TerrainFollowHelper::class.java.simpleName
        private var fetched = false
        private val accessToken = "YOUR_MAPBOX_ACCESS_TOKEN"
        private var retries = 0

        /**
         * Construction starts the download immediately, so creating a TerrainTile is what requests
         * it.
         */
        init {
            fetch()
        }

        fun fetch() {
            Log.d(tag, "Tile: $x $y")

            val okHttpClient = OkHttpClient()
            // A non-null EndpointConfig.localBaseUrl replaces the default host. The path asks for
            // tile x/y at zoom 14, which matches TileXY's default zoom.
            val url = (EndpointConfig.localBaseUrl ?: "https://api.mapbox.com/") +
                    "v4/mapbox.terrain-rgb/14/$x/$y.pngraw?access_token=$accessToken"

            val builder = Request.Builder()
            builder.url(url)
            builder.get()
            val request = builder.build()
            okHttpClient.newCall(request).enqueue(
                    object : Callback {
                        override fun onResponse(call: Call, response: Response) {
                            val inputStream = response.body()?.byteStream()
                            val bis = BufferedInputStream(inputStream)
                            val bm = BitmapFactory.decodeStream(bis)
                            // A body that doesn't decode as an image fails the tile at once,
                            // without the retries that network errors get.
                            if (bm == null) {
                                parentReference.get()?.onTileFailed(x, y)
                                return
                            }
                            Log.e(tag, "success: $x $y ${bm.width}x${bm.height}")
                            // The bitmap is stored before the parent is told, so getElevation can
                            // read it once onTileLoaded runs.
                            bitmap = bm
                            fetched = true
                            parentReference.get()?.onTileLoaded(x, y)
                        }

                        override fun onFailure(call: Call, e: IOException) {
                            Log.e(tag, "error" + e.message)
                            // retries starts at 0, so failures 1 to 5 each trigger a new fetch,
                            // and the sixth failure reports the tile as failed.
                            retries++
                            if (retries <= 5) {
                                fetch()
                            } else {
                                parentReference.get()?.onTileFailed(x, y)
                            }
                        }
                    })
        }
    }

    /**
     * Ready flags per column x and row y. This class only ever adds or sets entries, so flags from
     * earlier prepareTiles calls remain.
     */
    private val tilesReady = HashMap<Int, HashMap<Int, Boolean>>()
    /**
     * Requested tiles, keyed the same way as tilesReady.
     */
    private val tiles = HashMap<Int, HashMap<Int, TerrainTile>>()
    private lateinit var tileBounds: TileBounds
    private var callback: TerrainCallback? = null

    @Synchronized
    fun isReady(): Boolean {
        // Every cell in the current bounds must be present and true; a missing column or row
        // counts as not ready.
        for (x in tileBounds.xRange) {
            val tilesYAtX = tilesReady[x] ?: return false

            for (y in tileBounds.yRange) {
                if (!tilesYAtX.containsKey(y) ||
                        tilesYAtX[y] == false) {
                    return false
                }
            }
        }

        return true
    }

    @Synchronized
    fun getElevation(latLng: LatLng): Double {
        val tile = TileXY.fromLatLng(latLng)
        // A tile that was never requested, or whose bitmap hasn't arrived, returns 0.0.
        val tilesYAtX = tiles[tile.x] ?: return 0.0
        tilesYAtX[tile.y]?.let { terrainTile ->
            val bitmap = terrainTile.bitmap ?: return 0.0
            val pixel = bitmap.getPixel(tile.pixelX, tile.pixelY)
            // Terrain-RGB encoding: elevation = -10000 + (R * 256 * 256 + G * 256 + B) * 0.1
            val elevation = (Color.red(pixel) * 256 * 256 + Color.green(pixel) * 256 + Color.blue(pixel)).toDouble()
            // Example: RGB (1, 134, 160) gives 65536 + 34304 + 160 = 100000, and -10000 + 100000 *
            // 0.1 = 0 m.
            return -10000 + elevation * 0.1
        }

        return 0.0
    }

    @Synchronized
    fun prepareTiles(flightPlanContourPolygon: List<LatLng>) {
        val builder = LatLngBounds.Builder()
        flightPlanContourPolygon.forEach {
            builder.include(it)
        }
        // The bounding box of the polygon is used, so the whole rectangle is covered, not just the
        // polygon's shape.
        tileBounds = TileBounds.fromBounds(builder.build())

        for (x in tileBounds.xRange) {
            // Existing flags are kept, so tiles loaded in an earlier call stay ready and only new
            // cells start as false.
            val tilesYAtX = tilesReady[x] ?: HashMap()

            for (y in tileBounds.yRange) {
                if (!tilesYAtX.containsKey(y)) tilesYAtX[y] = false
            }

            tilesReady[x] = tilesYAtX
        }

        var progressed = false

        for (x in tileBounds.xRange) {
            val tilesYAtX = tiles[x] ?: HashMap()

            for (y in tileBounds.yRange) {
                if (!tilesYAtX.containsKey(y)) {
                    // onTerrainLoadingStarted fires at most once per call, and only when a new tile is
                    // requested.
                    if (!progressed) {
                        callback?.onTerrainLoadingStarted()
                        progressed = true
                    }
                    // onTileLoaded and onTileFailed lock on this same object, so a result can't be
                    // applied until prepareTiles returns.
                    tilesYAtX[y] = TerrainTile(x, y, WeakReference(this))
                }
            }

            tiles[x] = tilesYAtX
        }
    }

    @Synchronized
    fun onTileFailed(x: Int, y: Int) {
        // Dropping the tile lets the next prepareTiles request it again.
        tiles[x]?.remove(y)
        // Each failing tile fires this separately, so one prepareTiles can lead to several failure
        // events.
        callback?.onTerrainLoadingFailed()
    }

    @Synchronized
    fun onTileLoaded(x: Int, y: Int) {
        // If column x has no entry, the ?. call skips the update.
        tilesReady[x]?.put(y, true)

        // The event fires only when this load leaves no gap in the current bounds; loads that
        // still leave gaps report nothing.
        if (isReady()) {
            callback?.onTerrainLoaded()
        }
    }

    /**
     * The callback should be set before prepareTiles, or that call's start event is lost.
     */
    fun setCallback(callback: TerrainCallback) {
        this.callback = callback
    }
}
