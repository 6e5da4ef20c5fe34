package com.belvodex.syh.model

import java.io.Serializable

/** A resource (an offer published by a supplier); price in hundredths, voiceDuration in seconds. */
class Resource : Serializable {
    var id: String? = null
    var name: String? = null
    var price: Long = 0L
    var description: String? = null
    var voiceUrl: String? = null
    var voiceDuration: Int = 0
    var shareLink: String? = null
    /** true when the current user has not bought it yet */
    var isBuyNot: Boolean = true
    var isAuthorSelf: Boolean = false
    var area: Area? = null
    var industry: Industry? = null
    var stage: ProjectStage = ProjectStage.NOT_LIMIT
    var account: Account? = null
    var services: MutableList<Service> = mutableListOf()
    var projects: MutableList<Project> = mutableListOf()
    var createdAt: Long = 0L
}
