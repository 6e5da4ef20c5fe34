/*
 * Bottom navigation bar that shows one fragment per tab inside the android.R.id.tabcontent
 * container. setUp stores the tag-and-fragment pairs and the FragmentManager, marks the bar
 * initialized and shows tab 0. Each item selection then passes the item's order to setCurTab,
 * which detaches the current fragment, attaches or adds the chosen one and notifies listeners. The
 * selected index is saved with the view state; on restore, the other tabs are detached before that
 * tab is reselected.
 */
package com.belvodex.syh.ui.widget

import android.content.Context
import android.os.Parcelable
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.SaveState
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import com.belvodex.syh.event.TabReselectEvent
import com.ralmebex.rx.RxBus

class BottomTabBar : BottomNavigationView {

    /**
     * Each pair is a fragment tag and the fragment instance added under that tag the first time
     * its tab is shown.
     */
    private lateinit var tabs: Array<Pair<String, Fragment>>
    private lateinit var fragmentManager: FragmentManager
    private var tabCheckListeners: MutableList<(Int, Fragment?) -> Unit>? = null
    private var curFragment: Fragment? = null
    /**
     * Index of the shown tab; stays -1 until a tab is set, and restore skips reselection while it
     * is -1.
     */
    private var curPoi = -1

    private var firstTapTime = 0L

    private var inited = false
    private var attached = false

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        setOnNavigationItemSelectedListener {
            // The item's order is used as the index into tabs, so item orders must run from 0 to
            // tabs.size - 1.
            setCurTab(it.order)
            true
        }
        // A second tap on the selected tab within the double-tap timeout posts an event with the current fragment's tag
        setOnNavigationItemReselectedListener {
            // Example with a 300 ms timeout: the first reselect stores its time; a second one 200
            // ms later gives diff 200, posts the event and clears the timer; a second one 500 ms
            // later restarts timing from that tap instead.
            when {
                firstTapTime == 0L -> firstTapTime = System.currentTimeMillis()
                else -> {
                    val diff = System.currentTimeMillis() - firstTapTime
                    when {
                        diff > ViewConfiguration.getDoubleTapTimeout() -> firstTapTime = System.currentTimeMillis()
                        else -> {
                            firstTapTime = 0L
                            if (diff <= ViewConfiguration.getDoubleTapTimeout()) {
                                RxBus.get().post(TabReselectEvent(curFragment?.tag))
                            }
                        }
                    }
                }
            }
        }
    }

    fun setUp(tabs: Array<Pair<String, Fragment>>, fragmentManager: FragmentManager) {
        try {
            rootView.findViewById<View>(android.R.id.tabcontent)
        } catch (e: Exception) {
            throw RuntimeException("\"Your TabHost must have a FrameLayout whose id attribute is \"\n" +
                    "+ \"'android.R.id.tabcontent'\"")
        }

        this.tabs = tabs
        this.fragmentManager = fragmentManager

        inited = true
        setCurTab(0)
    }

    private fun checkInit() {
        if (!inited) throw RuntimeException("init configs first")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val saveState = SaveState(superState)
        saveState.curPoi = curPoi
        return saveState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SaveState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state!!.superState)
        if (state.curPoi != -1) {
            // Runs before setCurTab so only the restored tab's fragment stays attached when it is
            // shown; tabs must already be set by setUp.
            detachOthers(tabs[state.curPoi].first)
            setCurTab(state.curPoi)
        }
    }

    private fun setCurTab(poi: Int) {
        checkInit()
        if (!attached && poi >= tabs.size) return
        curPoi = poi

        val tag = tabs[poi].first
        val addedFragment = fragmentManager.findFragmentByTag(tag)
        // The tagged fragment is already shown, so nothing is committed, though curPoi was still
        // updated above.
        if (curFragment != null && addedFragment == curFragment) return

        val transaction = fragmentManager.beginTransaction()

        curFragment?.let { transaction.detach(it) }
        curFragment = addedFragment
        // No fragment has this tag yet, so the pair's instance is added under its tag, letting
        // later lookups by tag find it.
        if (curFragment == null) {
            curFragment = tabs[poi].second
            transaction.add(android.R.id.tabcontent, tabs[poi].second, tabs[poi].first)
        } else {
            transaction.attach(addedFragment)
        }

        // Committing is allowed after the host's state is saved; such a change may be missing
        // after a restore.
        transaction.commitAllowingStateLoss()

        tabCheckListeners?.forEach { it(poi, curFragment) }
    }

    private fun detachOthers(tag: String) {

        val curFragmentTag = tag
        val transaction = fragmentManager.beginTransaction()
        tabs.forEach {
            if (it.first != curFragmentTag && !it.second.isDetached) {
                transaction.detach(it.second)
            }
        }
        // commitNow applies the detaches synchronously, and executePendingTransactions runs any
        // other queued transactions, so setCurTab sees the final state.
        transaction.commitNow()
        fragmentManager.executePendingTransactions()
    }

    fun addTabCheckListener(block: (Int, Fragment?) -> Unit) {
        if (tabCheckListeners == null) tabCheckListeners = mutableListOf()
        tabCheckListeners?.add(block)
    }

}
