/*
 * Shows a paged list of messages and picks their source from the extra_system intent flag. System
 * messages come from MessageApi and all others come from OfficialMessageApi. Paging is by page
 * number, and page and pageSize are passed on unchanged.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.valvanor.uipattern.IPageRecycler
import com.belvodex.syh.R
import com.belvodex.syh.api.service.OfficialMessageApi
import com.belvodex.syh.databinding.ActivityRecyclerBaseBinding
import com.belvodex.syh.model.OfficialMessage
import com.belvodex.syh.net.api.MessageApi
import com.belvodex.syh.ui.adapter.OfficialMessageAdapter
import com.belvodex.syh.utils.AppConfig
import com.ralmebex.http.BaseResponse
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable

class OfficialMessageActivity : HeliBaseActivity(), IPageRecycler<OfficialMessage> {
    lateinit var binding: ActivityRecyclerBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recycler_base)
        AppConfig.instance.setFlag(this, false)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        recycler.setEmptyText(R.string.empty_message)
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<OfficialMessage> {
        return OfficialMessageAdapter(this)
    }

    override fun getExtraItemCount(): Int {
        return 0
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<out BaseResponse<List<OfficialMessage>>>? {
        // The flag is read from the intent on every page request and defaults to false, so a
        // missing extra loads the official messages.
        if (intent.getBooleanExtra("extra_system", false)) return MessageApi.service().systemMessages(page, pageSize)
        return OfficialMessageApi.api().getMessages(page, pageSize)
    }

    /**
     * Page-number paging; the offset argument of requestData is never used.
     */
    override fun requestIsOffset(): Boolean {
        return false
    }
}
