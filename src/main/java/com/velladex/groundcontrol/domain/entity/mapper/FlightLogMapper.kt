/*
 * Copies a manually entered flight log into a new MissionRecord for the API, field by field, in
 * one call.
 */
package com.velladex.groundcontrol.domain.entity.mapper

import android.text.TextUtils

import com.velladex.groundcontrol.api.MissionRecord
import com.velladex.groundcontrol.domain.entity.ManualFlightLog

import java.util.Locale

class FlightLogMapper {
    companion object {
        fun toFlightLogRequest(manualFlightLog: ManualFlightLog): MissionRecord {
            var flightLogRequest = MissionRecord()
            flightLogRequest.apply {
                tenantUid = manualFlightLog.tenantUid
                name = manualFlightLog.name
                // The mission type is lowercased with the device's default locale; a null type
                // stays null.
                missionType = manualFlightLog.missionType?.lowercase(Locale.getDefault())
                date = manualFlightLog.date
                duration = manualFlightLog.duration
                location = manualFlightLog.location
                // TextUtils.isEmpty is true for null and for an empty string, so both become null
                // for the coordinates and the associated mission id.
                latitude =
                    if (TextUtils.isEmpty(manualFlightLog.latitude)) null else manualFlightLog.latitude
                longitude =
                    if (TextUtils.isEmpty(manualFlightLog.longitude)) null else manualFlightLog.longitude
                associatedMissionId =
                    if (TextUtils.isEmpty(manualFlightLog.associatedMissionId)) null else manualFlightLog.associatedMissionId
                pilot = manualFlightLog.pilot
                // payloadOperator and notes are assigned only when the source value is non-null,
                // so a null leaves whatever MissionRecord holds by default. An empty operator
                // string still becomes null.
                manualFlightLog.payloadOperator?.let { payloadOperator = if (TextUtils.isEmpty(it)) null else it }
                aircraft = manualFlightLog.aircraft
                payload = manualFlightLog.payload
                manualFlightLog.notes?.let { notes = it }
            }
            return flightLogRequest
        }
    }

}
