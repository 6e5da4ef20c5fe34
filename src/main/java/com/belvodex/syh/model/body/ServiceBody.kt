package com.belvodex.syh.model.body

import java.io.Serializable

/** One service of a resource being published; price in hundredths. */
class ServiceBody : Serializable {
    var name: String? = null
    var description: String? = null
    var price: Long = 0L
    var types: List<String>? = null
}
