package com.belvodex.syh.model

import java.io.Serializable

/**
 * A user of the app as the server sends it: profile, wallet (in hundredths), VIP state and
 * the supplier details shown on the account screen.
 */
class Account : Serializable {
    var id: String? = null
    var name: String? = null
    var avatar: String? = null
    var phone: String? = null
    var company: String? = null
    var title: String? = null
    var bio: String? = null
    var product: String? = null
    var inviteLink: String? = null
    /** hundredths */
    var wallet: Long = 0L
    /** 1 = VIP, 0 = not */
    var isVip: Int = 0
    private var heliBean: Int = 0
    var area: Area? = null
    var bankCard: MutableList<BankCard> = mutableListOf()
    var saleArea: MutableList<SaleArea> = mutableListOf()
    var supplierFavorite: MutableList<Favorite> = mutableListOf()

    fun getHeliBean(): Int = heliBean

    /** An account the server sent without its identifying details. */
    fun isEmptyAccountInfo(): Boolean = id.isNullOrEmpty() && name.isNullOrEmpty() && phone.isNullOrEmpty()

    /** The account's own area name; [address] is the loaded region data the screen waits for. */
    fun getFromArea(address: Any): String = area?.name ?: ""

    /** The names of the areas the account sells to, joined by [separator]. */
    fun getSaleAreaStr(address: Any, separator: String): String =
            saleArea.mapNotNull { it.area?.name }.joinToString(separator)

    class SaleArea : Serializable {
        var area: Area? = null
    }
}
