package com.belvodex.syh.model

import android.support.annotation.DrawableRes
import com.belvodex.syh.model.enums.ProductTag
import java.io.Serializable

/** A VIP membership product; price in hundredths. */
class VipProduct : Serializable {
    var id: String? = null
    var expiresStr: String? = null
    var price: Long = 0L
    var priceDesc: String? = null
    var tag: ProductTag = ProductTag.NONE
    /** 1 when the user has already bought it */
    var isBought: Int = 0

    /** The background of the product's tag; 0 when it has none. */
    val labelBg: Int
        @DrawableRes get() = tag.labelBg
}
