/*
 * Holds one geocoding result and pulls address parts out of its components by their type tags.
 * Each getter scans addressComponents and returns an empty string when nothing matches, so callers
 * never get null from them. The getters differ on repeated types: street, city and state keep the
 * last match, while zip and country keep the first.
 */
package com.velladex.groundcontrol.api.entity.location

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class LocationInfo(
    @SerializedName("address_components")
    val addressComponents: List<AddressInfo>,
    @SerializedName("geometry")
    val geometry: Location,
    @SerializedName("formatted_address")
    val formattedAddress: String
) {
    /**
     * Counts components that carry any of the five types, one per component even if it has
     * several. It is true once five are counted, so five components tagged only "route" also pass,
     * while locality, state, country and postal code alone give four and false.
     */
    fun hasAllInfo(): Boolean {
        var count = 0
        addressComponents.forEach {
            if (it.types.contains("locality")
                || it.types.contains("administrative_area_level_1")
                || it.types.contains("route")
                || it.types.contains("country")
                || it.types.contains("postal_code")) {
                count++
            }

            if (count >= 5) return true
        }
        return false
    }

    fun getStreet(): String {
        if (addressComponents.isEmpty()) return ""

        var street = ""
        addressComponents.forEach {
            if (it.types.contains("route")) {
                street = it.longName
            }
        }
        return street
    }

    fun getCity(): String {
        if (addressComponents.isEmpty()) return ""

        var city = ""
        addressComponents.forEach {
            if (it.types.contains("locality")) {
                city = it.longName
            }
        }
        return city
    }

    fun getState(): String {
        if (addressComponents.isEmpty()) return ""

        var state = ""
        addressComponents.forEach {
            if (it.types.contains("administrative_area_level_1")) {
                state = it.longName
            }
        }
        return state
    }

    fun getZip(): String {
        if (addressComponents.isEmpty()) return ""

        addressComponents.forEach {
            if (it.types.contains("postal_code")) {
                return it.longName
            }
        }
        return ""
    }

    fun getCountry(): String {
        if (addressComponents.isEmpty()) return ""

        addressComponents.forEach {
            if (it.types.contains("country")) {
                return it.longName
            }
        }
        return ""
    }

    /**
     * Same search as getCountry, but returns the short name of the country component.
     */
    fun getIsoCountry(): String {
        if (addressComponents.isEmpty()) return ""

        addressComponents.forEach {
            if (it.types.contains("country")) {
                return it.shortName
            }
        }
        return ""
    }

    /**
     * Joins the city and state short names as "city, state". With no state the city is repeated,
     * e.g. "X, X", and with neither the result is ", ".
     */
    fun getShortAddress(): String {
        if (addressComponents.isEmpty()) return ""

        var shortName = ""
        var city = ""
        addressComponents.forEach {
            if (it.types.contains("locality")) {
                city = it.shortName
            }

            if (it.types.contains("administrative_area_level_1")) {
                shortName = it.shortName
            }
        }

        val builder = StringBuilder()
        if (TextUtils.isEmpty(shortName)) {
            builder.append(city)
                .append(", ")
                .append(city)
        } else {
            builder.append(city)
                .append(", ")
                .append(shortName)
        }

        return builder.toString()
    }
}
