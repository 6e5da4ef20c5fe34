package com.belvodex.syh.model

import java.io.Serializable

/** A conference one can join; price in hundredths (0 = free). */
class HeliConf : Serializable {
    var id: String? = null
    var title: String? = null
    var image: String? = null
    var address: String? = null
    var startTime: Long = 0L
    var price: Long = 0L
    var description: String? = null
}
