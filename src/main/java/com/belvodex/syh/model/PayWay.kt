package com.belvodex.syh.model

/** How a payment is made; value is what the server takes. */
enum class PayWay(val value: Int) {
    WALLETPAY(0),
    WXPAY(1),
    ALIPAY(2)
}
