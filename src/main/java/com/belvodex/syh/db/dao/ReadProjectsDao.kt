/*
 * Declares the Room access to the ReadProjects table: look up a single row by userId, and insert a
 * row while replacing any whose key clashes.
 */
package com.belvodex.syh.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.belvodex.syh.model.ReadProjects

@Dao
interface ReadProjectsDao {

    @Query("SELECT * FROM ReadProjects WHERE userId = :userId")
    fun get(userId: String): ReadProjects?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(readProjects: ReadProjects)
}
