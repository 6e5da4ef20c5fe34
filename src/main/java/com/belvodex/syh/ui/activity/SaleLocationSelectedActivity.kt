/*
 * Lets the user choose sale areas in a two-level location picker and saves them to the account
 * profile. onCreate binds the layout, attaches the manager to the view container, then loads data.
 * Addresses from AddressRepository go into the manager with the account's current sale areas
 * preselected. Tapping save sends the selected values as sale area ids, stores the returned
 * account and closes the screen.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivitySaleLocationSelectedBinding
import com.belvodex.syh.model.body.ProfileBody
import com.belvodex.syh.network.AccountRepository
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.ui.helper.TwoDimenMultiLocationManager
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.AddressRepository
import com.loopeer.android.filterdropmenu.FilterItem

class SaleLocationSelectedActivity : HeliBaseActivity() {

  lateinit var binding: ActivitySaleLocationSelectedBinding
  lateinit var manager: TwoDimenMultiLocationManager

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_sale_location_selected)

    manager = TwoDimenMultiLocationManager(this)
    manager.attach(binding.viewContainer)

    loadData()
  }

  // The account's current sale areas are passed to the manager as the preselected items.
  private fun loadData() {
    val current = AccountUtils.current()
    // With no account or no sale areas this is empty; an area with a null id gets "0" as its
    // value.
    val locations = current?.saleArea?.map { FilterItem(it.area?.name, it.area?.id ?: "0") } ?: emptyList()
    addDisposable(
        AddressRepository.from(this)
            .doOnNext { manager.setItems(it, ArrayList(locations)) }
            .subscribe()
    )
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_save, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when(item.itemId) {
      R.id.menu_save -> {
        // Each selected item's value becomes one sale area id in the request body.
        val body = ProfileBody().setSaleAreaIds(manager.selectedItems().map { it.value }.toTypedArray())
        submitAccount(body)
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  fun submitAccount(body: ProfileBody) {
    addDisposable(
        AccountRepository.NetworkTransformer.transform(ApiClient.service().updateProfile(body))
            .doOnNext { t -> AccountUtils.saveAccount(t) }
            .doOnNext { finish() }
            .subscribe())
  }
}
