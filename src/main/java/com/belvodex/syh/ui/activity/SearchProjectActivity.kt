/*
 * Searches projects by keyword. It plugs a ProjectAdapter and a project API call into
 * SearchBaseActivity, which drives the search. On entry it paints the window background and shows
 * search history after a short delay. Leaving the query view finishes the activity at once instead
 * of animating.
 */
package com.belvodex.syh.ui.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.belvodex.syh.R
import com.belvodex.syh.network.api.ProjectApi
import com.belvodex.syh.model.Project
import com.belvodex.syh.ui.adapter.ProjectAdapter
import com.ralmebex.http.BaseResponse
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SearchProjectActivity : SearchBaseActivity<Project>() {
    override fun setSearchType(): SearchType {
        return SearchType.PROJECT
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.AppWindowAnimationStyle)
    }

    override fun startEditQueryViewEnterAnimation() {
        binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.window_background))
        // showHistory runs once, 200 ms after the background colour is set. The emitted 0 only
        // serves as a trigger.
        Observable.just(0)
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribe { showHistory() }
    }

    override fun startEditQueryViewExitAnimation() {
        finish()
    }


    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<Project> {
        return ProjectAdapter(this)
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<BaseResponse<List<Project>>>? {
        checkShowEmptyState()
        // Offset and pageSize are both ignored. Only the page number is forwarded, with a fixed
        // page size of "20".
        return ProjectApi.get().requestProjects(keyword, page, "20")
    }

    override fun requestIsOffset(): Boolean {
        return false
    }
}
