/*
 * Room DAO for the Accessory table: a lazy Single read of all rows, a bulk insert that replaces on
 * key conflict, and a per-user delete.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velladex.groundcontrol.domain.entity.Accessory
import io.reactivex.Single

@Dao
interface AccessoryDao {
    @Query("SELECT * FROM Accessory")
    fun getAll(): Single<List<Accessory>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(accessories: List<Accessory>): List<Long>

    /**
     * Removes this user's rows plus rows whose userUid is the empty string; rows with a null
     * userUid stay.
     */
    @Query("DELETE FROM Accessory WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun deleteByUser(userUid: String)
}
