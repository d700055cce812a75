/*
 * Room DAO for LocalMission rows. insert replaces on key conflict and returns the row id, delete
 * matches by primary key, and getAllForUser reads one user's rows plus empty-userUid rows.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velladex.groundcontrol.domain.entity.mission.LocalMission
import io.reactivex.Single

@Dao
interface LocalMissionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(mission: LocalMission): Long

    @Query("SELECT * FROM LocalMission WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun getAllForUser(userUid: String): Single<List<LocalMission>>

    @Delete
    fun delete(mission: LocalMission)
}
