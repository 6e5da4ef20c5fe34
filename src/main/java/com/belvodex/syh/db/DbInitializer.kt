/*
 * Holds the app's single Room database in a field that init fills once, and the nested Database
 * object hands out each DAO from it. Any DAO call before init throws IllegalStateException.
 */
package com.belvodex.syh.db

import android.arch.persistence.room.Room
import android.content.Context
import com.belvodex.syh.db.dao.AreaDao
import com.belvodex.syh.db.dao.ContactDao
import com.belvodex.syh.db.dao.IndustryDao
import com.belvodex.syh.db.dao.ReadProjectsDao
import com.belvodex.syh.db.dao.SubscribeDao
import com.belvodex.syh.model.Industry
import io.reactivex.Flowable

/**
 * Opens the Room database of the Kotlin screens once, at start-up ([init]); [Database] hands out
 * its DAOs.
 */
object DbInitializer {

    @Volatile
    private var db: AppDatabase? = null

    @JvmStatic
    fun init(context: Context) {
        // Double-checked locking: the unlocked test skips the lock once the database is built, and
        // the second test stops two racing threads from building two databases.
        if (db == null) {
            synchronized(this) {
                if (db == null) {
                    // The application context is kept rather than the one passed in, so an
                    // activity given to init is not held by the database.
                    db = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java,
                            AppDatabase.DATABASE_NAME).build()
                }
            }
        }
    }

    private fun database(): AppDatabase =
            db ?: throw IllegalStateException("DbInitializer.init(context) has not run")

    object Database {

        // getIndustries lacks JvmStatic, so Java callers reach it through this instance.
        @JvmStatic
        fun getInstance(): Database = this

        @JvmStatic
        fun areaDao(): AreaDao = database().areaDao()

        @JvmStatic
        fun industryDao(): IndustryDao = database().industryDao()

        @JvmStatic
        fun subscribeDao(): SubscribeDao = database().subscribeDao()

        @JvmStatic
        fun contactDao(): ContactDao = database().contactDao()

        @JvmStatic
        fun readProjectsDao(): ReadProjectsDao = database().readProjectsDao()

        /** All stored industries, read when subscribed. */
        fun getIndustries(): Flowable<List<Industry>> = Flowable.fromCallable { industryDao().getAll() }
    }
}
