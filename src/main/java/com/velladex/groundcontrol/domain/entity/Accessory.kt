/*
 * Room entity for the Accessory table: a mutable record of asset details held as nullable text
 * columns plus a non-null userUid, keyed by a generated long id.
 */
package com.velladex.groundcontrol.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Accessory")
class Accessory() {

    /**
     * Room treats the default 0 as unset and assigns the next row id on insert; the column is
     * named id rather than databaseId.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var databaseId : Long = 0

    @ColumnInfo(name = "accessoryId")
    var accessoryId : String? = null

    @ColumnInfo(name = "type")
    var type : String? = null

    @ColumnInfo(name = "status")
    var status : String? = null

    @ColumnInfo(name = "assetId")
    var assetId : String? = null

    @ColumnInfo(name = "externalId")
    var externalId : String? = null

    @ColumnInfo(name = "serialNumber")
    var serialNumber : String? = null

    @ColumnInfo(name = "brand")
    var brand : String? = null

    @ColumnInfo(name = "model")
    var model : String? = null

    @ColumnInfo(name = "storeLocation")
    var storeLocation : String? = null

    @ColumnInfo(name = "userUid")
    var userUid : String = ""

}
