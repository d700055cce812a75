/*
 * Room DAO for the Drone table. getAll reads every row regardless of owner, insertAll replaces
 * rows on key conflict, and deleteByUser clears one user's rows plus empty-userUid rows.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velladex.groundcontrol.domain.entity.Drone
import io.reactivex.Single

@Dao
interface DroneDao {
    @Query("SELECT * FROM Drone")
    fun getAll(): Single<List<Drone>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(drones: List<Drone>): List<Long>

    @Query("DELETE FROM Drone WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun deleteByUser(userUid: String)
}
