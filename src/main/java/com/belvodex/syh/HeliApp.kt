/*
 * Application subclass that publishes itself through the static INSTANCE and, at process start,
 * runs the app's initializers in a fixed order: services, account utilities, TCAgent, the startup
 * helper, the network config for AccountManager, the database and RxDownloadConfig.
 */
package com.belvodex.syh

import android.annotation.SuppressLint
import android.content.Context
import android.support.multidex.MultiDex
import com.belvodex.syh.api.ServiceInitializer
import com.belvodex.syh.db.DbInitializer
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.network.DefaultNetworkConfig
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.RxDownloadConfig
import com.belvodex.syh.utils.StartupHelper
import com.tendcloud.tenddata.TCAgent
import zlc.season.rxdownload2.b.b_2

class HeliApp : BaseApp() {

    companion object {

        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var INSTANCE: HeliApp? = null
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any initializer runs, so anything they trigger already sees a non-null
        // INSTANCE; it is null until onCreate.
        INSTANCE = this
        ServiceInitializer.init(this)
        AccountUtils.init(this)
        TCAgent.init(this)
        StartupHelper.start(this, BuildConfig.DEBUG)
        AccountManager.setNetworkConfig(DefaultNetworkConfig(this,
                true, false))
        DbInitializer.init(this)
        b_2.a().a(RxDownloadConfig())
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded when the initializers above run.
        MultiDex.install(base)
    }

}
