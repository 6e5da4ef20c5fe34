package com.belvodex.syh.model

import java.io.Serializable

/** A message from the app's operators (also used for system messages). */
class OfficialMessage : Serializable {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var image: String? = null
    var url: String? = null
    var createdAt: Long = 0L
}
