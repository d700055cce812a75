/*
 * Converts paged drone API responses into Drone rows for one user. toEntities maps each data item,
 * removeDuplicates drops repeated ids, and mapDrones sorts what remains by model. Only each
 * response's data list is read, never an included list.
 */
package com.velladex.groundcontrol.domain.entity.mapper

import com.velladex.groundcontrol.api.drone.DroneData
import com.velladex.groundcontrol.api.drone.DroneListResponse
import com.velladex.groundcontrol.domain.entity.Drone

class DroneMapper {
    companion object {
        /**
         * The API id is stored in accessoryId, which is also the key removeDuplicates compares.
         * Missing attributes leave the other fields at their defaults.
         */
        private fun toEntities(
            userUid: String,
            dataList: List<DroneData>
        ): List<Drone> {
            val drones: MutableList<Drone> = ArrayList()
            for (data in dataList) {
                val drone = Drone()
                drone.userUid = userUid
                drone.accessoryId = data.id
                drone.type = data.type
                data.attributes?.let { attributes ->
                    drone.status = attributes.status
                    drone.assetId = attributes.assetId
                    drone.externalId = attributes.externalId
                    drone.serialNumber = attributes.serialNumber
                    drone.brand = attributes.brand
                    drone.model = attributes.model
                    drone.storeLocation = attributes.storeLocation
                }
                drones.add(drone)
            }
            return drones
        }

        /**
         * Keeps the first drone for each accessoryId, using a linear scan of the ids seen so far.
         * For example, ids [a, b, a, null, null] give drones for a, b and the first null.
         */
        private fun removeDuplicates(drones: List<Drone>): MutableList<Drone> {
            val filteredList: MutableList<Drone> = ArrayList()
            val droneIds: MutableList<String?> = ArrayList()
            for (drone in drones) {
                if (!droneIds.contains(drone.accessoryId)) {
                    droneIds.add(drone.accessoryId)
                    filteredList.add(drone)
                }
            }
            return filteredList
        }

        fun mapDrones(userUid: String, droneListResponses: List<DroneListResponse>): List<Drone> {
            val drones: MutableList<Drone> = ArrayList()

            for (droneListResponse in droneListResponses) {
                droneListResponse.response?.data?.let {
                    drones.addAll(toEntities(userUid, it))
                }
            }
            // Duplicates are removed before sorting, so the copy kept is the one from the earliest
            // page. The stable sort then places null models first.
            val finalList = removeDuplicates(drones)

            if (finalList.size > 1) {
                finalList.sortWith { drone1: Drone, drone2: Drone ->
                    compareValues(drone1.model, drone2.model)
                }
            }

            return finalList
        }
    }
}
