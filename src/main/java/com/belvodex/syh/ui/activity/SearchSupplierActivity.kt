/*
 * Searches supplier accounts by keyword through SearchBaseActivity. It sets the window animation
 * style on create, shows history after a delay on entry, and finishes on exit. Unlike the project
 * and resource searches, it forwards the caller's pageSize.
 */
package com.belvodex.syh.ui.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.belvodex.syh.R
import com.belvodex.syh.network.api.AccountApi
import com.belvodex.syh.model.Account
import com.belvodex.syh.ui.adapter.SupplierAdapter
import com.ralmebex.http.BaseResponse
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SearchSupplierActivity : SearchBaseActivity<Account>() {
    override fun setSearchType(): SearchType {
        return SearchType.SUPPLIER
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.AppWindowAnimationStyle)
    }

    override fun startEditQueryViewEnterAnimation() {
        binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.window_background))
        // A 200 ms delay separates setting the background from calling showHistory.
        Observable.just(0)
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribe { showHistory() }
    }

    override fun startEditQueryViewExitAnimation() {
        finish()
    }


    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<MutableList<Account>>> {
        checkShowEmptyState()
        // Arguments go in the order page, pageSize, keyword, whereas the project and resource
        // calls take the keyword first. Offset is ignored.
        return AccountApi.get().requestAccounts(page, pageSize, keyword)
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<Account> {
        return SupplierAdapter(this)
    }

    override fun requestIsOffset(): Boolean {
        return false
    }
}
