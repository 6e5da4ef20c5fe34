package com.belvodex.syh.model

import java.io.Serializable

/** The choices offered when publishing or filtering resources. */
class ResourceSelections : Serializable {
    var areas: List<Area>? = null
    var industries: Array<Industry> = emptyArray()
}
