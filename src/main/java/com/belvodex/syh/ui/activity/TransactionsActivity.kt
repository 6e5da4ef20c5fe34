/*
 * Lists the user's transactions through the IPageRecycler paging contract. This activity supplies
 * the adapter, the page request and the extra-row count. The pages helper that IPageRecycler
 * exposes loads and appends the results. The layout is set in onCreate, and the list is configured
 * in onPostCreate.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.valvanor.uipattern.IPageRecycler
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityRecyclerBaseBinding
import com.belvodex.syh.model.TransactionRecord
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.ui.adapter.TransactionAdapter
import com.belvodex.syh.ui.widget.DividerItemDecoration
import com.ralmebex.http.BaseResponse
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable

class TransactionsActivity : HeliBaseActivity(), IPageRecycler<TransactionRecord> {

    lateinit var binding: ActivityRecyclerBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recycler_base)

        // Finds the layout's refresh container and gives it a white window background.
        binding.root.findViewById<View>(R.id.loopeer_view_refresh_container)
                .setBackgroundColor(resources.getColor(R.color.window_background_white))

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // pages is configured here, after onCreate has set the content view that holds the
        // recycler.
        pages.recyclerView.addItemDecoration(DividerItemDecoration(
                this,
                DividerItemDecoration.defaultOrientation(),
                resources.getDimensionPixelSize(R.dimen.divider),
                R.color.divider))
        // The empty state shows a transactions icon and text whenever no records load.
        pages.setEmptyView(0, R.drawable.ic_empty_transactions, 0, 0)
        pages.setEmptyText(R.string.empty_transactions)
    }

    override fun getExtraItemCount(): Int {
        // No header or footer rows are added, so the row count equals the record count.
        return 0
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<TransactionRecord> {
        return TransactionAdapter(this)
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<MutableList<TransactionRecord>>>? {
        // The offset argument is ignored. Only page and pageSize reach the API.
        return ApiClient.getInstance().getTransactions(page, pageSize)
    }

    // Pages are requested by page number, not by offset
    override fun requestIsOffset(): Boolean {
        return false
    }
}
