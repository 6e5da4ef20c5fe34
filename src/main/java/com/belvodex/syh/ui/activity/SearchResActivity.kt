/*
 * Searches resources by keyword through SearchBaseActivity and shows results in a HomeAdapter. The
 * activity keeps a reference to the adapter so it can be released when the activity is destroyed.
 */
package com.belvodex.syh.ui.activity

import com.belvodex.syh.network.api.ResourceApi
import com.belvodex.syh.model.Resource
import com.belvodex.syh.ui.adapter.HomeAdapter
import com.ralmebex.http.BaseResponse
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable

class SearchResActivity : SearchBaseActivity<Resource>() {
    private lateinit var homeAdapter: HomeAdapter

    override fun setSearchType(): SearchType {
        return SearchType.RES
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<Resource> {
        // Stored in a lateinit field that onDestroy reads, so onDestroy throws if this method has
        // not run before then.
        homeAdapter = HomeAdapter(this, 0)
        return homeAdapter
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<List<Resource>>>? {
        checkShowEmptyState()
        return ResourceApi.get().requestResources(keyword, page, "20")
    }

    override fun requestIsOffset(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        homeAdapter.release()
    }
}
