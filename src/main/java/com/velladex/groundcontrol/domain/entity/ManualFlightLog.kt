package com.velladex.groundcontrol.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.velladex.groundcontrol.domain.converter.NoteListConverter
import com.velladex.groundcontrol.domain.converter.StringListConverter
import java.util.Calendar

@Entity(tableName = "ManualFlightLog")
class ManualFlightLog {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var rowId: Long = 0

    @ColumnInfo(name = "userUid")
    var userUid: String = ""

    @ColumnInfo(name = "tenantUid")
    var tenantUid: String = ""

    @ColumnInfo(name = "missionType")
    var missionType: String? = ""

    @ColumnInfo(name = "date")
    var date: String = ""

    @ColumnInfo(name = "location")
    var location: String? = ""

    @ColumnInfo(name = "name")
    var name: String = ""

    @ColumnInfo(name = "duration")
    var duration: String = ""

    /**
     * Set once in init to the current time when the object is built; Room never stores or restores
     * it.
     */
    @Ignore
    val calendar: Calendar

    @ColumnInfo(name = "latitude")
    var latitude: String? = ""

    @ColumnInfo(name = "longitude")
    var longitude: String? = ""

    @ColumnInfo(name = "associatedMissionId")
    var associatedMissionId: String? = ""

    @ColumnInfo(name = "pilot")
    var pilot: String? = ""

    @ColumnInfo(name = "payloadOperator")
    var payloadOperator: String? = ""

    @ColumnInfo(name = "aircraft")
    var aircraft: String? = ""

    @ColumnInfo(name = "payload")
    @TypeConverters(StringListConverter::class)
    var payload: List<String> = emptyList()

    /**
     * A single note held in memory, separate from the stored notes list, which holds untyped
     * elements and stays null until it is set.
     */
    @Ignore
    var note: String? = ""

    @ColumnInfo(name = "notes")
    @TypeConverters(NoteListConverter::class)
    var notes: List<Any>? = null

    init {
        val currentCal = Calendar.getInstance()
        calendar = currentCal
    }

}
