package com.velladex.groundcontrol.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Site")
class Site {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var rowId: Long = 0

    @ColumnInfo(name = "uuid")
    var uuid: String? = null

    @ColumnInfo(name = "userUid")
    var userUid: String = ""

    @ColumnInfo(name = "name")
    var name: String? = null

    @ColumnInfo(name = "type")
    var type: String? = null

    @ColumnInfo(name = "street1")
    var street1: String? = null

    @ColumnInfo(name = "street2")
    var street2: String? = null

    @ColumnInfo(name = "city")
    var city: String? = null

    @ColumnInfo(name = "state")
    var state: String? = null

    @ColumnInfo(name = "zip")
    var zip: String? = null

    @ColumnInfo(name = "country")
    var country: String? = null

    /**
     * Coordinates are kept as text, so they must be parsed before numeric use; null means the
     * coordinate was never set.
     */
    @ColumnInfo(name = "latitude")
    var latitude: String? = null

    @ColumnInfo(name = "longitude")
    var longitude: String? = null

}
