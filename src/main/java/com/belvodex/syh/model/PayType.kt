package com.belvodex.syh.model

/** What a payment is for; value is what the server takes. */
enum class PayType(val value: Int) {
    PAY_VIP(1),
    PAY_RESOURCE(2),
    PAY_RESOURCE_SERVICE(3),
    PAY_CONF(4)
}
