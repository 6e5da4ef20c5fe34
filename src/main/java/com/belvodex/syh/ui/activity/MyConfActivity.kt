/*
 * Shows a paged list of ConfApply items on a recycler screen through the IPageRecycler contract.
 * The activity supplies the adapter, the data request and the paging mode. Its page delegate's
 * recycler view is then styled once onCreate has set the layout.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.valvanor.uipattern.IPageRecycler
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityRecyclerBaseBinding
import com.belvodex.syh.model.ConfApply
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.ui.adapter.ConfApplyAdapter
import com.belvodex.syh.ui.decoration.ConfSpacingDecoration
import com.ralmebex.http.BaseResponse
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable

class MyConfActivity : HeliBaseActivity(), IPageRecycler<ConfApply> {
    lateinit var binding: ActivityRecyclerBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ActivityRecyclerBaseBinding>(this, R.layout.activity_recycler_base)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // This runs in onPostCreate, after onCreate has called setContentView. The spacing uses
        // the xxsmall_padding dimension and the window_background colour.
        getPageDelegate().getRecyclerView().addItemDecoration(ConfSpacingDecoration(this, resources.getDimensionPixelSize(R.dimen.xxsmall_padding), R.color.window_background))

        getPageDelegate().setEmptyText(R.string.empty_join)
    }

    /**
     * No header or footer rows are added beyond the loaded items.
     */
    override fun getExtraItemCount(): Int = 0

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<ConfApply> = ConfApplyAdapter(this)

    /**
     * offset is ignored, and only page and pageSize reach confApplies. This matches
     * requestIsOffset returning false.
     */
    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<List<ConfApply>>> = ApiClient.service().confApplies(page, pageSize)

    override fun requestIsOffset(): Boolean = false
}
