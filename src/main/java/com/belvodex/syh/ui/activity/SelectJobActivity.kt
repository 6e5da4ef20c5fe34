/*
 * Shows the job titles from a string resource as one unpaged list and lets the user pick one. When
 * opened with extra_from 6, the choice is saved to the server profile; otherwise it is returned to
 * the caller as a result. requestData hands the local array to pages rather than building a
 * request. The adapter starts with the job from extra_job preselected. Each selection change
 * invalidates the options menu, so the save item's enabled state tracks whether a job is chosen.
 */
package com.belvodex.syh.ui.activity

import android.app.Activity
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import com.valvanor.uipattern.IPageRecycler
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivitySelectJobBinding
import com.belvodex.syh.model.Account
import com.belvodex.syh.model.body.ProfileBody
import com.belvodex.syh.network.NetworkTransformer
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.ui.adapter.SetJobAdapter
import com.belvodex.syh.ui.widget.DividerItemDecoration
import com.belvodex.syh.utils.toast.ToastUtils
import com.ralmebex.http.BaseResponse
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable
import io.reactivex.functions.Consumer

class SelectJobActivity : HeliBaseActivity(), IPageRecycler<String> {
    override fun getExtraItemCount(): Int {
        return 0
    }

    override fun requestIsOffset(): Boolean {
        return false
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<List<String>>>? {
        // the job list is local, so it is handed to the pages directly instead of being requested
        val array = resources.getStringArray(R.array.account_edit_jobs).asList()
        pages.setData(array)
        // No Flowable is returned because the rows were already set on pages above.
        return null
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<String> {
        adapter = SetJobAdapter(this)
        // Rebuilding the menu re-runs onPrepareOptionsMenu after every selection change.
        adapter.setOnChanged {
            invalidateOptionsMenu()
        }

        // Holds the job read from extra_job in onCreate, or null when that extra was absent.
        adapter.selected =selectPreValue

        return adapter
    }

    override fun onBackPressed() {
        // In the server-save mode a job is mandatory: with an empty or null selection, back shows
        // a toast and the activity stays open.
        if (from == 6) {
            if (TextUtils.isEmpty(adapter.selected)) {
                ToastUtils.show(this, getString(R.string.toast_unselected_job))
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Set from extra_from, defaulting to 0; the value 6 selects mandatory selection and server
     * saving, and any other value returns the job as a result.
     */
    private var from = 0

    private var selectPreValue: String? = null
    lateinit var adapter: SetJobAdapter

    lateinit var binding: ActivitySelectJobBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ActivitySelectJobBinding>(this, R.layout.activity_select_job)

        selectPreValue = intent.getStringExtra("extra_job")
        from = intent.getIntExtra("extra_from", 0)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The whole array arrives at once, so paging is turned off.
        pages.setPagingEnabled(false)
        pages.getRecyclerView().addItemDecoration(
                DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_save -> {
                // Repeats the menu's enabled check in case the item is triggered while no job is
                // selected.
                if (TextUtils.isEmpty(adapter.selected)) {
                    ToastUtils.show(this, R.string.account_edit_job_toast)
                    return true
                }
                doSubmit()
                return true
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun doSubmit() {
        // save the job on the server instead of returning it to the caller
        if (from == 6) {
            // The doOnNext callbacks run in the order added, so AccountConsumer stores the updated
            // Account before finish closes the screen.
            addDisposable(NetworkTransformer.transform(ApiClient.create().updateProfile(

                    ProfileBody().setTitle(adapter.selected)))
                    .doOnNext(AccountConsumer)
                    .doOnNext(Consumer<Account> { finish() }).subscribe())
        } else {
            // The launching intent is reused as the result, so its other extras go back along with
            // the new extra_job.
            val intent = getIntent()
            intent.putExtra("extra_job", adapter.selected)

            setResult(Activity.RESULT_OK, getIntent())
            finish()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_save)?.apply {
            // Empty and null selections both disable saving.
            isEnabled = !TextUtils.isEmpty(adapter.selected)
        }
        return super.onPrepareOptionsMenu(menu)
    }
}
