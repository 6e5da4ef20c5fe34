/*
 * Shows a paged list of HeliConf items. The paging framework asks this activity for an adapter and
 * for each page of data, which is fetched by page number from ConfApi. The layout is bound in
 * onCreate, and list spacing and the empty message are set in onPostCreate, which Android calls
 * after onCreate has finished.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.valvanor.uipattern.IPageRecycler
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityConfsBinding
import com.belvodex.syh.model.HeliConf
import com.belvodex.syh.net.api.ConfApi
import com.belvodex.syh.ui.adapter.ConfAdapter
import com.belvodex.syh.ui.decoration.ConfSpacingDecoration
import com.ralmebex.http.BaseResponse
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable

class ConfsActivity : HeliBaseActivity(), IPageRecycler<HeliConf> {

    lateinit var binding: ActivityConfsBinding
    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<HeliConf> {
        return ConfAdapter(this)
    }

    /**
     * Zero means no rows are counted beyond the fetched items.
     */
    override fun getExtraItemCount(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_confs)
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<List<HeliConf>>> {
        // The page size sent is always 20, so the offset and pageSize arguments are not used.
        return ConfApi.service().getConfs(page,"20")
    }

    /**
     * False selects page-number paging, so requestData relies on page rather than offset.
     */
    override fun requestIsOffset(): Boolean {
        return false
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Adds spacing between items, sized from the xxsmall padding dimension and drawn with the
        // window background colour.
        getRecyclerManager().getRecyclerView().addItemDecoration(ConfSpacingDecoration(this,
                resources.getDimensionPixelSize(R.dimen.xxsmall_padding),
                R.color.window_background))
        getRecyclerManager().setEmptyMessage(R.string.empty_conf)
    }
}
