/*
 * Consumer that replaces every stored industry row with the industries array of a
 * ResourceSelections.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Consumer
import com.belvodex.syh.db.DbInitializer.Database
import com.belvodex.syh.model.ResourceSelections

internal object ResourceSelectionsSaver : Consumer<ResourceSelections> {
    override fun accept(it: ResourceSelections) {
        saveSelections(it)
    }

    fun saveSelections(it: ResourceSelections) {
        // Deleting first means rows missing from the new array do not survive.
        Database.industryDao().deleteAll()
        Database.industryDao().insertAll(*it.industries)
    }

}
