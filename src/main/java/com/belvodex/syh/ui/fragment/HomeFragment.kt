/*
 * Shows the newest resources page by page, using PageListFragment's loader with HomeAdapter in
 * mode 0. After the base class has created the loader, it subscribes to the bus. A
 * resource-published event refreshes the list, and a reselect event carrying this fragment's tag
 * scrolls to the top and refreshes. The adapter is kept so it can be released when the view goes
 * away.
 */
package com.belvodex.syh.ui.fragment

import android.os.Bundle
import android.view.View
import com.belvodex.syh.event.RefreshEvents
import com.belvodex.syh.event.TabReselectEvent
import com.belvodex.syh.model.Resource
import com.belvodex.syh.network.api.ResourceApi
import com.belvodex.syh.ui.adapter.HomeAdapter
import com.ralmebex.http.BaseResponse
import com.ralmebex.rx.RxBus
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The home tab of MainActivity: the newest resources, page by page. It reloads when a resource
 * is published and when its tab is tapped again.
 */
class HomeFragment : PageListFragment<Resource>() {

    /**
     * This keeps the adapter the loader creates, so onDestroyView can release it.
     */
    private var adapter: HomeAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscriptions come after super because pages is created there. They are added as
        // disposables, so the base class clears them in onDestroyView.
        addDisposable(RxBus.get().toObservable(RefreshEvents::class.java)
                .filter { it.what == RefreshEvents.RES_PUBLISHED }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pages?.refresh() })
        // A null tag never matches. Reselect events for other tabs are dropped.
        addDisposable(RxBus.get().toObservable(TabReselectEvent::class.java)
                .filter { it.tag != null && it.tag == tag }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    pages?.recyclerView?.scrollToPosition(0)
                    pages?.refresh()
                })
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<Resource> {
        // also stores the new adapter while still returning it to the loader.
        return HomeAdapter(context, 0).also { adapter = it }
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<List<Resource>>>? {
        return ResourceApi.getInstance().requestResources(null, page, pageSize)
    }

    override fun onDestroyView() {
        // A voice started from the list stops with it.
        adapter?.release()
        // The adapter is released before super clears the subscriptions and destroys the loader.
        super.onDestroyView()
    }
}
