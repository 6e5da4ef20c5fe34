package com.belvodex.syh.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

/**
 * One subscription row: the id is the subscription type (TYPE_*) and contents holds its values
 * (area ids, industry ids, stage ids or keywords) joined by [SEPARATOR].
 */
@Entity
class SubscribeEntity() {
    @PrimaryKey
    var id: Int = 0
    var contents: String? = null

    @Ignore
    constructor(subscribeType: Int, areaIds: Array<String>?) : this() {
        id = subscribeType
        values = areaIds
    }

    /** The stored values, whatever the type. */
    var values: Array<String>?
        get() = contents?.let { if (it.isEmpty()) emptyArray() else it.split(SEPARATOR).toTypedArray() }
        set(value) {
            contents = value?.joinToString(SEPARATOR)
        }

    val areaIds: Array<String>? get() = values

    val keyword: Array<String>? get() = values

    companion object {
        const val TYPE_INDUSTRY = 1
        const val TYPE_AREA = 2
        const val TYPE_KEYWORD = 3
        const val TYPE_STAGE = 4
        const val SEPARATOR = "\u001f"
    }
}
