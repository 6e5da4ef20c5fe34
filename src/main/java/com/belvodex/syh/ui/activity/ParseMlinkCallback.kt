/*
 * YYBCallback implementation whose onSuccess and onFailed both return without doing anything.
 */
package com.belvodex.syh.ui.activity

import android.content.Context
import cn.magicwindow.mlink.YYBCallback

class ParseMlinkCallback internal constructor() : YYBCallback {
    override fun onSuccess() {

    }

    override fun onFailed(context: Context?) {

    }
}
