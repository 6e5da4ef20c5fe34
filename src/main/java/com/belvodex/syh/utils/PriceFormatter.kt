package com.belvodex.syh.utils

import java.util.Locale

/** Prices in hundredths as shown to the user: 1250 -> "¥12.50". */
object PriceFormatter {

    @JvmStatic
    fun format(price: Long): String = String.format(Locale.US, "¥%.2f", price / 100.0)
}
