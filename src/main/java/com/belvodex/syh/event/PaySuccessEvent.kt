package com.belvodex.syh.event

import com.belvodex.syh.model.PayType

/** Posted when a payment went through; payType tells what was paid for, id the thing paid. */
class PaySuccessEvent(val payType: PayType, val id: String? = null)
