/*
 * Shows the detail screen for one resource. It reads an id or a serialized resource from the
 * intent, fetches the resource from the network, and redraws the views, menu, service rows and
 * project rows from the result. loadData stores the result in the shared resource field before it
 * calls initShare and updateView, and every view method reads that field. Payment events for a
 * resource or a resource service trigger a refetch, and account changes trigger a redraw. Whether
 * the viewer has bought the resource and whether they are its author decide between the locked and
 * unlocked views.
 */
package com.belvodex.syh.ui.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.belvodex.syh.AppUtils
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityResourceDetailBinding
import com.belvodex.syh.databinding.ViewResourceDetailProjectBinding
import com.belvodex.syh.databinding.ViewResourceDetailServiceBinding
import com.belvodex.syh.databinding.ViewResourceDetailServiceSelfBinding
import com.belvodex.syh.event.AccountChangedEvent
import com.belvodex.syh.event.PaySuccessEvent
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.model.PayType
import com.belvodex.syh.model.Project
import com.belvodex.syh.model.Resource
import com.belvodex.syh.model.Service
import com.belvodex.syh.network.AccountRepository
import com.belvodex.syh.network.api.ResourceApi
import com.belvodex.syh.player.PlayerManager
import com.belvodex.syh.ui.helper.ReportDialog
import com.belvodex.syh.ui.helper.ShareDialogHelper
import com.belvodex.syh.ui.widget.SimpleTableView
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.PriceFormatter
import com.belvodex.syh.utils.toast.ToastUtils
import com.ralmebex.rx.RxBus
import com.umeng.socialize.UMShareAPI
import io.reactivex.android.schedulers.AndroidSchedulers

class ResourceDetailActivity : HeliBaseActivity() {
    private lateinit var binding: ActivityResourceDetailBinding
    private lateinit var shareDialogHelper: ShareDialogHelper
    /**
     * Key passed to the network fetch. It stays null only when the intent carries neither the id
     * extra nor a resource.
     */
    private var resourceId: String? = null
    /**
     * Null until the intent supplies it or a fetch returns.
     */
    private var resource: Resource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_resource_detail)
        shareDialogHelper = ShareDialogHelper(this, 3)
        // parseIntent must run first, because loadData fetches by resourceId. updateView then
        // draws any resource passed in the intent before the network answers.
        parseIntent()
        loadData()
        updateView()
        registerEvent()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that parseIntent reads the new extras instead of the old
        // ones. No redraw happens here; the fetch result triggers it.
        setIntent(intent)
        parseIntent()
        loadData()
    }

    private fun registerEvent() {
        // Only resource and resource-service payments lead to a refetch, so that the new purchase
        // state (isBuyNot) reaches the views.
        addDisposable(RxBus.get()
                .toObservable(PaySuccessEvent::class.java)
                .filter { it.payType == PayType.PAY_RESOURCE || it.payType == PayType.PAY_RESOURCE_SERVICE }
                .doOnNext { loadData() }
                .subscribe())

        // Redraws on the main thread, because the current account decides the author checks and
        // whether the report menu item is visible.
        addDisposable(RxBus.get().toObservable(AccountChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { updateView() }
                .subscribe())
    }

    private fun updateView() {
        binding.executePendingBindings()
        // Re-runs onPrepareOptionsMenu so that the report item follows the current owner and
        // viewer. This happens even while resource is still null.
        invalidateOptionsMenu()
        resource?.let { r ->
            binding.setResource(r)
            updateTableValues(r)
            binding.voiceView.res = resource
            binding.voiceView.duration = r.voiceDuration * 1000L
            // Locked view, for a viewer who has not bought the resource and is not its author.
            // Tapping the voice view starts payment for the resource price, but only once the
            // login check passes.
            if (r.isBuyNot && r.isAuthorSelf.not()) {
                binding.voiceView.isBuyResource = false
                binding.voiceView.text = getString(R.string.resource_should_buy_voice, PriceFormatter.format(r.price))
                binding.voiceView.setOnClickListener {
                    if (AppUtils.checkLogin(this)) {
                        AppUtils.startPay(this, PayType.PAY_RESOURCE, r.id, r.price, r.name)
                    }
                }
                binding.ivAvatar.setImageResource(R.drawable.ic_place_holder_not_buy)
                binding.layoutContact.isActivated = false
                binding.tvContact.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.drawable_padding_normal)
                // -2 is the platform value of WRAP_CONTENT.
                binding.tvContact.layoutParams.width = -2
            } else {
                // Unlocked view, for a buyer or the author: real avatar, profile links and
                // playback.
                binding.ivAvatar.setImageURI(r.account?.avatar)
                binding.voiceView.isBuyResource = true
                binding.voiceView.text = getString(R.string.resource_should_voice_click)
                binding.ivAvatar.setOnClickListener {
                    // Throws if the resource has no account when the avatar or name is tapped.
                    AppUtils.startProfile(this, r.account!!)
                }
                binding.tvName.setOnClickListener {
                    AppUtils.startProfile(this, r.account!!)
                }
                binding.voiceView.setOnClickListener {
                    // Tapping toggles playback of this resource: it starts when idle and stops
                    // when playing.
                    if (!binding.voiceView.isPlaying) {
                        PlayerManager.getInstance().play(r)
                    } else {
                        PlayerManager.getInstance().stop()
                    }
                }
                binding.layoutContact.isActivated = true
                binding.tvContact.compoundDrawablePadding = 0
            }

            // binding services
            r.services?.let { services ->
                binding.layoutServices.removeAllViews()
                services.forEach { updateService(it) }
            }

            // binding projects, only shown for other users' resources
            r.projects?.let { projects ->
                if (r.isAuthorSelf.not()) {
                    // When the viewer is the author, project rows are neither cleared nor added.
                    binding.layoutProjects.removeAllViews()
                    projects.forEach { updateProject(it) }
                }
            }

            // The phone button looks active only once the resource is bought.
            findViewById<FrameLayout>(R.id.btn_phone).isActivated = r.isBuyNot.not()
        }
    }

    private fun updateProject(project: Project) {
        val projectBinding = DataBindingUtil.inflate<ViewResourceDetailProjectBinding>(layoutInflater,
                R.layout.view_resource_detail_project, binding.layoutProjects, true)
        projectBinding.setProject(project)
        projectBinding.root.setOnClickListener {
            // A viewer who is not logged in is tracked with a null account id.
            AccountManager.trackProjectClick(project.id, AccountUtils.getCurrentAccount()?.id)
            // Tracking comes before navigation to the project.
            AppUtils.startProjectDetail(this, project.id)
        }
    }

    private fun updateService(service: Service) {
        // A null resource counts as the author's own, so the row is shown without a pay button.
        if (resource?.isAuthorSelf ?: true) {
            val selfBinding = DataBindingUtil.inflate<ViewResourceDetailServiceSelfBinding>(layoutInflater,
                    R.layout.view_resource_detail_service_self, binding.layoutServices, true)
            selfBinding.setService(service)
        } else {
            val serviceBinding = DataBindingUtil.inflate<ViewResourceDetailServiceBinding>(layoutInflater,
                    R.layout.view_resource_detail_service, binding.layoutServices, true)
            serviceBinding.setResource(resource)
            serviceBinding.setService(service)
            serviceBinding.btnPay.setOnClickListener {
                // Pays for the single service rather than the resource; a null service name throws
                // when tapped.
                AppUtils.startPay(this, PayType.PAY_RESOURCE_SERVICE,
                        service.id, service.price, service.name!!)
            }
        }
    }

    private fun loadData() {
        addDisposable(AccountRepository.NetworkTransformer.request(ResourceApi.getInstance().getResource(resourceId))
                .doOnNext {
                    // The field is set before initShare and updateView because both read it rather
                    // than the emitted value.
                    resource = it
                    initShare()
                }
                .doOnNext { updateView() }
                .subscribe())
    }

    private fun parseIntent() {
        // An explicit id extra wins. Otherwise the id is taken from the serialized resource, if
        // one is present.
        resourceId = intent.getStringExtra("extra_resource_id")
        resource = intent.getSerializableExtra("extra_resource") as Resource?
        if (resourceId == null && resource != null) {
            resourceId = resource?.id
        }
    }

    private fun updateTableValues(res: Resource) {
        // Builds four rows in a fixed order: location, category, stage and support info. A missing
        // area or industry gives a row whose value is null.
        val list: MutableList<SimpleTableView.TableRow> = ArrayList()
        list.add(SimpleTableView.TableRow(R.drawable.ic_detail_location,
                getString(R.string.resource_detail_location),
                res.area?.name))

        list.add(SimpleTableView.TableRow(R.drawable.ic_detail_category,
                getString(R.string.resource_detail_category),
                res.industry?.name))

        list.add(SimpleTableView.TableRow(R.drawable.ic_detail_stage,
                getString(R.string.resource_detail_stage),
                res.stage.stageName))

        list.add(SimpleTableView.TableRow(R.drawable.ic_detail_info,
                getString(R.string.resource_detail_info_support),
                res.description))

        binding.tableView.setValues(list)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clears first so that the inflate below does not add a second copy of the items.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_resource_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is rebuilt on every prepare, so report is visible again unless the check below
        // hides it.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_resource_detail, menu)
        val ownerId = resource?.account?.id
        val myId = AccountUtils.getCurrentAccount()?.id
        // Two null ids count as equal. For example, before the fetch, with a logged-out viewer,
        // both ids are null and report is hidden.
        if (ownerId == myId) {
            menu?.findItem(R.id.menu_report)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {
                // Throws if share is tapped before any resource is known.
                AccountManager.trackResourceShare(resource!!.id)
                shareDialogHelper.show()
            }
            R.id.menu_report -> {
                // Consumes the tap without showing a dialog when the viewer is not logged in,
                // since checkLogin returned false.
                if (!AppUtils.checkLogin(this)) {
                    return true
                }
                ReportDialog(this, resource).show()
            }
        }
        // Handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item)
    }

    fun onProfileClick(view: View) {
        // Tracks the viewer id, which is null when logged out, together with the resource id.
        // Either !! throws if the resource or its account is missing.
        AccountManager.trackProfileClick(AccountUtils.getCurrentAccount()?.id, resource!!.id)
        AppUtils.startProfile(this, resource?.account!!)
    }

    fun initShare() {
        // Does nothing until a resource exists; it is called again after each fetch.
        resource?.let { res ->
            shareDialogHelper.setShareContent(res.name, getString(R.string.desc_share_res), null,
                    res.shareLink, resourceId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands activity results to the share SDK so that share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    fun onPhoneClick(view: View) {
        if (AppUtils.checkLogin(this)) {
            // A resource that is not yet loaded counts as not bought and shows the not-bought
            // toast.
            if (resource?.isBuyNot ?: true) {
                ToastUtils.show(this, R.string.resource_account_not_buy)
            } else {
                // Falls back to an empty number when the account or its phone is missing.
                AppUtils.callPhone(this, resource?.account?.phone ?: "")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed before the helper is released.
        shareDialogHelper.dismiss()
        shareDialogHelper.release()
    }
}
