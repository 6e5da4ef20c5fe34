package com.belvodex.syh.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.belvodex.syh.model.SubscribeEntity

/** One row per subscription type (SubscribeEntity.TYPE_*); inserting a type replaces its row. */
@Dao
interface SubscribeDao {

    /** The keyword subscription, as the keyword screen edits it. */
    @Query("SELECT * FROM SubscribeEntity WHERE id = 3")
    fun getSubscribe(): SubscribeEntity?

    /** The area subscription, the first thing the location screen shows. */
    @Query("SELECT * FROM SubscribeEntity WHERE id = 2 LIMIT 1")
    fun getFirst(): SubscribeEntity?

    @Query("SELECT * FROM SubscribeEntity WHERE id = 1")
    fun getIndustrySubscribe(): SubscribeEntity?

    @Query("SELECT * FROM SubscribeEntity WHERE id = 2")
    fun getAreaSubscribe(): SubscribeEntity?

    @Query("SELECT * FROM SubscribeEntity WHERE id = 3")
    fun getKeywordSubscribe(): SubscribeEntity?

    @Query("SELECT * FROM SubscribeEntity WHERE id = 4")
    fun getStageSubscribe(): SubscribeEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: SubscribeEntity)
}
