/*
 * Room DAO for the Pilot table: a Single that reads every row with no user filter, a bulk insert
 * that replaces rows on key conflict, and a per-user delete that also takes empty-userUid rows.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velladex.groundcontrol.domain.entity.Pilot
import io.reactivex.Single

@Dao
interface PilotDao {
    @Query("SELECT * FROM Pilot")
    fun getAll(): Single<List<Pilot>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(pilots: List<Pilot>): List<Long>

    @Query("DELETE FROM Pilot WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun deleteByUser(userUid: String)
}
