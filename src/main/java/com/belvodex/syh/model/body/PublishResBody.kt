package com.belvodex.syh.model.body

/** A resource to publish, built by PublishResValidator; ids refer to area, industry and stage. */
class PublishResBody {
    var name: String? = null
    var areaId: String? = null
    var industryId: String? = null
    var stageId: String? = null
    var description: String? = null
    var imageKeys: List<String>? = null
    var service: List<ServiceBody>? = null
        private set

    fun setService(service: List<ServiceBody>?): PublishResBody = apply { this.service = service }
}
