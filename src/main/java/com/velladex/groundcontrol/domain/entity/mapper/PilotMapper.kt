/*
 * Flattens paged pilot responses into Pilot rows tagged with the given user id, copying name,
 * profile image and status from each item's attributes.
 */
package com.velladex.groundcontrol.domain.entity.mapper

import com.velladex.groundcontrol.data.api.pilots.PilotListResponse
import com.velladex.groundcontrol.domain.entity.Pilot

class PilotMapper {
    companion object {
        fun mapPilots(userId: String, pilotListResponses: List<PilotListResponse>): List<Pilot> {
            val pilots: MutableList<Pilot> = ArrayList()

            for (pilotListResponse in pilotListResponses) {
                // Null responses or data lists are skipped, and pilots repeated across pages are
                // all kept.
                pilotListResponse.response?.data?.let { data ->
                    for (datum in data) {
                        val pilot = Pilot()
                        pilot.userUid = userId
                        pilot.pilotId = datum.id
                        // The add sits inside this let, so a pilot item with null attributes is
                        // dropped entirely rather than kept with empty fields.
                        datum.attributes?.let {attributes ->
                            pilot.firstName = attributes.firstName
                            pilot.lastName = attributes.lastName
                            pilot.profileImage = attributes.profileImage
                            pilot.status = attributes.status
                            pilots.add(pilot)
                        }
                    }
                }
            }

            return pilots
        }
    }
}
