package com.velladex.groundcontrol.domain.entity.mission

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.velladex.groundcontrol.api.User
import com.velladex.groundcontrol.domain.converter.MissionAssignmentListConverter
import com.velladex.groundcontrol.domain.converter.StringListConverter

import java.util.Calendar
import java.util.UUID

@Entity(tableName = "LocalMission")
class LocalMission {
    @ColumnInfo(name = "userUid")
    var userUid = ""
    @ColumnInfo(name = "uuid")
    var uuid = UUID.randomUUID().toString()
    @ColumnInfo(name = "name")
    var name:String = ""
    @ColumnInfo(name = "startDate")
    var startDate:String = ""
    @ColumnInfo(name = "endDate")
    var endDate:String = ""
    @ColumnInfo(name = "missionType")
    var missionType:String? = ""
    @ColumnInfo(name = "siteName")
    var siteName:String? = null
    @ColumnInfo(name = "comment")
    var comment:String? = null
    @ColumnInfo(name = "address")
    var address:String? = null
    @ColumnInfo(name = "latitude")
    var latitude:String? = null
    @ColumnInfo(name = "longitude")
    var longitude:String? = null
    /**
     * The property is called internal but the column is isInternal.
     */
    @ColumnInfo(name = "isInternal")
    var internal:Boolean = true
    @ColumnInfo(name = "tenantUid")
    var tenantUid:String = ""
    @ColumnInfo(name = "document")
    @TypeConverters(StringListConverter::class)
    var document:List<String>? = ArrayList()
    @ColumnInfo(name = "pilots")
    @TypeConverters(MissionAssignmentListConverter::class)
    var pilots:MutableList<MissionPilot>? = mutableListOf()
    /**
     * Room ignores this field, so it is never saved or loaded and holds the time the object was
     * created.
     */
    @Ignore
    var startCalendar:Calendar = Calendar.getInstance()
        private set
    @Ignore
    var endCalendar:Calendar = Calendar.getInstance()
        private set

    // Takes over the user's ids and adds the user as pilot when no pilot is assigned yet.
    fun assignUser(user: User) {
        userUid = user.uid
        tenantUid = user.tenantUid
        // The new pilot carries only the uid, and every other MissionPilot field keeps its
        // default.
        val pilot = MissionPilot()
        pilot.uid = user.uid
        val pilots = this.pilots
        // A null list gets no pilot, and a list that already has pilots is left as it is, so the
        // user is added only to an empty list.
        if (pilots != null && pilots.isEmpty()) {
            pilots.add(pilot)
        }
    }
    /**
     * An id of 0 tells Room to assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id:Long = 0L
}
