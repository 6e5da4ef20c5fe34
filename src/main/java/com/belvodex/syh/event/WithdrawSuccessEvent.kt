package com.belvodex.syh.event

/** Posted after a withdrawal went through. */
class WithdrawSuccessEvent private constructor() {

    companion object {
        @JvmStatic
        fun create(): WithdrawSuccessEvent = WithdrawSuccessEvent()
    }
}
