/*
 * Returns sorted copies of mission lists by modification date, by name or by distance from a map
 * point, each through a matching Comparator class. The name sort first writes a FlightPlan's name
 * into an empty missionName on the input objects. The name and distance sorts reverse the
 * ascending result, while the date sort does not.
 */
package com.velladex.groundcontrol.util

import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import java.util.Locale

public class FlightPlanUtils {

    public companion object {

        /**
         * Returns *new* sorted list by key.
         * @param [flightPlans] List of Flight Plans
         */
        public fun <T: Mission> sortByKey(flightPlans: List<T>): MutableList<T> {
            val sortedList: MutableList<T> = ArrayList()
            // Ascending by dateLastModified, so the oldest comes first, and there is no reversal
            // here.
            sortedList.addAll(flightPlans.sortedWith(SortByKeyComparator()))
            return sortedList
        }

        /**
         * Returns *new* sorted list by name.
         * @param [flightPlans] List of Flight Plans
         */
        public fun <T: Mission> sortByName(flightPlans: List<T>): MutableList<T> {
            val sortedList: MutableList<T> = ArrayList()

            for (each in flightPlans) {
                // This mutates the caller's objects. Missions that are not FlightPlan keep an
                // empty missionName, which sorts lowest and, after reversal, ends up last.
                if (TextUtils.isEmpty(each.missionName)) {
                    if (each is FlightPlan) {
                        each.missionName = each.name
                    }
                }
            }

            // Reversal gives descending order. For example, "Alpha" and "beta" compare as "alpha"
            // < "beta", so the ascending order [Alpha, beta] becomes [beta, Alpha].
            sortedList.addAll(flightPlans.sortedWith(SortByNameComparator()).reversed())
            return sortedList
        }

        /**
         * Returns *new* sorted list by distance from the map location
         * @param [mapLocations] Map location
         * @param [flightPlans] List of Flight Plans
         */
        public fun <T: Mission> sortByDistance(mapLocations: LatLng, flightPlans: List<T>): MutableList<T> {
            val sortedList: MutableList<T> = ArrayList()
            // Reversal puts the farthest first. compareValues ranks a null centerLocation below
            // any distance, so missions with no center end up last.
            sortedList.addAll(flightPlans.sortedWith(SortByDistanceComparator(mapLocations)).reversed())
            return sortedList
        }
    }

    class SortByKeyComparator<T: Mission> : Comparator<T> {

        override public fun compare(a: T, b: T): Int {
            return compareValues(a.dateLastModified, b.dateLastModified)
        }
    }

    class SortByNameComparator<T: Mission> : Comparator<T> {

        override public fun compare(a: T, b: T): Int {
            // Lowercasing makes the order ignore case. The default locale decides how letters are
            // lowercased.
            return compareValues(a.missionName.lowercase(Locale.getDefault()), b.missionName.lowercase(Locale.getDefault()))
        }
    }

    class SortByDistanceComparator<T: Mission>(private val mapLocation: LatLng) : Comparator<T> {
        override public fun compare(a: T, b: T): Int {
            // Both distances are recomputed with SphericalUtil on every comparison and are not
            // cached across the sort.
            return compareValues(a.centerLocation?. let { SphericalUtil.computeDistanceBetween(mapLocation, it) },
                    b.centerLocation?. let { SphericalUtil.computeDistanceBetween(mapLocation, it) })
        }
    }
}
