/*
 * Room DAO for WaypointMission2 rows in the AppWaypointMission table. It offers single-row update,
 * delete and replacing insert, plus reads scoped to the given user that also match rows with an
 * empty userUid and can narrow by soft deletion, uuid or download flag.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface AppWaypointMissionDao {
    @Update
    fun update(mission: WaypointMission2)

    @Delete
    fun delete(mission: WaypointMission2)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(mission: WaypointMission2): Long

    /**
     * Rows with a non-null deletedAt count as deleted and are left out; getAllForUser still
     * includes them.
     */
    @Query("SELECT * FROM AppWaypointMission WHERE deletedAt IS NULL AND (userUid LIKE :userUid OR userUid LIKE '')")
    fun getActiveForUser(userUid: String): Single<List<WaypointMission2>>

    @Query("SELECT * FROM AppWaypointMission  WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun getAllForUser(userUid: String): Single<List<WaypointMission2>>

    /**
     * The Maybe completes empty when no row matches, rather than failing.
     */
    @Query("SELECT * FROM AppWaypointMission WHERE uuid LIKE :uuid AND (userUid LIKE :userId OR userUid LIKE '')")
    fun findByUuid(uuid: String, userId: String): Maybe<WaypointMission2>

    @Query("SELECT * FROM AppWaypointMission WHERE isDownloaded = 0 AND (userUid LIKE :userUid OR userUid LIKE '')")
    fun getNotDownloaded(userUid: String): Single<List<WaypointMission2>>
}
