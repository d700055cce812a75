package com.velladex.groundcontrol.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "NoteType")
class NoteType {

    /**
     * The column is named id. Leaving it at 0 lets Room assign the key on insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var rowId: Long = 0

    @ColumnInfo(name = "userUid")
    var userUid: String = ""

    @ColumnInfo(name = "typeId")
    var typeId: String? = ""

    @ColumnInfo(name = "name")
    var name: String? = ""

}
