package com.belvodex.syh.model

import java.io.Serializable

/** The current user's application to a conference. */
class ConfApply : Serializable {
    var id: String? = null
    var conf: HeliConf? = null
    var name: String? = null
    var phone: String? = null
    var amount: Long = 0L
    var createdAt: Long = 0L
}
