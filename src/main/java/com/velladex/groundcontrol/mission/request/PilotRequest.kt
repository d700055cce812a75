/*
 * One entry of MissionRequest.pilots, naming a pilot only by pilotId.
 */
package com.velladex.groundcontrol.mission.request

import com.google.gson.annotations.SerializedName

class PilotRequest {
    @SerializedName("pilotId") var pilotId: String = ""
}
