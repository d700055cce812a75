/*
 * Write-only Room DAO for NoteType: a bulk insert that replaces rows on key conflict, and deletion
 * of one user's rows along with rows whose userUid is empty.
 */
package com.velladex.groundcontrol.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velladex.groundcontrol.domain.entity.NoteType

@Dao
interface NoteTypeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<NoteType>): List<Long>

    @Query("DELETE FROM NoteType WHERE userUid LIKE :userUid OR userUid LIKE ''")
    fun deleteByUser(userUid: String)
}
