/*
 * Room DAO for the Mission table. It inserts, updates and deletes single entities and has three
 * reads: every row through the all property, one user's rows, or one row by missionId.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velladex.groundcontrol.domain.entity.mission.Mission
import io.reactivex.Single

@Dao
interface MissionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(mission: Mission): Long

    @Delete
    fun delete(mission: Mission)

    @get:Query("SELECT * FROM Mission")
    val all: Single<List<Mission>>

    @Query("SELECT * FROM Mission WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun getAllForUser(userUid: String): Single<List<Mission>>

    /**
     * With no matching row, Room's Single fails with EmptyResultSetException instead of emitting
     * null.
     */
    @Query("SELECT * FROM Mission WHERE missionId LIKE :missionId LIMIT 1")
    fun findByMissionId(missionId: String): Single<Mission>

    @Update
    fun update(mission: Mission)
}
