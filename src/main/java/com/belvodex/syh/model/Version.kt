package com.belvodex.syh.model

import java.io.Serializable

/** The latest app version the server offers. */
class Version : Serializable {
    var versionCode: Int = 0
    var versionName: String? = null
    var message: String? = null
    var description: String? = null
    var url: String? = null
}
