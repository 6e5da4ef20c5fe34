/*
 * Lists the resources the current account published, page by page, using HomeAdapter in mode 0. A
 * resource-published event on the bus refreshes the list, so a new post appears without reopening
 * the screen. The adapter is kept so onDestroyView can release it.
 */
package com.belvodex.syh.ui.fragment

import android.os.Bundle
import android.view.View
import com.belvodex.syh.event.RefreshEvents
import com.belvodex.syh.model.Resource
import com.belvodex.syh.network.api.ResourceApi
import com.belvodex.syh.ui.adapter.HomeAdapter
import com.ralmebex.http.BaseResponse
import com.ralmebex.rx.RxBus
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

/** MyPublishActivity's first tab: the resources the current account published. */
class MyPublishResourceFragment : PageListFragment<Resource>() {

    companion object {
        /**
         * JvmStatic lets Java callers write MyPublishResourceFragment.newInstance().
         */
        @JvmStatic
        fun newInstance(): MyPublishResourceFragment = MyPublishResourceFragment()
    }

    private var adapter: HomeAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only RES_PUBLISHED events pass. Other RefreshEvents are ignored here.
        addDisposable(RxBus.get().toObservable(RefreshEvents::class.java)
                .filter { it.what == RefreshEvents.RES_PUBLISHED }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pages?.refresh() })
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<Resource> {
        // also keeps the adapter reference that onDestroyView releases.
        return HomeAdapter(context, 0).also { adapter = it }
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<List<Resource>>>? {
        return ResourceApi.getInstance().myResources(page, pageSize)
    }

    override fun onDestroyView() {
        // The adapter is released before super clears the subscriptions and destroys the loader.
        adapter?.release()
        super.onDestroyView()
    }
}
