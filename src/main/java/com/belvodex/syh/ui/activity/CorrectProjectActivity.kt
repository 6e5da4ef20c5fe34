/*
 * Sends a user-written correction for one project, whose id comes from the intent, and closes the
 * screen once the server reports success. onSubmitClick reads the edit field, rejects empty text
 * with a toast, and passes the request to registerDisposable.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import io.reactivex.android.schedulers.AndroidSchedulers

import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityProjectWrongBinding
import com.belvodex.syh.network.NetworkTransformer
import com.belvodex.syh.network.api.ProjectApi
import com.belvodex.syh.utils.toast.ToastUtils

class CorrectProjectActivity : HeliBaseActivity() {
    private var projectId: String? = null

    private lateinit var binding: ActivityProjectWrongBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityProjectWrongBinding>(this, R.layout.activity_project_wrong)
        parseIntent()
    }

    private fun parseIntent() {
        // Stays null when the extra is absent, and the null is passed to the request as it is.
        projectId = intent.getStringExtra("extra_project_id")
    }

    fun onSubmitClick(v: View) {
        // Only fully empty text is rejected; whitespace-only content passes.
        if (TextUtils.isEmpty(binding.editContent.text?.toString())) {
            ToastUtils.show(this, R.string.toast_correct_project_empty)
            return
        }
        registerDisposable(NetworkTransformer
                .transformWithActivity(this, ProjectApi.instance().correctProject(binding.editContent.text.toString(), projectId))
                .filter { it.isSuccessed }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    ToastUtils.show(this, R.string.toast_correct_project_success)
                    finish()
                }
                .subscribe()
        )
    }
}
