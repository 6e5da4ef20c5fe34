/*
 * Declares the Room access to the Contact table: read every row, insert rows while replacing any
 * whose key clashes, and delete every row.
 */
package com.belvodex.syh.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.belvodex.syh.model.Contact

@Dao
interface ContactDao {

    @Query("SELECT * FROM Contact")
    fun getAll(): List<Contact>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg contacts: Contact)

    @Query("DELETE FROM Contact")
    fun deleteAll()
}
