/*
 * Main screen with three tabs: it hosts the home, discover and me fragments in a bottom tab bar,
 * routes launch intents and deep links, and fires startup network calls that cache account, config
 * and resource data. RxBus events and network results flow through Rx chains kept in one
 * CompositeDisposable, which onDestroy clears. A separate back-press chain is built in onResume
 * and cleared in onPause, so double-back-to-exit works only while the screen is in front. A
 * one-off red-dot badge is drawn as a WindowManager overlay above the discover icon and must be
 * removed before the activity dies.
 */
package com.belvodex.syh.ui.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.design.internal.BottomNavigationMenuView
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import cn.magicwindow.MLinkAPI
import cn.magicwindow.MWConfigs
import cn.magicwindow.MWConfiguration
import cn.magicwindow.mlink.MLinkCallback
import cn.magicwindow.mlink.Parameters
import cn.magicwindow.mlink.annotation.MLinkRouter
import com.belvodex.syh.BuildConfig
import com.belvodex.syh.R
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.network.AccountRepository
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.data.api.ApiFactory
import com.belvodex.syh.network.api.ResourceApi
import com.belvodex.syh.databinding.ActivityMainBinding
import com.belvodex.syh.event.AccountChangedEvent
import com.belvodex.syh.event.AccountUpdateEvent
import com.belvodex.syh.event.VipEvent
import com.belvodex.syh.event.VoiceGetEvent
import com.belvodex.syh.Navigator
import com.belvodex.syh.push.PushManager
import com.belvodex.syh.ui.fragment.DiscoverFragment
import com.belvodex.syh.ui.fragment.HomeFragment
import com.belvodex.syh.ui.fragment.MeFragment
import com.belvodex.syh.ui.helper.ToVipDialogHelper
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.AppConfig
import com.belvodex.syh.utils.CacheManager
import com.belvodex.syh.utils.PermissionUtils
import com.belvodex.syh.utils.toast.ToastUtils
import com.ralmebex.rx.RxBus
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils
import com.loopeer.appupdate.AppUpdater
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * MLinkRouter marks this activity as a deep-link target; initMLink registers the instance with
 * MLinkAPI and parseMlink hands it each incoming intent.
 */
@MLinkRouter
class MainActivity : HeliBaseActivity() {


    private lateinit var binding: ActivityMainBinding
    /**
     * Pairs of tab tag and fragment, in tab-bar order: home, discover, me, the same order
     * setCurrentItem and addBadge's child index 1 rely on.
     */
    private lateinit var fragments: Array<Pair<String, Fragment>>
    /**
     * Full width of the tab bar, captured after first layout; the show and hide animations scale
     * the width against it, so it stays 0 until that post runs.
     */
    private var navBottomWidth: Int = 0
    /**
     * Overlay view attached to the WindowManager, not to this activity's layout; null means no
     * badge is on screen.
     */
    private var badgeView: ImageView? = null

    private fun checkUpdate() {
        // Prompts for an update only when the server reports a successful response with a
        // versionCode above the installed one; failures are dropped by the empty error handler.
        disposable.add(
                ApiFactory.getInstance().version()
                        .filter { it.isSuccessful }
                        .map { it.data }
                        .filter { it.versionCode > BuildConfig.VERSION_CODE }
                        .doOnNext { version ->
                            AppUpdater.update(
                                    this@MainActivity,
                                    version.message,
                                    version.description,
                                    version.url,
                                    getString(R.string.app_name),
                                    R.mipmap.ic_launcher,
                                    "com.belvodex.syh.apkDownload.fileProvider"
                            )
                        }
                        .subscribe({ }, { }))
    }

    private lateinit var toVipHelper: ToVipDialogHelper

    private val disposable = CompositeDisposable()

    private val backClickDisposable = CompositeDisposable()

    private val backClickSource = PublishSubject.create<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarLight(false)
        // The binding must exist before initView, which reads bottomTabBar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Created before parseIntent and isShowToVipDialog, which both may use it.
        toVipHelper = ToVipDialogHelper(this)
        val configuration = MWConfiguration(this).apply {
            setDebugMode(false)
        }

        initMLink(configuration)

        initView()

        getResourceSelections()

        doInitialize()

        registerEvent()

        parseIntent()

        // The update prompt is skipped when the VIP dialog is shown at start.
        if (!isShowToVipDialog()) {
            checkUpdate()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Replacing the stored intent lets parseIntent read the new extras and data rather than
        // those of the first launch.
        setIntent(intent)
        parseIntent()
    }

    private fun parseIntent() {
        val msgType = intent.getIntExtra("EXTRA_MSG_type", -1)
        when (msgType) {
            // Message type 0 or 2 opens the message center and 1 opens private messages; the
            // default -1 or any other value opens nothing.
            0, 2 -> {
                Navigator.toMessageCenter(this)
            }
            1 -> {
                Navigator.toPrivateMessages(this)
            }
        }

        // An unknown tag leaves the current tab unchanged.
        intent.getStringExtra("extra_tab_tag")?.apply {
            when (this) {
                TAG_ME -> setCurrentItem(2)
                TAG_HOME -> setCurrentItem(0)
                TAG_DISCOVER -> setCurrentItem(1)
            }
        }

        parseMlink()
    }

    private fun registerEvent() {
        disposable.add(
                RxBus.getInstance()
                        .toObservable(AccountChangedEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // Called only for its side effect of showing the dialog; the returned
                            // flag is ignored here.
                            isShowToVipDialog()
                        }
                        .subscribe()
        )

        // Unlike the first subscription, these three run on whatever thread RxBus delivers on,
        // since they have no observeOn.
        disposable.add(
                RxBus.getInstance()
                        .toObservable(AccountUpdateEvent::class.java)
                        .doOnNext { updateAccount() }
                        .subscribe()
        )

        disposable.add(
                RxBus.getInstance()
                        .toObservable(VoiceGetEvent::class.java)
                        .doOnNext { getVoice(it) }
                        .subscribe()
                )

        disposable.add(
                RxBus.getInstance()
                        .toObservable(VipEvent::class.java)
                        .doOnNext { toVip() }
                        .subscribe()
        )
    }

    private fun getVoice(it: VoiceGetEvent) {
        disposable.add(
                ResourceApi.getInstance().getVoice(it.id)
                        .filter { it.isSuccessful }
                        .doOnNext { RxBus.getInstance().send(it.data) }
                        .subscribe({ }, { }))
    }

    private fun toVip() {
        disposable.add(
                AccountRepository.NetworkTransformer
                        .transform(this, ApiClient.getInstance().getVipInfo())
                        .doOnNext { AccountUtils.saveAccount(it) }
                        .subscribe({ }, { })
        )
    }

    private fun getResourceSelections() {
        AccountRepository.NetworkTransformer
                .transform(ApiFactory.getInstance().selections())
                .subscribeOn(Schedulers.io())
                .doOnNext { CacheManager.instance.putSelections(it) }
                .doOnNext { CacheManager.instance.putAreas(it.areas) }
                .subscribe({ }, { })
    }

    private fun initMLink(config: MWConfiguration) {
        MWConfigs.setup(config)
        MLinkAPI.getInstance(this).register(this)
    }


    private fun initView() {
        // The tag strings here are the values the tab listener matches on fragment tags and that
        // extra_tab_tag selects.
        fragments = arrayOf(
                TAG_HOME to HomeFragment(),
                TAG_DISCOVER to DiscoverFragment(),
                TAG_ME to MeFragment()
        )

        binding.bottomTabBar.setUp(fragments, supportFragmentManager)

        // A null tint list leaves the menu icons in their own colors.
        binding.bottomTabBar.itemIconTintList = null
        // Width is only known after layout, so it is read in a posted runnable; the badge is added
        // there only if it has never been marked as shown.
        binding.bottomTabBar.post {
            navBottomWidth = binding.bottomTabBar.width
            if (!AppConfig.isBadgeShown(this)) {
                addBadge()
            }
        }
        // showBadgeView starts true, so picking home or me first keeps the badge; once discover is
        // picked it becomes false, and the next switch to home or me removes the badge for good.
        binding.bottomTabBar.addTabCheckListener { _, fragment ->

            when (fragment?.tag) {
                TAG_ME -> {
                    if (badgeView != null && !showBadgeView) {
                        hideBadge()
                    }
                    AccountManager.trackMeTab()
                }

                TAG_HOME -> {
                    if (badgeView != null && !showBadgeView) {
                        hideBadge()
                    }
                    AccountManager.trackHomeTab()
                }


                TAG_DISCOVER -> {
                    showBadgeView = false
                    AccountManager.trackDiscoverTab()
                }
            }
        }
    }

    private fun hideBadge() {
        if (badgeView != null) {
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.removeView(badgeView)
            // Marking it shown here keeps addBadge from running on later launches.
            AppConfig.setBadgeShown(this, true)
            badgeView = null
        }
    }


    private fun addBadge() {

        // The first child of the tab bar is the menu view whose children are the tab items.
        val menuView = binding.bottomTabBar.getChildAt(0) as BottomNavigationMenuView
        menuView.post {
            this@MainActivity.runOnUiThread {
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val rect = Rect()
                // Child 1 is the discover tab; its icon's on-screen rectangle is where the badge
                // is anchored.
                menuView
                        .getChildAt(1)
                        .findViewById<View>(com.ralmebex.R.id.icon).getGlobalVisibleRect(rect)
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.apply {
                    // Top-left gravity makes x and y absolute screen coordinates; the flags let
                    // touches and focus pass through to the tab bar beneath.
                    this.gravity = Gravity.TOP or Gravity.LEFT
                    this.flags =
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    // An 8dp square sits 1.5dp right of and 1.5dp above the icon's top-right
                    // corner, e.g. with 3 px per dp an icon ending at x=400, y=1800 puts the badge
                    // at 404, 1796 with a 24px side.
                    this.x = rect.right + DisplayUtils.dpToPx(this@MainActivity, 1.5f)
                    this.y = rect.top - DisplayUtils.dpToPx(this@MainActivity, 1.5f)
                    this.width = DisplayUtils.dpToPx(this@MainActivity, 8F)
                    this.height = DisplayUtils.dpToPx(this@MainActivity, 8F)
                }
                badgeView = ImageView(this)
                badgeView?.setBackgroundColor(Color.WHITE)
                badgeView?.setImageDrawable(resources.getDrawable(R.drawable.badge_circle))
                windowManager.addView(badgeView, layoutParams)
            }
        }
    }

    /**
     * 显示底部导航栏
     */
    fun showBottomNav() {
        val heightPx = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_height)
        // Skips the animation when the bar is already at full height.
        if (binding.bottomTabBar.height != heightPx) {
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.addUpdateListener { animation ->
                run {
                    run {
                        // Height and width grow together from 0 to full with the animation
                        // fraction, e.g. at fraction 0.5 a 168px height becomes 84.
                        binding.bottomTabBar.layoutParams.height =
                                (heightPx * 1.0f * animation.animatedFraction).toInt()
                        binding.bottomTabBar.layoutParams.width =
                                (navBottomWidth * 1.0f * animation.animatedFraction).toInt()
                        binding.bottomTabBar.requestLayout()
                    }
                }
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The badge reappears only after the bar has fully expanded.
                    badgeView?.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            valueAnimator.start()
        }
    }

    fun hideBottomNav() {
        if (binding.bottomTabBar.height != 0) {
            val heightPx = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_height)
            // Animates from 0 to 1 but applies 1 minus the fraction, so the bar shrinks from full
            // size to zero.
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.addUpdateListener { animation ->
                run {
                    binding.bottomTabBar.layoutParams.height =
                            (heightPx * 1.0f * (1 - animation.animatedFraction)).toInt()
                    binding.bottomTabBar.layoutParams.width =
                            (navBottomWidth * 1.0f * (1 - animation.animatedFraction)).toInt()
                    binding.bottomTabBar.requestLayout()
                }
            }
            valueAnimator.start()
            // The badge is hidden at once rather than after the collapse ends.
            badgeView?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        // The 100ms debounce folds a burst of presses into one; each surviving press shows the
        // toast, and timeInterval measures the gap since the previous one. skip(1) drops the first
        // gap, which is measured from subscription, so a press at t=0 only toasts and a press at
        // t=1500 finishes because 1500 is under EXIT_TIMEOUT; at t=2900 it would toast again
        // instead.
        backClickDisposable.add(backClickSource
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { _ ->
                    ToastUtils.show(this@MainActivity, R.string.double_click_to_exit)
                }
                .timeInterval(TimeUnit.MILLISECONDS)
                .skip(1)
                .filter { it.time() < EXIT_TIMEOUT }
                .subscribe { finish() })
    }

    private fun setCurrentItem(position: Int) {
        // Position 0 or any value other than 1 or 2 selects the home tab.
        var tabId = R.id.nav_home
        when (position) {
            1 -> {
                tabId = R.id.nav_discover
            }
            2 -> {
                tabId = R.id.nav_me
            }
        }
        binding.bottomTabBar.selectedItemId = tabId
    }

    override fun onPause() {
        super.onPause()
        // This disposes only the back-press chain, which onResume adds again.
        backClickDisposable.clear()
    }

    override fun onBackPressed() {
        // The activity is not finished directly; the chain built in onResume decides whether this
        // press exits.
        backClickSource.onNext(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        toVipHelper.release()
        disposable.clear()
        // The overlay lives in the WindowManager, so it has to be removed explicitly or it stays
        // attached after the activity is gone.
        badgeView?.let { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it) }
        badgeView = null
    }

    /**
     * (1) 初始化操作；
     * (2) 动态权限；
     */
    private fun doInitialize() {
        PermissionUtils.check(this)

        // Saves the upload token and, from customData, the income tip and minimum withdraw amount;
        // a null customData stores null for both.
        disposable.add(AccountRepository.NetworkTransformer
                .transform(ApiFactory.getInstance().favorite())
                .doOnNext {
                    AppConfig.saveUpToken(this@MainActivity, it.upToken)
                }
                .doOnNext { AppConfig.saveIncomeTip(this, it.customData?.incomeTip) }
                .doOnNext { AppConfig.saveMinWithdrawAmount(this, it.customData?.minWithdrawAmount) }
                .subscribe({ }, { }))

        PushManager.getInstance().register(this)

        updateAccount()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The cache is cleared only when PermissionUtils reports true for this result.
        if (PermissionUtils.onResult(this, requestCode, grantResults))
            CacheManager.instance.clear()
    }

    fun updateAccount() {
        // Skipped for logged-out users; on success the fresh account replaces the saved one, and
        // failures are ignored.
        if (AccountUtils.isLoggedIn()) {
            disposable.add(ApiClient.getInstance()
                    .getAccount(null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it.isSuccessful }
                    .map { it.data }
                    .doOnNext { AccountUtils.saveAccount(it) }
                    .subscribe({ }, { }))
        }
    }

    private fun parseMlink() {
        // Intents with a data URI are parsed directly; otherwise parse is given a callback that
        // does nothing with the parameters.
        if (intent.data != null) {
            MLinkAPI.getInstance(this).parse(this, intent.data)
        } else {
            MLinkAPI.getInstance(this)
                    .parse(this, object : MLinkCallback {
                        override fun execute(params: Parameters?) {}
                    })
        }
    }

    /**
     * Cleared on the first visit to the discover tab; read by the tab listener to decide when to
     * remove the badge.
     */
    private var showBadgeView: Boolean = true

    private fun isShowToVipDialog(): Boolean {
        val account = AccountUtils.getAccount()
        // The dialog is shown only when an account is saved and its getHeliBean() value is not 0;
        // true tells the caller the dialog was shown.
        return if (account != null && account.getHeliBean() != 0) {
            toVipHelper.show()
            true
        } else {
            false
        }
    }

    companion object {
        private const val TAG = "MainActivity"

        /**
         * Milliseconds allowed between two back presses for the second to close the screen.
         */
        private const val EXIT_TIMEOUT = 2000L

        const val TAG_HOME = "home"
        const val TAG_DISCOVER = "discover"
        const val TAG_ME = "me"
    }
}
