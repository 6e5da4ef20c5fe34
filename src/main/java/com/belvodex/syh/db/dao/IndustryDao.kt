/*
 * Declares the Room access to the Industry table: read every row, insert rows while replacing any
 * whose key clashes, and delete every row.
 */
package com.belvodex.syh.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.belvodex.syh.model.Industry

@Dao
interface IndustryDao {

    @Query("SELECT * FROM Industry")
    fun getAll(): List<Industry>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg industries: Industry)

    @Query("DELETE FROM Industry")
    fun deleteAll()
}
