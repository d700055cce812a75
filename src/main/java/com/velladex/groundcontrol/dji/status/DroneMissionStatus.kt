/*
 * Tracks the aircraft setting checks and the waypoint mission upload state that must all pass
 * before a mission can start. It handles either the original or the V2 mission interface, as
 * chosen by useV2Mission. Callers write the error texts and states. isMissionReady combines them
 * into a yes or no, and getFirstErrorMessage turns them into one text to show. reset clears the
 * checks and mission progress but keeps useV2Mission, failSafeBehavior and both V2 action upload
 * flags.
 */
package com.velladex.groundcontrol.dji.status

import dji.common.flightcontroller.ConnectionFailSafeBehavior
import dji.common.mission.waypoint.WaypointMissionState
import dji.common.mission.waypointv2.Action.ActionState
import dji.common.mission.waypointv2.WaypointV2MissionState

class DroneMissionStatus {
    /**
     * Only stored and printed by toString; no readiness check here reads it.
     */
    var failSafeBehavior: ConnectionFailSafeBehavior? = null
    var useV2Mission: Boolean = false
    //Manages the status of the aircraft settings that have to be confirmed
    //before the mission is ready.

    var lowLevelThresholdError: String? = ""
    var gimbalModeError:String? = ""
    var smartReturnHomeError: String? = ""
    var gpsSignalError: String? = ""
    var imuSensorsError: String? = ""

    //DJI Waypoint Mission Interface
    var missionState: WaypointMissionState? = null
    var missionError: String? = ""
    /**
     * V2 needs the mission in READY_TO_EXECUTE and, when actions must be uploaded, the actions in
     * READY_TO_EXECUTE too. The original interface checks only the mission state. Neither branch
     * looks at the mission error texts.
     */
    private fun isReadyToExecute() : Boolean{
        return if (useV2Mission) {
            val actionReady = !v2ActionUploadRequired || v2ActionState == ActionState.READY_TO_EXECUTE
            v2MissionState == WaypointV2MissionState.READY_TO_EXECUTE && actionReady
        }else{
            missionState == WaypointMissionState.READY_TO_EXECUTE
        }
    }

    //DJI Waypoint Mission V2xx Interface
    var v2MissionState:WaypointV2MissionState? = null
    var v2MissionError: String? = ""
    /**
     * Read only by toString in this class, and reset leaves it unchanged.
     */
    var v2MissionActionUploadTriggered = false
    var v2ActionState: ActionState? = null
    var v2ActionError: String? = ""
    /**
     * Defaults to true, so V2 readiness and status wait on the action state unless a caller sets
     * this to false.
     */
    var v2ActionUploadRequired: Boolean = true

    fun reset(){
        lowLevelThresholdError = ""
        gimbalModeError = ""
        smartReturnHomeError = ""
        gpsSignalError = ""
        imuSensorsError = ""

        //DJI Waypoint Mission Interface
        missionState = null
        missionError = ""

        //DJI Waypoint Mission V2xx Interface
        v2MissionState = null
        v2MissionError = ""
        v2ActionState = null
        v2ActionError = ""
    }

    /**
     * Returns null when nothing is pending. Checks run in order: error text, not yet created,
     * uploading or ready to upload, not ready. In V2 mode the action checks follow only once the
     * mission itself is READY_TO_EXECUTE and actions are required. For example, a V2 mission that
     * is ready, with upload required and action state UPLOADING, gives the uploading-actions text.
     */
    private fun getStatusMessage():String?{
        var statusMessage: String? = null
        if (useV2Mission){
            if (v2MissionError != null && v2MissionError!!.isNotBlank() ){
                statusMessage = "Error: $v2MissionError"
            } else if (v2MissionState == null) {
                statusMessage = "Please wait: Creating v2Mission"
            } else if (v2MissionState == WaypointV2MissionState.UPLOADING
                || v2MissionState == WaypointV2MissionState.READY_TO_UPLOAD ) {
                statusMessage = "Please wait: Uploading v2Mission"
            } else if (v2MissionState != WaypointV2MissionState.READY_TO_EXECUTE ) {
                statusMessage = "Please wait: Preparing v2Mission: ${v2ActionState?.name}"
            } else if (v2ActionUploadRequired){
                if (v2ActionError != null && v2ActionError!!.isNotBlank() ){
                    statusMessage = "Error: $v2ActionError"
                } else if (v2ActionState == null) {
                    statusMessage = "Please wait: Creating v2Actions"
                } else if (v2ActionState == ActionState.UPLOADING
                    || v2ActionState == ActionState.READY_TO_UPLOAD ) {
                    statusMessage = "Please wait:  Uploading v2Actions"
                } else if (v2ActionState != ActionState.READY_TO_EXECUTE ) {
                    statusMessage = "Please wait:  Preparing v2Actions: " +
                            "${v2ActionState?.name}"
                }
            }
        } else{
            if (missionError != null && missionError!!.isNotBlank() )
            {
                statusMessage = "Error: $missionError"
            } else if (missionState == null){
                statusMessage = "Please wait: Creating mission"
            } else if (missionState == WaypointMissionState.UPLOADING
                      || missionState == WaypointMissionState.READY_TO_UPLOAD)
            {
                statusMessage = "Please wait: Uploading mission"
            } else if ( missionState != WaypointMissionState.READY_TO_EXECUTE ){
                statusMessage = "Please wait: Preparing mission"
            }
        }
        return statusMessage
    }

    /**
     * Setting errors win in a fixed order: low level threshold, gimbal, smart return home, GPS,
     * then IMU. After them comes the mission status text. If every field is blank and there is no
     * status text, the generic fallback is returned, so the result is never actually null.
     */
    fun getFirstErrorMessage(): String?{
        val smStatus = this.getStatusMessage()
        return if (!lowLevelThresholdError.isNullOrBlank()){
            lowLevelThresholdError
        }else if (!gimbalModeError.isNullOrBlank()){
            gimbalModeError
        }else if (!smartReturnHomeError.isNullOrBlank()){
            smartReturnHomeError
        } else if (!gpsSignalError.isNullOrBlank()){
            gpsSignalError
        } else if (!imuSensorsError.isNullOrBlank()){
            imuSensorsError
        }  else if (smStatus != null ){
            smStatus
        }else "Error: Unexpected aircraft error"
    }

    /**
     * Null and blank setting texts both count as passed. A mission error text alone does not block
     * readiness here, though it still shows in getFirstErrorMessage.
     */
    fun isMissionReady(): Boolean {
        return (lowLevelThresholdError.isNullOrBlank()
                    && gimbalModeError.isNullOrBlank()
                    && smartReturnHomeError.isNullOrBlank()
                    && gpsSignalError.isNullOrBlank()
                    && imuSensorsError.isNullOrBlank()
                    && isReadyToExecute()
                )

    }

    override fun toString(): String {
        return "lowLevelThresholdSetError $lowLevelThresholdError \n" +
                "gimbalModeSetError $gimbalModeError \n" +
                "smartReturnToHomeSetError $smartReturnHomeError \n" +
                "gpsSignalError $gpsSignalError \n" +
                "imuSensorsError $imuSensorsError \n " +
                "failSaveBehavior ${failSafeBehavior?.value()} \n" +
                "useV2Mission $useV2Mission \n" +
                "missionState ${missionState?.name} \n" +
                "missionError $missionError \n" +
                "v2missionState ${v2MissionState?.name} \n" +
                "v2missionError $v2MissionError \n" +
                "v2MissionActionUploadRequired $v2ActionUploadRequired \n" +
                "v2MissionActionUploadTriggered $v2MissionActionUploadTriggered \n" +
                "v2missionActionState ${v2ActionState?.name} \n" +
                "v2missionActionError $v2ActionError \n\n"
    }
}
