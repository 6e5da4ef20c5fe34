/*
 * Shows one official message in detail: onCreate inflates the data-bound layout and gives it the
 * message passed in the launching intent.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.belvodex.syh.R
import com.belvodex.syh.databinding.OfficialMsgDetailBinding
import com.belvodex.syh.model.OfficialMessage

/**
 * 官方消息详情页
 */
class OfficialMsgDetailActivity : HeliBaseActivity() {

    private lateinit var binding: OfficialMsgDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_official_msg_detail)
        bindNetErrorRetry()
    }

    private fun bindNetErrorRetry() {
        // A missing extra, or one of another type, makes this cast throw.
        val message = intent.getSerializableExtra("extra_official_msg") as OfficialMessage
        binding.message = message
    }

}
