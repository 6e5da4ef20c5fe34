package com.belvodex.syh.model

import java.io.Serializable

/** The description of a resource being published: text and its images (upload keys and local files). */
class ResourceDesc : Serializable {
    var content: String? = null
    var imageKeys: List<String>? = null
    var imageLocalUrls: List<String>? = null
    var imageKeyMap: Map<String, String>? = null
}
