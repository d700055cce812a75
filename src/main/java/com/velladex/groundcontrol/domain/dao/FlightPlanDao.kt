/*
 * Room DAO for FlightPlan rows in the flightPlan table, shaped like the waypoint-mission DAO.
 * Write methods take whole entities, and every read is limited to the given user's rows and rows
 * whose userUid is empty.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velladex.groundcontrol.domain.entity.FlightPlan
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface FlightPlanDao {

    @Update
    fun update(plan: FlightPlan)

    @Delete
    fun delete(plan: FlightPlan)

    /**
     * REPLACE deletes any existing row with the same key and inserts anew; the returned Long is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(plan: FlightPlan): Long

    @Query("SELECT * FROM flightPlan WHERE deletedAt IS NULL AND (userUid LIKE :userId OR userUid LIKE '')")
    fun getActiveForUser(userId: String): Single<List<FlightPlan>>

    @Query("SELECT * FROM flightPlan WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun getAllForUser(userUid: String): Single<List<FlightPlan>>

    @Query("SELECT * FROM flightPlan WHERE uuid LIKE :uuid AND (userUid LIKE :userId OR userUid LIKE '')")
    fun findByUuid(uuid: String, userId: String): Maybe<FlightPlan>

    @Query("SELECT * FROM flightPlan WHERE isDownloaded = 0 AND (userUid LIKE :userUid OR userUid LIKE '')")
    fun getNotDownloaded(userUid: String): Single<List<FlightPlan>>
}
