/*
 * Room DAO for ManualFlightLog rows with a replacing insert, a key-based delete and a per-user
 * read.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velladex.groundcontrol.domain.entity.ManualFlightLog
import io.reactivex.Single

@Dao
interface ManualFlightLogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(manualFlightLog: ManualFlightLog): Long

    /**
     * SQLite LIKE compares ASCII letters case-insensitively, so user ids that differ only in case
     * match the same rows.
     */
    @Query("SELECT * FROM ManualFlightLog WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun getAllForUser(userUid: String): Single<List<ManualFlightLog>>

    @Delete
    fun delete(manualFlightLog: ManualFlightLog)
}
