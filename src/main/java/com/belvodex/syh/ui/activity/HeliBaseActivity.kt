/*
 * Base activity that sets up a shared toolbar, up navigation and a network-error retry button once
 * a subclass's layout exists, and pauses the shared player when a screen goes to the background.
 * onPostCreate runs after subclasses set their layouts in onCreate. It checks the manifest for a
 * declared parent, installs any R.id.toolbar view as the action bar, and centres the manifest
 * label as the title. It then wires R.id.btn_net_error to reload the recycler manager when the
 * subclass is a LoaderHost. The hasParentActivity flag set there later decides what the home item
 * does.
 */
package com.belvodex.syh.ui.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.NavUtils
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import cn.magicwindow.o
import com.valvanor.host.LoaderHost
import com.belvodex.syh.R
import com.belvodex.syh.player.PlayerManager
import com.ralmebex.ui.BaseActivity

@SuppressLint("Registered")
open class HeliBaseActivity : BaseActivity() {

    /**
     * Set in onPostCreate from the manifest parent declaration, and stays false if that lookup
     * throws.
     */
    private var hasParentActivity: Boolean = false

    /**
     * Null until onPostCreate, and stays null for layouts without an R.id.toolbar view, so
     * setCenterTitle does nothing then.
     */
    protected var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultSetupEnabled(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        try {
            // Returns null when the manifest declares no parent for this component.
            val parentActivity = NavUtils.getParentActivityName(this, componentName)
            hasParentActivity = parentActivity != null
        } catch (e: PackageManager.NameNotFoundException) {
        }

        toolbar = findViewById(R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            if (hasParentActivity) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }

            onSetupToolbar(toolbar!!)
            try {
                // The centred title comes from this activity's manifest label, so each screen's
                // title follows its manifest entry.
                val info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
                val title = info.loadLabel(packageManager)
                setCenterTitle(title.toString())
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

        }

        // Runs whether or not a toolbar exists; it needs the layout already set so findViewById
        // can find the retry button.
        bindNetErrorRetry()
    }

    private fun bindNetErrorRetry() {
        val retry = findViewById<View>(R.id.btn_net_error)
        if (retry != null) {
            // Only LoaderHost subclasses get a listener, and the click handler fetches the
            // recycler manager again at click time.
            if (this is LoaderHost) {
                val host = getRecyclerManager()
                if (host != null) {
                    retry.setOnClickListener { v -> getRecyclerManager().reload() }
                }
            }
        }
    }

    protected fun onSetupToolbar(toolbar: Toolbar) {

    }

    protected fun setCenterTitle(title: String) {
        // Clears the activity title so the action bar's own title does not appear beside the
        // centred TextView.
        this.title = ""
        if (toolbar != null) {
            val textView = toolbar!!.findViewById(R.id.title) as TextView?
            if (textView != null) {
                textView.text = title
            }
        }
    }

    protected fun setCenterTitle(@StringRes titleId: Int) {
        val title = this.getString(titleId)
        setCenterTitle(title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home is handled as a back press only when a parent is declared; otherwise it falls
            // through to the superclass.
            android.R.id.home -> if (hasParentActivity) {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        o.a(this)
    }

    override fun onPause() {
        super.onPause()
        o.b(this)
        // Pausing the shared PlayerManager here stops playback whenever any subclass screen leaves
        // the foreground.
        PlayerManager.getInstance().pause()
    }
}
