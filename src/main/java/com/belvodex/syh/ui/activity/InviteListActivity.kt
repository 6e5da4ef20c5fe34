/*
 * Paged list of the current user's invites, driven through the recycler manager. The IPageRecycler
 * overrides supply the request, the adapter and page-number paging. onPostCreate configures the
 * manager's empty state, divider and load listener after the base class has set up the toolbar.
 * The header row appears only after a load completes with a nonzero total count.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.valvanor.page.listener.PageLoadListener
import com.valvanor.uipattern.IPageRecycler
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityInviteListBinding
import com.belvodex.syh.model.Invite
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.ui.adapter.InviteListAdapter
import com.belvodex.syh.ui.decoration.ConfSpacingDecoration
import com.belvodex.syh.utils.AccountUtils
import com.ralmebex.http.BaseResponse
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable

class InviteListActivity : HeliBaseActivity(), IPageRecycler<Invite> {

    private lateinit var binding: ActivityInviteListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite_list)
        // The user is bound once here, and nothing in this class rebinds it.
        binding.setUser(AccountUtils.getCurrentUser())
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // super runs first, so the base toolbar and retry wiring happen before the manager is
        // configured.
        super.onPostCreate(savedInstanceState)
        getRecyclerManager().setEmptyText(getString(R.string.empty_my_income_text))
        getRecyclerManager().getRecyclerView().addItemDecoration(ConfSpacingDecoration(this,
                resources.getDimensionPixelSize(R.dimen.divider),
                R.color.divider))
        getRecyclerManager().setEmptyRes(0, R.drawable.ic_empty_invite, 0, 0)
        getRecyclerManager().setLoadListener(object : PageLoadListener<Invite>() {

            override fun onLoadComplete() {
                // The header follows the page loader's total count: 0 sets it to GONE, and any
                // positive total shows it.
                if (getRecyclerManager().getPageLoader().getTotalCount() > 0)
                    binding.layoutHeader.setVisibility(View.VISIBLE)
                else
                    binding.layoutHeader.setVisibility(View.GONE)
            }

            // The success, load-more and error callbacks are empty; only onLoadComplete changes
            // the UI.
            override fun onLoadSuccess(result: BaseResponse<List<Invite>>?) {

            }

            override fun onLoadMoreSuccess(result: BaseResponse<List<Invite>>?) {

            }

            override fun onLoadError(error: Throwable?) {

            }
        })
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<List<Invite>>>? {
        // offset is not used, because requestIsOffset returns false and only page and pageSize are
        // sent to getInviteList.
        return ApiClient.getInstance().getInviteList(page, pageSize)
    }

    override fun getExtraItemCount(): Int {
        // Returning 0 adds no extra rows beyond the fetched invites.
        return 0
    }

    override fun requestIsOffset(): Boolean {
        return false
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<Invite> {
        return InviteListAdapter(this)
    }
}
