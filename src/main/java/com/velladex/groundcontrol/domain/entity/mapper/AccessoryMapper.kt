/*
 * Converts paged accessory API responses into Accessory rows tagged with the caller's user id.
 * mapAccessories walks each response, passes both its data and included lists to toEntities, and
 * then sorts the merged result by model.
 */
package com.velladex.groundcontrol.domain.entity.mapper

import com.velladex.groundcontrol.model.accessory.AccessoryData
import com.velladex.groundcontrol.model.accessory.AccessoryListResponse
import com.velladex.groundcontrol.domain.entity.Accessory

class AccessoryMapper {
    companion object {
        /**
         * Creates one Accessory per item, in order. When an item has no attributes, only the user
         * id, id and type are set and the other fields keep their defaults.
         */
        private fun toEntities(
            userUid: String,
            dataList: List<AccessoryData>
        ): List<Accessory> {
            val accessories: MutableList<Accessory> = ArrayList()
            for (data in dataList) {
                val accessory = Accessory()
                accessory.userUid = userUid
                accessory.accessoryId = data.id
                accessory.type = data.type
                data.attributes?.let { attributes ->
                    accessory.status = attributes.status
                    accessory.assetId = attributes.assetId
                    accessory.externalId = attributes.externalId
                    accessory.serialNumber = attributes.serialNumber
                    accessory.brand = attributes.brand
                    accessory.model = attributes.model
                    accessory.storeLocation = attributes.storeLocation
                }
                accessories.add(accessory)
            }
            return accessories
        }


        fun mapAccessories(
            userUid: String,
            accessoryListResponses: List<AccessoryListResponse>
        ): List<Accessory> {
            val accessories: MutableList<Accessory> = ArrayList()
            // A response with a null payload, data list or included list contributes nothing for
            // that part. Items repeated across pages or lists are all kept.
            for (accessoryListResponse in accessoryListResponses) {
                accessoryListResponse.response?.data?.let {
                    accessories.addAll(toEntities(userUid, it))
                }
                accessoryListResponse.response?.included?.let {
                    accessories.addAll(toEntities(userUid, it))
                }
            }
            // compareValues orders null models before non-null ones, and sortWith is stable, so
            // accessories with equal models keep their response order.
            if (accessories.size > 1) {
                accessories.sortWith { drone1: Accessory, drone2: Accessory ->
                    compareValues(
                        drone1.model, drone2.model
                    )
                }
            }
            return accessories
        }
    }
}
