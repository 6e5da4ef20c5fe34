/*
 * Submits feedback text and a contact string through ApiFactory and closes on success. The
 * validator's enable listener toggles the submit menu item, which onCreateOptionsMenu creates
 * disabled. Until the menu exists, submitMenu is null and the listener's safe call does nothing.
 * Choosing the item runs submitFeedback, whose subscription is handed to addDisposable.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import com.belvodex.syh.R
import com.belvodex.syh.data.api.ApiFactory
import com.belvodex.syh.databinding.ActivityFeedbackBinding
import com.belvodex.syh.model.validator.FeedbackValidator
import com.belvodex.syh.utils.toast.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class FeedbackActivity : HeliBaseActivity() {

    lateinit var binding: ActivityFeedbackBinding
    lateinit var validator: FeedbackValidator
    var submitMenu: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback)
        validator = FeedbackValidator()
        // the submit item is only enabled while the form is valid
        validator.setEnableListener { enabled -> this@FeedbackActivity.submitMenu?.isEnabled = enabled }
        binding.validator = validator
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_submit, menu)
        submitMenu = menu?.findItem(R.id.menu_submit)
        submitMenu?.isEnabled = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_submit -> {
                submitFeedback()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun submitFeedback() {
        // The contact comes straight from editContact rather than from the validator; both values
        // are read once, when submitFeedback runs.
        addDisposable(ApiFactory.instance()
                .feedback(validator.feedback, binding.editContact.text.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading("") }
                .doFinally { hideLoading() }
                .doOnNext {
                    // This runs on the main thread because of the observeOn above, so the toast
                    // and finish happen on the UI thread.
                    ToastUtils.show(this@FeedbackActivity, R.string.feedback_success)
                    finish()
                }
                .subscribe({ }, { e -> Log.e("FeedbackActivity", "feedback submit failed", e) }))
    }

}
