package com.belvodex.syh.model

import java.io.Serializable

/** One wallet movement; amount in hundredths, negative for money going out. */
class TransactionRecord : Serializable {
    var id: String? = null
    var title: String? = null
    var amount: Long = 0L
    var createdAt: Long = 0L
}
