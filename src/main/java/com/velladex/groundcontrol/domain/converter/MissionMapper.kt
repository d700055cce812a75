/*
 * Converts mission data between network models, the local Mission and LocalMission entities, UI
 * list items and outgoing requests. Every function sits in the MissionConverters companion, so
 * callers use them through the class without an instance and no state is kept between calls.
 * Network MissionInfo is copied into a Mission together with its flight plans and pilots, a
 * Mission becomes a MissionSyncItem carrying a formatted date range, and a LocalMission becomes a
 * MissionRequest that carries only pilot ids.
 */
package com.velladex.groundcontrol.domain.converter

import android.text.TextUtils
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.data.mission.MissionSyncItem
import com.velladex.groundcontrol.domain.entity.MissionType
import com.velladex.groundcontrol.domain.entity.mission.LocalMission
import com.velladex.groundcontrol.domain.entity.mission.Mission
import com.velladex.groundcontrol.domain.entity.mission.MissionFlightPlan
import com.velladex.groundcontrol.domain.entity.mission.MissionPilot
import com.velladex.groundcontrol.mission.request.MissionRequest
import com.velladex.groundcontrol.mission.request.PilotRequest
import com.velladex.groundcontrol.mission.model.MissionAssignments
import com.velladex.groundcontrol.mission.model.MissionInfoAttributes
import com.velladex.groundcontrol.mission.model.MissionFlightPlanAssignments
import com.velladex.groundcontrol.mission.model.UserProfile
import com.velladex.groundcontrol.mission.model.MissionInfo
import com.velladex.groundcontrol.missiontypes.MissionTypesResponse
import com.velladex.groundcontrol.ui.adapter.DownloadingState
import com.velladex.groundcontrol.ui.adapter.MissionFlightPlansAdapter.FlightPlanItem
import com.velladex.groundcontrol.util.DateUtils
import java.util.Locale

class MissionMapper {

    companion object MissionConverters {

        /**
         * Builds a Mission field by field. A null record or null attributes still yield a Mission,
         * with each copied field null except scheduledStartDate, which becomes an empty string,
         * and with empty flight plan and pilot lists.
         */
        fun toLocalMission(networkMission: MissionInfo?): Mission {
            val mission = Mission()
            val missionData: MissionInfoAttributes? = networkMission?.attributes
            mission.missionId = networkMission?.id
            mission.missionType = missionData?.missionType
            mission.location = missionData?.location
            mission.address = missionData?.address
            mission.comment = missionData?.comment
            mission.requestedStartDate = missionData?.requestedStartDate
            mission.name = missionData?.name
            mission.siteName = missionData?.siteName
            // Only the start date falls back to an empty string; scheduledEndDate stays null when
            // absent. toMissionListItem treats both the same because it checks them with
            // TextUtils.isEmpty.
            mission.scheduledStartDate = missionData?.scheduledStartDate ?: ""
            mission.scheduledEndDate = missionData?.scheduledEndDate
            val flightPlans: MutableList<MissionFlightPlan> = ArrayList()
            // Missing assignments give an empty list, so the loop does not run and flightPlans is
            // set to an empty list, never null.
            val flightPlanAssignments: List<MissionFlightPlanAssignments> =
                missionData?.flightPlanAssignments ?: emptyList()
            for (flightPlanAssignment: MissionFlightPlanAssignments in flightPlanAssignments) {
                val flightPlan = MissionFlightPlan()

                // Only these eight fields are copied; every other MissionFlightPlan field, such as
                // selected, keeps the value MissionFlightPlan() starts with.
                flightPlan.uid = flightPlanAssignment.uid
                flightPlan.name = flightPlanAssignment.name
                flightPlan.createdDate = flightPlanAssignment.createdDate
                flightPlan.missionType = flightPlanAssignment.missionType
                flightPlan.lastEditedDate = flightPlanAssignment.lastEditedDate
                flightPlan.createdBy = flightPlanAssignment.createdBy
                flightPlan.createdByUser = flightPlanAssignment.createdByUser
                flightPlan.deletedAt = flightPlanAssignment.deletedAt
                flightPlans.add(flightPlan)
            }
            mission.flightPlans = flightPlans
            val assignedPilots: MutableList<MissionPilot> = ArrayList()
            val assignees: List<UserProfile> = missionData?.assignedPilots ?: emptyList()
            // Copies every assignee field one by one. A new UserProfile field is dropped unless it is
            // added here.
            for (assignee: UserProfile in assignees) {
                val pilot: MissionPilot = MissionPilot()
                pilot.uid = assignee.uid
                pilot.tenantUid = assignee.tenantUid
                pilot.email = assignee.email
                pilot.firstName = assignee.firstName
                pilot.lastName = assignee.lastName
                pilot.status = assignee.status
                pilot.phone = assignee.phone
                pilot.siteCount = assignee.siteCount
                pilot.profileImage = assignee.profileImage
                pilot.addressUid = assignee.addressUid
                pilot.contactId = assignee.contactId
                pilot.dob = assignee.dob
                pilot.platformUser = assignee.isPlatformUser
                pilot.createdAt = assignee.createdAt
                pilot.updatedAt = assignee.updatedAt
                pilot.deletedAt = assignee.deletedAt
                assignedPilots.add(pilot)
            }
            mission.assignedPilots = assignedPilots
            return mission
        }

        /**
         * Builds one list row whose dates text is the formatted start, then " - ", then the
         * formatted end, with each side left out when blank. For example, a mission with only a
         * start date gives the start followed by " - ", and one with neither date gives just " -
         * ". The whole Mission is passed along as the last argument.
         */
        fun toMissionListItem(mission: Mission): MissionSyncItem {
            var dates = ""
            if (!TextUtils.isEmpty(mission.scheduledStartDate)) {
                dates += DateUtils.formatTimeStringToUs(mission.scheduledStartDate)
            }
            dates += " - "
            if (!TextUtils.isEmpty(mission.scheduledEndDate)) {
                dates += DateUtils.formatTimeStringToUs(mission.scheduledEndDate)
            }
            return MissionSyncItem(
                mission.missionId,
                mission.name,
                dates,
                mission.address,
                mission.location,
                mission.siteName,
                false,
                mission,
            )
        }

        /**
         * Maps each mission in order through toMissionListItem; an empty input gives an empty
         * list.
         */
        fun toMissionListItems(missions: List<Mission>): List<MissionSyncItem> {
            val items: MutableList<MissionSyncItem> = ArrayList()
            for (mission in missions) {
                items.add(toMissionListItem(mission))
            }
            return items
        }

        /**
         * Makes one MissionType per entry in the response, in the same order, each tagged with the
         * given user id; duplicate entries in the response give duplicate MissionType objects.
         */
        fun toMissionTypes(
            userId: String,
            missionTypesResponse: MissionTypesResponse,
        ): List<MissionType> {
            val missionTypes: MutableList<MissionType> = ArrayList()
            for (type in missionTypesResponse.response) {
                val missionType = MissionType()
                missionType.userUid = userId
                missionType.type = type
                missionTypes.add(missionType)
            }
            return missionTypes
        }

        /**
         * Wraps each flight plan in a FlightPlanItem for the adapter; a null input gives an empty
         * list.
         */
        fun toMissionFlightPlanItems(flightPlans: List<MissionFlightPlan>?): List<FlightPlanItem> {
            val items: MutableList<FlightPlanItem> = ArrayList()
            if (flightPlans != null) {
                for (flightPlan in flightPlans) {
                    val item: FlightPlanItem = FlightPlanItem()
                    item.flightPlan = flightPlan
                    val type: String? = flightPlan.missionType
                    // Only the grid and waypoint type names set an icon; any other or null
                    // missionType leaves iconRes at whatever FlightPlanItem() starts with.
                    if (type == WaypointFlightType.GRID.typeName) {
                        item.iconRes = R.drawable.ic_flight_plan_grid_gray
                    } else if (type == WaypointFlightType.WAYPOINT.typeName) {
                        item.iconRes = R.drawable.ic_flight_plan_waypoint_gray
                    }
                    // The selected flag alone decides the state: selected plans show as DOWNLOADED
                    // and all others as NOT_DOWNLOADED.
                    item.state =
                        if (flightPlan.selected) DownloadingState.DOWNLOADED else DownloadingState.NOT_DOWNLOADED
                    items.add(item)
                }
            }
            return items
        }

        /**
         * Copies a locally created mission into the request sent to the server.
         */
        fun toRemoteMission(mission: LocalMission): MissionRequest {
            val request = MissionRequest()
            request.uuid = mission.uuid
            request.name = mission.name
            request.startDate = mission.startDate
            request.endDate = mission.endDate
            // The type is lower-cased with the device locale, so "Grid" becomes "grid"; a null
            // type stays null.
            request.missionType = mission.missionType?.lowercase(Locale.getDefault())
            request.siteName = mission.siteName
            // A missing address is sent as the text "Unknown" instead of null.
            request.address = mission.address ?: "Unknown"
            request.latitude = mission.latitude
            request.longitude = mission.longitude
            request.comment = mission.comment
            request.tenantUid = mission.tenantUid
            request.isInternal = mission.internal
            // When pilots is null the request keeps whatever pilots value MissionRequest() gives
            // it; otherwise each pilot is reduced to a PilotRequest holding only its uid, and an
            // empty list sends an empty list.
            val pilots = mission.pilots
            pilots?.let {
                val pilotsRequest: MutableList<PilotRequest> = ArrayList()
                for (pilot in it) {
                    val pilotRequest = PilotRequest()
                    pilotRequest.pilotId = pilot.uid
                    pilotsRequest.add(pilotRequest)
                }
                request.pilots = pilotsRequest
            }
            return request
        }

        /**
         * Keeps only assignments whose assigneeType equals "pilot" exactly, case included, and
         * turns each into a MissionPilot holding just the uid and timestamps; all other pilot
         * fields stay at their defaults.
         */
        fun pilotsFromAssignments(assignments: List<MissionAssignments>): List<MissionPilot> {
            val pilots: MutableList<MissionPilot> = ArrayList()
            for (assignment in assignments) {
                if (assignment.assigneeType == "pilot") {
                    val pilot = MissionPilot()
                    pilot.uid = assignment.assigneeUid
                    pilot.createdAt = assignment.createdAt
                    pilot.updatedAt = assignment.updatedAt
                    pilots.add(pilot)
                }
            }
            return pilots
        }
    }
}
