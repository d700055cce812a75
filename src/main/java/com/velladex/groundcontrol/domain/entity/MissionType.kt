/*
 * Room entity for a mission type owned by a user, with a display label derived from its stored
 * type key.
 */
package com.velladex.groundcontrol.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "MissionType")
class MissionType {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var rowId: Long = 0

    @ColumnInfo(name = "userUid")
    var userUid: String = ""

    @ColumnInfo(name = "type")
    var type: String = ""

    /**
     * Known snake_case keys map to fixed display strings. Any other key is shown with only its
     * first letter uppercased, so "mapping" becomes "Mapping", "bridge_inspection" becomes
     * "Bridge_inspection", and an empty key stays empty.
     */
    val label: String
        get() = when (type) {

            "agriculture" -> "Agriculture"
            "cell_tower" -> "Cell Tower"
            "real_estate" -> "Real Estate"
            "wind" -> "Wind"
            "solar" -> "Solar"
            "general" -> "General"
            "utilities_distribution" -> "Utilities - Distribution"
            "utilities_transmission" -> "Utilities - Transmission"
            "utilities_substation" -> "Utilities - Substation"
            "utilities_gas" -> "Utilities - Gas"
            "utilities_environmental" -> "Utilities - Environmental"
            "utilities_real_estate_facilities" -> "Utilities - Real Estate / Facilities"
            else -> type.capitalize()
        }

}
