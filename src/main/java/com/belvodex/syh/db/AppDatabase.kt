/*
 * Room database holding five entity tables at schema version 4, with one abstract DAO getter per
 * table for which Room generates the implementation.
 */
package com.belvodex.syh.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.belvodex.syh.db.dao.AreaDao
import com.belvodex.syh.db.dao.ContactDao
import com.belvodex.syh.db.dao.IndustryDao
import com.belvodex.syh.db.dao.ReadProjectsDao
import com.belvodex.syh.db.dao.SubscribeDao
import com.belvodex.syh.model.Area
import com.belvodex.syh.model.Contact
import com.belvodex.syh.model.Industry
import com.belvodex.syh.model.ReadProjects
import com.belvodex.syh.model.SubscribeEntity

/**
 * Changing any entity's schema requires raising version, and Room then needs a migration from 4
 * when the database is built, or opening an existing version-4 file fails.
 */
@Database(entities = [(Area::class),
    (Industry::class),
    (SubscribeEntity::class),
    (Contact::class),
    (ReadProjects::class)], version = 4)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        /**
         * Name of the database file; it is internal, so only this module can read it.
         */
        internal val DATABASE_NAME: String = "loopeer-heli4android-db"
    }

    abstract fun areaDao(): AreaDao

    abstract fun industryDao(): IndustryDao

    abstract fun subscribeDao(): SubscribeDao

    abstract fun contactDao(): ContactDao

    abstract fun readProjectsDao(): ReadProjectsDao
}
