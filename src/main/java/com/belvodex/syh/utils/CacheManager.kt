package com.belvodex.syh.utils

import com.belvodex.syh.db.DbInitializer
import com.belvodex.syh.model.Area
import com.belvodex.syh.model.ResourceSelections
import io.reactivex.schedulers.Schedulers

/**
 * The selections (areas, industries) the server sent: kept in memory for this run and written
 * to the Room tables off the main thread.
 */
class CacheManager private constructor() {

    @Volatile
    var selections: ResourceSelections? = null
        private set

    @Volatile
    var areas: List<Area>? = null
        private set

    fun putSelections(selections: ResourceSelections) {
        this.selections = selections
        val industries = selections.industries
        Schedulers.io().scheduleDirect {
            val dao = DbInitializer.Database.industryDao()
            dao.deleteAll()
            dao.insertAll(*industries)
        }
    }

    /** Stores the area tree as one flat table, each child pointing to its parent. */
    fun putAreas(areas: List<Area>?) {
        this.areas = areas
        if (areas == null) return
        val flat = mutableListOf<Area>()
        fun addAll(list: List<Area>, parentId: String?) {
            list.forEach { area ->
                if (parentId != null) area.parentId = parentId
                flat.add(area)
                area.children?.let { addAll(it, area.id) }
            }
        }
        addAll(areas, null)
        Schedulers.io().scheduleDirect {
            val dao = DbInitializer.Database.areaDao()
            dao.deleteAll()
            dao.insertAll(*flat.toTypedArray())
        }
    }

    /** Forgets what is held in memory; the tables are refilled by the next put. */
    fun clear() {
        selections = null
        areas = null
    }

    companion object {
        @JvmStatic
        val instance: CacheManager by lazy { CacheManager() }
    }
}
