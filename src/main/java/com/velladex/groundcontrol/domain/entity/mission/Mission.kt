package com.velladex.groundcontrol.domain.entity.mission

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.velladex.groundcontrol.domain.converter.FlightPlanListConverter
import com.velladex.groundcontrol.domain.converter.MissionAssignmentListConverter

@Entity(tableName = "Mission")
class Mission {
    @ColumnInfo(name = "userUid")
    var userUid = ""
    @ColumnInfo(name = "missionId")
    var missionId:String? = ""
    @ColumnInfo(name = "requestedStartDate")
    var requestedStartDate:String? = ""
    @ColumnInfo(name = "name")
    var name:String? = ""
    @ColumnInfo(name = "location")
    var location:String? = null
    @ColumnInfo(name = "siteName")
    var siteName:String? = ""
    @ColumnInfo(name = "missionType")
    var missionType:String? = null
    @ColumnInfo(name = "scheduledStartDate")
    var scheduledStartDate:String? = ""
    @ColumnInfo(name = "scheduledEndDate")
    var scheduledEndDate:String? = ""
    @ColumnInfo(name = "comment")
    var comment:String? = null
    @ColumnInfo(name = "address")
    var address:String? = null
    /**
     * The column is named missionFlightPlans, while code uses the property name flightPlans.
     */
    @ColumnInfo(name = "missionFlightPlans")
    @TypeConverters(FlightPlanListConverter::class)
    var flightPlans:MutableList<MissionFlightPlan>? = mutableListOf()
    /**
     * This uses the same pilot converter as LocalMission.pilots, so both tables store pilots the
     * same way.
     */
    @ColumnInfo(name = "missionAssignedPilots")
    @TypeConverters(MissionAssignmentListConverter::class)
    var assignedPilots:MutableList<MissionPilot>? = mutableListOf()
    /**
     * Leaving id at 0 lets Room generate it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id:Long = 0L
}
