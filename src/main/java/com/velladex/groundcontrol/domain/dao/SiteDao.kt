/*
 * Stores Site entities such as those SiteMapper builds. insertAll writes them, replacing on key
 * conflict, getAll reads all rows unfiltered, and deleteByUser removes a user's rows and
 * empty-userUid rows.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velladex.groundcontrol.domain.entity.Site
import io.reactivex.Single

@Dao
interface SiteDao {
    @Query("SELECT * FROM Site")
    fun getAll(): Single<List<Site>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(sites: List<Site>): List<Long>

    @Query("DELETE FROM Site WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun deleteByUser(userUid: String)
}
