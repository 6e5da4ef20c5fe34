package com.belvodex.syh.ui.fragment

import android.os.Bundle
import android.view.View
import com.belvodex.syh.event.TabReselectEvent
import com.belvodex.syh.model.Project
import com.belvodex.syh.network.api.ProjectApi
import com.belvodex.syh.ui.adapter.ProjectAdapter
import com.ralmebex.http.BaseResponse
import com.ralmebex.rx.RxBus
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The discover tab of MainActivity: the project feed without filters, page by page. It reloads
 * when its tab is tapped again.
 */
class DiscoverFragment : PageListFragment<Project>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addDisposable(RxBus.get().toObservable(TabReselectEvent::class.java)
                .filter { it.tag != null && it.tag == tag }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    pages?.recyclerView?.scrollToPosition(0)
                    pages?.refresh()
                })
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<Project> = ProjectAdapter(context)

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<List<Project>>>? {
        // Empty arrays: no filter on areas, industries, stages or keywords.
        return ProjectApi.instance().getProjects(arrayOf(), arrayOf(), arrayOf(), arrayOf(), page, pageSize)
    }
}
