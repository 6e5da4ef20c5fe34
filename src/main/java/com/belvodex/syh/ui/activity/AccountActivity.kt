/*
 * Shows one account's profile screen. onCreate binds the layout, starts loading the default
 * address and reads the account from the intent, and updateView redraws whenever either arrives.
 * loadData fetches the account by id and replaces the field; it runs once with a loading wrapper
 * and again quietly on each AccountChangedEvent. The favorite icon reflects whether
 * account.supplierFavorite is empty: setFavorite flips that list briefly for an animated preview,
 * then flips it for real only after the toggle request reports success.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.belvodex.syh.R
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.AppUtils
import com.belvodex.syh.databinding.ActivityAccountBinding
import com.belvodex.syh.event.AccountChangedEvent
import com.belvodex.syh.event.AccountRefreshEvent
import com.belvodex.syh.model.Account
import com.belvodex.syh.model.Favorite
import com.belvodex.syh.network.NetworkTransformer
import com.belvodex.syh.network.api.AccountApi
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.ui.helper.ToVipInAccountDialogHelper
import com.belvodex.syh.ui.helper.VipDialogHelper
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.AddressRepository
import com.belvodex.syh.utils.MoneyFormatter
import com.belvodex.syh.utils.toast.ToastUtils
import com.ralmebex.http.BaseResponse
import com.ralmebex.rx.RxBus
import com.loopeer.addresspicker.Address
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

/**
 * 用户信息页面
 */
class AccountActivity : HeliBaseActivity() {

    /**
     * Starts as the intent extra and is replaced by each fetched result; while null, updateView
     * shows the empty page.
     */
    private var account: Account? = null
    /**
     * Default address; until it loads, the area items stay unfilled.
     */
    private var address: Address? = null


    private lateinit var binding: ActivityAccountBinding
    private lateinit var vipdialogHelper: VipDialogHelper


    private lateinit var toVipHelper: ToVipInAccountDialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@AccountActivity, R.layout.activity_account)
        toVipHelper = ToVipInAccountDialogHelper(this)
        vipdialogHelper = VipDialogHelper(this)
        loadAddress()
        parseIntent()
    }

    private fun parseIntent() {
        account = intent.getSerializableExtra("extra_account") as Account?
        if (account?.id == AccountUtils.current()?.id) {
            // Viewing one's own account hides the favorite control and VIP tag; if both ids are
            // null the comparison is also true.
            binding.favoriteIcon.visibility = View.GONE
            binding.vipTag.visibility = View.GONE
        }
        // Draws the intent's copy at once, before the fetch started by loadData returns.
        updateView()
        loadData()
        registerEvent()
    }

    private fun registerEvent() {
        // Each AccountChangedEvent reloads the account with showProgress false, so it bypasses the
        // withLoading wrapper.
        addDisposable(
            RxBus.get().toObservable(AccountChangedEvent::class.java)
                .doOnNext { loadData(false) }
                .subscribe()
        )
        // Events arriving less than 200 ms apart collapse into one, so a burst of refreshes shows
        // the VIP dialog once, on the main thread.
        addDisposable(
            RxBus.get().toObservable(AccountRefreshEvent::class.java)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { vipdialogHelper.show() }
        )
    }


    private fun loadAddress() {
        addDisposable(
            AddressRepository.loadDefault(this)
                .doOnNext {
                    address = it
                    updateView()
                }
                .subscribe()
        )
    }

    /**
     * showProgress picks NetworkTransformer.withLoading or transform; the request uses the current
     * account id, which may be null.
     */
    private fun loadData(showProgress: Boolean = true) {
        val observable = ApiClient.get()
            .fetchAccount(
                account?.id
            )
        val transformedObservable = (if (showProgress) {
            NetworkTransformer.withLoading<Account>(
                this,
                observable
            )
        } else {
            NetworkTransformer.transform<Account>(observable)
        }).doOnNext { account = it }
            .doOnNext {
                updateView()
                // Redraws the icon from the fetched list without animation.
                setFavoriteIconChecked(false)
            }.subscribe()
        addDisposable(transformedObservable)
    }

    fun callSupplier(v: View) {
        // Without a phone nothing happens: no dial and no call record.
        val phone = account?.phone ?: return
        AppUtils.callPhone(this@AccountActivity, phone)
        // The call is recorded after dialing, and skipped when the id is null.
        AccountManager.recordCall(account?.id ?: return)
    }

    fun lookSupplier(v: View) {
        // The look is recorded regardless of login; the upgrade dialog appears only for a
        // logged-in viewer whose isVip is exactly 0.
        account?.id?.let { AccountManager.recordLook(it) }
        if (AppUtils.isLoggedIn(this@AccountActivity)) {
            if (AccountUtils.current()?.isVip == 0) {
                toVipHelper.show()
            }
        }

    }

    private fun updateView() {
        // Set before the empty check so the empty page is bound to the same account.
        binding.account = account
        if (account == null || account?.isEmptyAccountInfo() == true) {
            // Child 1 is the empty view, child 0 the content.
            binding.contentFlipper.displayedChild = 1
            return
        }
        binding.contentFlipper.displayedChild = 0
        // Area texts fill only once the address has loaded; loadAddress calls updateView again
        // when it arrives.
        address?.let {
            binding.areaItem.contentText = account?.getFromArea(it)
            binding.saleAreaItem.contentText = account?.getSaleAreaStr(it, "、")
        }
        account?.phone?.let {
            // A phone containing '*' gets 14dp top padding and goes through MoneyFormatter.format.
            // Otherwise padding is reset to zero, because updateView runs repeatedly on the same
            // view.
            if (it.contains('*')) {
                binding.phoneText.setPadding(0, DisplayUtils.dpToPx(this, 14f), 0, 0)
                binding.phoneText.text = MoneyFormatter.format(this, it)
            } else {
                binding.phoneText.setPadding(0, 0, 0, 0)
                binding.phoneText.text = it
            }
        }
        when {
            // Order matters: the own account hides both tags even for a VIP viewer. isVip 1 shows
            // vipTag; any other value, or no current account, shows nonVipTag.
            AccountUtils.current()?.id == account?.id -> {
                binding.vipTag.visibility = View.GONE
                binding.nonVipTag.visibility = View.GONE
            }
            AccountUtils.current()?.isVip == 1 -> {
                binding.vipTag.visibility = View.VISIBLE
                binding.nonVipTag.visibility = View.GONE
            }
            else -> {
                binding.vipTag.visibility = View.GONE
                binding.nonVipTag.visibility = View.VISIBLE
            }
        }
    }

    fun onFavClick(view: View) {
        if (AppUtils.isLoggedIn(this@AccountActivity)) {
            // The favorite is recorded after the toggle request is sent, and skipped when the id
            // is null.
            setFavorite()
            AccountManager.recordFavorite(account?.id ?: return)
        }
    }

    /**
     * Drops responses whose isSuccessed is false, so a failed toggle never flips the stored list.
     */
    private object SuccessFilter : Predicate<BaseResponse<Void>> {
        override fun test(it: BaseResponse<Void>): Boolean {
            return it.isSuccessed
        }
    }

    private fun setFavorite() {
        account?.let {
            // This flip and the one at 187 cancel out. Between them, setFavoriteIconChecked(true)
            // reads the flipped state and previews the new icon with the blow_up animation.
            // Example: empty list, add one, icon selected and animated, list cleared again.
            if (it.supplierFavorite.isEmpty()) {
                it.supplierFavorite.add(Favorite())
            } else {
                it.supplierFavorite.clear()
            }
            setFavoriteIconChecked(true)
            if (it.supplierFavorite.isEmpty()) {
                it.supplierFavorite.add(Favorite())
            } else {
                it.supplierFavorite.clear()
            }
        }

        val accountApi = AccountApi.get()
        // On error the icon is redrawn from the unchanged list, which undoes the preview.
        addDisposable(
            accountApi
                .toggleFavorite(account!!.id)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(SuccessFilter)
                .doOnNext {
                    // The real flip happens only here, with a toast that matches the new state,
                    // and is followed by a redraw without animation.
                    account?.let {
                        if (it.supplierFavorite.isEmpty()) {
                            it.supplierFavorite.add(Favorite())
                            ToastUtils.show(
                                this@AccountActivity,
                                getString(R.string.toast_add_fav)
                            )
                        } else {
                            it.supplierFavorite.clear()
                            ToastUtils.show(
                                this@AccountActivity,
                                getString(R.string.toast_remove_fav)
                            )
                        }
                        setFavoriteIconChecked(false)
                    }
                }
                .subscribe({ }, { setFavoriteIconChecked(false) })
        )

    }

    private fun setFavoriteIconChecked(useAnim: Boolean) {
        // The icon is selected only when the list size is above 0; a null account or list counts
        // as 0.
        binding.favoriteIcon.isSelected = account?.supplierFavorite?.size ?: 0 > 0
        if (useAnim) {
            val anim = AnimationUtils.loadAnimation(this, R.anim.blow_up)
            binding.favoriteIcon.startAnimation(anim)
        }
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases toVipHelper when the screen is destroyed.
        toVipHelper.release()
    }
}
