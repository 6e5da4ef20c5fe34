/*
 * Collects profile edits for updateProfile; properties change only through the setters, which
 * chain, e.g. ProfileBody().setName(n).setBio(b).
 */
package com.belvodex.syh.model.body

/** The profile fields to change; only those set are sent. Setters return the body. */
class ProfileBody {
    var name: String? = null
        private set
    var company: String? = null
        private set
    var bio: String? = null
        private set
    var product: String? = null
        private set
    var title: String? = null
        private set
    var saleAreaIds: Array<String>? = null
        private set

    /**
     * apply runs the assignment on this body and returns the body, which is what lets the setters
     * chain.
     */
    fun setName(name: String?): ProfileBody = apply { this.name = name }
    fun setCompany(company: String?): ProfileBody = apply { this.company = company }
    fun setBio(bio: String?): ProfileBody = apply { this.bio = bio }
    fun setProduct(product: String?): ProfileBody = apply { this.product = product }
    fun setTitle(title: String?): ProfileBody = apply { this.title = title }
    fun setSaleAreaIds(ids: Array<String>?): ProfileBody = apply { this.saleAreaIds = ids }
}
