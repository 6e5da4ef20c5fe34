package com.belvodex.syh.model

import java.io.Serializable

/** One entry of an account's supplier favourites; its presence marks the account as favoured. */
class Favorite : Serializable {
    var id: String? = null
    var accountId: String? = null
}
