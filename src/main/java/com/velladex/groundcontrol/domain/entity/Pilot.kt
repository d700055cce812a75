package com.velladex.groundcontrol.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Pilot")
class Pilot {

    /**
     * The column is named id. Leaving it at 0 lets Room assign the key on insert. The pilotId
     * field is a separate, nullable text value.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var rowId: Long = 0

    @ColumnInfo(name = "userUid")
    var userUid: String = ""

    @ColumnInfo(name = "pilotId")
    var pilotId: String? = ""

    @ColumnInfo(name = "firstName")
    var firstName: String? = ""

    @ColumnInfo(name = "lastName")
    var lastName: String? = ""

    @ColumnInfo(name = "profileImage")
    var profileImage: String? = ""

    @ColumnInfo(name = "status")
    var status: String? = ""

}
