package com.belvodex.syh.model

import java.io.Serializable

/** A user brought in by the current user's invite link, with the reward it earned (hundredths). */
class Invite : Serializable {
    var id: String? = null
    var name: String? = null
    var avatar: String? = null
    var phone: String? = null
    var reward: Long = 0L
    var createdAt: Long = 0L
}
