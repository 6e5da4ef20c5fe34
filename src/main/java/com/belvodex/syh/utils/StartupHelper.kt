package com.belvodex.syh.utils

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco
import com.orhanobut.logger.LogLevel
import com.orhanobut.logger.Logger

/** What the Kotlin screens need set up once at start: the logger (full in debug builds) and Fresco. */
object StartupHelper {

    @JvmStatic
    fun start(app: Application, debug: Boolean) {
        Logger.init("heli").logLevel(if (debug) LogLevel.FULL else LogLevel.NONE)
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app)
        }
    }
}
