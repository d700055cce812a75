package com.velladex.groundcontrol.data.mission

import com.velladex.groundcontrol.domain.entity.mission.Mission

/**
 * mission and active are always set; the other fields may be null.
 */
class MissionSyncItem(
    var name: String?,
    var code: String?,
    var type: String?,
    val id: String?,
    val groupId: String?,
    val ownerId: String?,
    var active: Boolean,
    var mission: Mission
)
