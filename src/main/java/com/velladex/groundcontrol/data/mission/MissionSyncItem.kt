package com.velladex.groundcontrol.data.mission

import com.velladex.groundcontrol.domain.entity.mission.Mission

/**
 * mission and active are always set; the other fields may be null. MissionMapper.toMissionListItem
 * fills them by position: name holds the mission id, code its name, type its dates, and id, groupId
 * and ownerId its address, location and site name.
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
