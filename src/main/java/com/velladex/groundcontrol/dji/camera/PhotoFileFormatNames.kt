/*
 * Converts camera photo file formats to display names read from string resources, and back again.
 * The constructor fills an EnumMap for seven formats. Lookup by format reads the map directly,
 * while lookup by name scans the map's entries.
 */
package com.velladex.groundcontrol.dji.camera

import android.content.Context
import com.velladex.groundcontrol.R
import dji.common.camera.SettingsDefinitions
import java.util.EnumMap

class PhotoFileFormatNames(context: Context)
{
    private val formats = EnumMap<SettingsDefinitions.PhotoFileFormat, String>(
        SettingsDefinitions.PhotoFileFormat::class.java)

    init
    {
        this.formats[SettingsDefinitions.PhotoFileFormat.RAW] = context.getString(R.string.raw)
        this.formats[SettingsDefinitions.PhotoFileFormat.JPEG] = context.getString(R.string.jpeg)
        this.formats[SettingsDefinitions.PhotoFileFormat.RAW_AND_JPEG] = context.getString(R.string.raw_jpeg)
        this.formats[SettingsDefinitions.PhotoFileFormat.TIFF_14_BIT] = context.getString(R.string.tiff)
        this.formats[SettingsDefinitions.PhotoFileFormat.RADIOMETRIC_JPEG] = context.getString(R.string.r_jpeg)
        this.formats[SettingsDefinitions.PhotoFileFormat.TIFF_14_BIT_LINEAR_LOW_TEMP_RESOLUTION] = context.getString(R.string.tiff_low_temp)
        this.formats[SettingsDefinitions.PhotoFileFormat.TIFF_14_BIT_LINEAR_HIGH_TEMP_RESOLUTION] = context.getString(R.string.tiff_high_temp)
    }

    fun findPhotoFileFormat(photoFileFormatName: String): SettingsDefinitions.PhotoFileFormat
    {
        // The entries are scanned in the enum order of their keys, so if two names were equal the
        // earlier format would win.
        this.formats.forEach {
            if (it.value == photoFileFormatName) {
                return it.key
            }
        }

        // A name that matches no entry yields UNKNOWN.
        return SettingsDefinitions.PhotoFileFormat.UNKNOWN
    }

    fun getFormatNames(): MutableList<String>
    {
        // The result is a new list in enum key order, so callers can edit it without changing the
        // map.
        return this.formats.values.toMutableList()
    }

    fun getFormatName(photoFileFormat: SettingsDefinitions.PhotoFileFormat): String
    {
        // A format with no entry, such as UNKNOWN, gives an empty string instead of null.
        return this.formats[photoFileFormat] ?: ""
    }
}
