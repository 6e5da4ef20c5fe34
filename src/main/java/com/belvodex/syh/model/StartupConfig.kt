package com.belvodex.syh.model

import java.io.Serializable

/** Settings the server hands the app at start-up: the upload token and wallet settings. */
class StartupConfig : Serializable {
    var upToken: String? = null
    var customData: CustomData? = null

    class CustomData : Serializable {
        var incomeTip: String? = null
        /** hundredths */
        var minWithdrawAmount: Long? = null
    }
}
