package com.belvodex.syh.model

import java.io.Serializable

/** A bank card bound to the account (withdrawals go to it). */
class BankCard : Serializable {
    var name: String? = null
    var cardNo: String? = null
    var bankName: String? = null
}
