/*
 * Collects the first step of publishing a resource: the layout is bound to one
 * PublishResValidator, and the area, industry and stage dialogs write their choices straight into
 * it. onCreate starts two asynchronous loads, the industry list and the current location, and the
 * industry and area dialogs later read what those loads assign. On submit, the step-1 check runs
 * on the validator; only if it passes is the event logged and the same validator object handed on
 * to the second publishing screen.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.belvodex.syh.R
import com.belvodex.syh.AppUtils
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.databinding.ActivityPublishRes1Binding
import com.belvodex.syh.db.DbInitializer
import com.belvodex.syh.model.Area
import com.belvodex.syh.model.Industry
import com.belvodex.syh.model.ProjectStage
import com.belvodex.syh.model.validator.PublishResValidator
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.AddressRepository
import com.belvodex.syh.utils.view.EditorActionHandler
import com.loopeer.addresspicker.Address
import com.loopeer.addresspicker.AddressPickerDialog
import com.loopeer.addresspicker.AddressPickerView
import com.loopeer.addresspicker.OnAddressPickListener

class PublishRes1Activity : HeliBaseActivity() {
    /**
     * Shared form state for this screen: the layout reads it through binding, the click handlers
     * fill it in, and onSubmitClick passes it to the next step.
     */
    private val validator = PublishResValidator()
    lateinit var binding: ActivityPublishRes1Binding
    private lateinit var industrys: List<Industry>
    private lateinit var locationAddress: Address

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityPublishRes1Binding>(this, R.layout.activity_publish_res1)
        // The validator is attached right after the content view is inflated, so the layout's
        // binding expressions have it before any click handler changes it.
        binding.setValidator(validator)

        updateView()
        loadSelectionDatas()
    }

    private fun updateView() {
        binding.contentLayout.findViewById<TextView>(R.id.txtContent)
                .setOnEditorActionListener(EditorActionHandler)
    }

    private fun loadSelectionDatas() {
        // Industries are read off the main thread and delivered on the main thread
        addDisposable(DbInitializer.Database.getInstance().getIndustries().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { l -> industrys = l})

        // Each location emission replaces locationAddress, which onAreaClick later passes to the
        // picker as its starting address.
        this@PublishRes1Activity.addDisposable(AddressRepository.getLocation(this@PublishRes1Activity)
                .doOnNext { l -> locationAddress = l }
                .subscribe())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_instruction, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_instruction -> {
                // The !! requires a signed-in account when the menu item is tapped.
                AccountManager.logPublishResInstruction(AccountUtils.getCurrentAccount()!!.id)
                AppUtils.toWebView(this, resources.getString(R.string.publish_res_tip_title), "https://app.publisher.example/resource/guide")
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    fun onAreaClick(view: View) {
        AddressPickerDialog.Builder(this@PublishRes1Activity)
                .setDialogType(0)
                .setAddressMode(3)
                .setAddress(locationAddress)
                .setOnPickerListener(object : OnAddressPickListener {
                    override fun onConfirm(pickerView: AddressPickerView) {
                        // Only the picker's city-level model is kept; its id and n become the
                        // Area's id and name.
                        validator.areaModel = Area().apply {
                            id = pickerView.cityModel.id
                            name = pickerView.cityModel.n
                        }
                    }

                    override fun onCancel() {

                    }
                })
                .show()
    }

    fun onIndustryClick(view: View) {
        AlertDialog.Builder(this)
                .setItems(industrys.map { d -> d.name }.toTypedArray()) { di, i ->
                    validator.industryModel = industrys[i]
                }.show()
    }

    fun onStageClick(view: View) {
        AlertDialog.Builder(this)
                .setItems(ProjectStage.values().map { p -> p.stageName }.toTypedArray()) { di, i ->
                    validator.stageModel = ProjectStage.values()[i]
                }.show()
    }

    fun onSubmitClick(view: View) {
        // Logging and navigation happen only when the step-1 check returns true; otherwise the
        // user stays on this screen.
        if (validator.checkValidateStep1(this)) {
            AccountManager.logPublishResSubmit(AccountUtils.getCurrentAccount()!!.id)
            AppUtils.toPublishRes2(this, validator)
        }
    }
}
