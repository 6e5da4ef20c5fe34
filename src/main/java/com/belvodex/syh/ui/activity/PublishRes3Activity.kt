/*
 * Runs the last publishing step, where the user fills up to three service cards and submits the
 * resource. The validator passed in from the previous step supplies the rest of the request body,
 * and the cards in layoutServices supply the service list. A global layout listener watches for
 * the soft keyboard and scrolls the form up when it appears. A card can be added only after the
 * last one is complete, and submitting needs every card complete.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.belvodex.syh.R
import com.belvodex.syh.AppUtils
import com.belvodex.syh.databinding.ActivityPublishRes3Binding
import com.belvodex.syh.event.RefreshEvents
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.model.body.ServiceBody
import com.belvodex.syh.model.validator.PublishResValidator
import com.belvodex.syh.network.api.ResourceApi
import com.belvodex.syh.ui.widget.ResServiceCardView
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.toast.ToastUtils
import com.ralmebex.rx.RxBus
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils
import com.loopeer.compatinset.InsetHelper

class PublishRes3Activity : HeliBaseActivity() {

    lateinit var binding: ActivityPublishRes3Binding

    private lateinit var validator: PublishResValidator

    /**
     * Last hidden height measured below the visible frame, kept so the form scrolls only when that
     * height changes and not on every layout pass.
     */
    private var heightDiff = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityPublishRes3Binding>(this, R.layout.activity_publish_res3)
        val extra = intent.getSerializableExtra("extra_publish_res_validator")
        // A missing or wrong-typed extra makes this cast throw, so the previous step must always
        // pass the validator.
        validator = extra as PublishResValidator
        addSoftListener()
    }

    private fun addSoftListener() {
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
          //以当前滚动位置左上角为坐标系原点,r为当前能看到的内容所在区域
            decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight = decorView.rootView.height
          //r.bottom-r.top为当前能看到的内容高度,不能看到的高度为screenHeight  r.height()-statusBarHeight,软键盘可能会占去一部分内容不能看到
            var heightDiff = screenHeight - r.bottom
            var statusBarHeight = 0
            val insetHelper = InsetHelper(binding!!.layoutServices)
            statusBarHeight = insetHelper.getStatusBarHeight(this@PublishRes3Activity)
            // Example: root height 1920, r.bottom 1000 and status bar 60 give 860, which is above
            // 1920/4 = 480, so it counts as a keyboard.
            heightDiff -= statusBarHeight
            if (this@PublishRes3Activity.heightDiff != heightDiff) {
                this@PublishRes3Activity.heightDiff = heightDiff

                if (this@PublishRes3Activity.heightDiff > screenHeight / 4) {//说明有软键盘
                    // Posting runs the 130 dp scroll after the current layout pass instead of
                    // during it.
                    binding!!.scrollView.post(Runnable { binding!!.scrollView.scrollBy(0, DisplayUtils.dpToPx(130f, this@PublishRes3Activity)) })
                }
            }
        }
    }

    //    Menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_instruction, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the publishing guide through AppUtils.openWeb under the tip title and consumes
            // the event.
            R.id.menu_instruction -> {
                AppUtils.openWeb(this,
                        resources.getString(R.string.publish_res_tip_title),
                        "https://app.example/resource/guide")
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun onAddClick(view: View) {
        // A new card is refused until the last card reports a complete form.
        if (!checkFinishToNext()) {
            ToastUtils.show(this, R.string.publish_res_service_finish_next)
        } else {
            val inflater = layoutInflater
            // Passing true attaches the card to layoutServices at once, and the add button is
            // hidden at three cards, which caps the list.
            inflater.inflate(R.layout.view_publish_res_service, binding.layoutServices, true)
            if (binding!!.layoutServices.childCount == 3) {
                binding!!.btnAdd.visibility = View.GONE
            }
        }
    }

    /**
     * Checks cards in order and returns the first non-empty incomplete hint, or null when all
     * cards are complete, which onSubmitClick takes as ready to send.
     */
    fun checkFinishAll(): String? {
        var hint: String? = null
        for (i in 0..binding!!.layoutServices.childCount - 1) {
            if (binding!!.layoutServices.getChildAt(i) != null) {
                val incomplete = (binding!!.layoutServices.getChildAt(i) as ResServiceCardView?)?.incompleteHint
                if (!TextUtils.isEmpty(incomplete)) {
                    hint = (binding!!.layoutServices.getChildAt(i) as ResServiceCardView?)?.incompleteHint
                    break
                }
            }
        }
        return hint
    }

    // 上一个必须结束才能去下一个填写
    fun checkFinishToNext(): Boolean {
        // Needs at least one card in layoutServices, because with none the non-null assertion
        // throws.
        val view = (binding!!.layoutServices.getChildAt(binding!!.layoutServices.childCount - 1) as ResServiceCardView?)!!
        return view.isFormCompleted
    }

    fun onSubmitClick(view: View) {
        val errorHint = checkFinishAll()
        if (!TextUtils.isEmpty(errorHint)) {
            val emptyHint = getString(R.string.publish_res_empty_toast, errorHint)
            ToastUtils.show(this, emptyHint)
        } else {
            // The publish is recorded for the current account before the request is sent, so it
            // counts even if the request fails.
            AccountManager.recordPublish(AccountUtils.getCurrentAccount()!!.id)
            findViewById<View>(R.id.btn_submit).isEnabled = false
            showProgressLoading("")
            // Unsuccessful responses are filtered out, so the toast, refresh event and navigation
            // run only on success, while doOnTerminate re-enables the button and hides the
            // progress either way, and the empty error handler drops errors.
            registerSubscription(ResourceApi.create().publishRes(validator.toPublishResBody().setService(serviceBodys))
                    .filter { it.isSuccessed }
                    .doOnNext { ToastUtils.show(this@PublishRes3Activity, R.string.publish_res_success_toast) }
                    .doOnTerminate {
                        findViewById<View>(R.id.btn_submit).isEnabled = true
                        dismissProgressLoading()
                    }
                    .doOnNext { RxBus.getDefault().post(RefreshEvents.resPublished()) }
                    .doOnNext { AppUtils.navigateAfterPublish(this) }
                    .subscribe({ }, { }))
        }
    }

    /**
     * Builds the service list from completed cards only, in child order, and once checkFinishAll
     * passes that means every card.
     */
    private val serviceBodys: List<ServiceBody>
        get() = (0..binding!!.layoutServices.childCount - 1)
                .filter{ (binding!!.layoutServices.getChildAt(it) as ResServiceCardView?)!!.isFormCompleted }
                .map { (binding!!.layoutServices.getChildAt(it) as ResServiceCardView?)!!.resServiceBody }
}
