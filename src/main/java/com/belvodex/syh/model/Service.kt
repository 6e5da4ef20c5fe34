package com.belvodex.syh.model

import java.io.Serializable

/** A paid service offered with a resource; price in hundredths. */
class Service : Serializable {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var price: Long = 0L
    var isBuyNot: Boolean = false
}
