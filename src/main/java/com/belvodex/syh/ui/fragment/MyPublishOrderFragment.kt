/*
 * Lists the resources the current account bought, page by page, using HomeAdapter in mode 1. Every
 * PaySuccessEvent on the bus refreshes the list, so a new purchase shows up. The adapter is kept
 * so it can be released when the view is destroyed.
 */
package com.belvodex.syh.ui.fragment

import android.os.Bundle
import android.view.View
import com.belvodex.syh.event.PaySuccessEvent
import com.belvodex.syh.model.Resource
import com.belvodex.syh.network.api.ResourceApi
import com.belvodex.syh.ui.adapter.HomeAdapter
import com.ralmebex.http.BaseResponse
import com.ralmebex.rx.RxBus
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * MyPublishActivity's second tab: the current account's orders, the resources it paid to unlock,
 * each with its author.
 */
class MyPublishOrderFragment : PageListFragment<Resource>() {

    companion object {
        /**
         * JvmStatic lets Java callers write MyPublishOrderFragment.newInstance().
         */
        @JvmStatic
        fun newInstance(): MyPublishOrderFragment = MyPublishOrderFragment()
    }

    private var adapter: HomeAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // There is no filter, so any successful payment reloads the list from the first page.
        addDisposable(RxBus.get().toObservable(PaySuccessEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pages?.refresh() })
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<Resource> {
        // Mode 1 differs from the 0 used by the home and published lists.
        return HomeAdapter(context, 1).also { adapter = it }
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<List<Resource>>>? {
        return ResourceApi.getInstance().boughtResources(page, pageSize)
    }

    override fun onDestroyView() {
        // The adapter is released before super clears the subscriptions and destroys the loader.
        adapter?.release()
        super.onDestroyView()
    }
}
