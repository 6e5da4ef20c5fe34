/*
 * Declares the Room access to the Area table: a full read, a read filtered by a list of ids, an
 * insert that replaces a row whose key already exists, and a delete of every row.
 */
package com.belvodex.syh.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.belvodex.syh.model.Area

@Dao
interface AreaDao {

    @Query("SELECT * FROM Area")
    fun getAll(): List<Area>

    @Query("SELECT * FROM Area WHERE id IN (:ids)")
    fun findByIds(ids: Array<String>): List<Area>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg areas: Area)

    @Query("DELETE FROM Area")
    fun deleteAll()
}
