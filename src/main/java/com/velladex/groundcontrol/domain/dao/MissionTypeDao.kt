/*
 * Room DAO for the MissionType table. getAll returns rows of every user, insertAll replaces on key
 * conflict and returns row ids in input order, and deleteByUser clears a user's rows and
 * empty-userUid rows.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velladex.groundcontrol.domain.entity.MissionType
import io.reactivex.Single

@Dao
interface MissionTypeDao {
    @Query("SELECT * FROM MissionType")
    fun getAll(): Single<List<MissionType>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(types: List<MissionType>): List<Long>

    @Query("DELETE FROM MissionType WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun deleteByUser(userUid: String)
}
