/*
 * Lets the user edit a list of service types passed in by the caller, then returns it. The list
 * arrives and leaves under the "extra_service_types" key, and the adapter holds it in between. The
 * binding's hasItems flag tracks whether the list is empty, updated on each adapter change and
 * once after loading.
 */
package com.belvodex.syh.ui.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivitySelectServiceTypesBinding
import com.belvodex.syh.ui.adapter.SelectServiceTypesAdapter
import java.io.Serializable

class SelectServiceTypesActivity : HeliBaseActivity() {
    private lateinit var binding: ActivitySelectServiceTypesBinding
    private lateinit var adapter: SelectServiceTypesAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_service_types)
        adapter = SelectServiceTypesAdapter(this)
        // Keeps hasItems in step with the adapter's list whenever the adapter reports a change.
        adapter.setOnDataChanged {
            binding.hasItems = adapter.items.size > 0
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        parseIntent()
    }

    private fun parseIntent() {
        val items = intent.getSerializableExtra("extra_service_types") as ArrayList<*>?
        if (items != null) adapter.setItems(items)
        // Set here as well, so hasItems is correct even when the extra is missing and setItems is
        // never called.
        binding.hasItems = adapter.items.size > 0
    }

    @Suppress("UNUSED_PARAMETER")
    fun onSaveClick(view: View) {
        val intent = Intent()
        // Returns the adapter's current list under the same key it was received with.
        intent.putExtra("extra_service_types", adapter.items as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }
}
