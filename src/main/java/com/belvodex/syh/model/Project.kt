/*
 * Serializable holder for one project's details, with area, industry and stage kept as model
 * objects rather than ids.
 */
package com.belvodex.syh.model

import java.io.Serializable

/** A building project from the project library. */
class Project : Serializable {
    var id: String? = null
    var name: String? = null
    var address: String? = null
    var area: Area? = null
    var industry: Industry? = null
    var stage: ProjectStage? = null
    var investment: String? = null
    var description: String? = null
    var createdAt: Long = 0L
}
