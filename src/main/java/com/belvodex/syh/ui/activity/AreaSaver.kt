/*
 * RxJava Consumer that replaces all stored areas with those in a ResourceSelections, flattening
 * one level of children into the same table.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Consumer
import com.belvodex.syh.db.DbInitializer.Database
import com.belvodex.syh.model.Area
import com.belvodex.syh.model.ResourceSelections

internal object AreaSaver : Consumer<ResourceSelections> {
    override fun accept(it: ResourceSelections) {
        saveAreas(it)
    }

    // Stores the areas as one flat list, each child pointing to its parent area.
    fun saveAreas(it: ResourceSelections) {
        val areas = it.areas
        // When areas is null the method returns without clearing the table, so the old rows stay.
        if (areas != null) {
            val res = mutableListOf<Area>()
            areas.forEach { area ->
                res.add(area)

                val children = area.children

                if (children != null) {
                    // Only direct children are added, so one area with two children yields three
                    // rows.
                    children.forEach {
                        it.parentId = area.id
                        res.add(it)
                    }
                }
            }

            // Deleting before inserting leaves the table holding exactly this list.
            Database.areaDao().deleteAll()
            Database.areaDao().insertAll(*res.toTypedArray())
        }
    }

}
