/*
 * Edits one title string: parseIntent loads the "extra_resource_title" extra into a DescValidator
 * bound to the layout, and onSaveClick returns the validator's current text under the same key
 * with RESULT_OK, then closes.
 */
package com.belvodex.syh.ui.activity

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityEditResourceTitleBinding
import com.belvodex.syh.model.validator.DescValidator

class EditResourceTitleActivity : HeliBaseActivity() {
    private lateinit var binding: ActivityEditResourceTitleBinding

    private lateinit var validator: DescValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_resource_title)
        validator = DescValidator()
        binding.validator = validator
        // parseIntent comes after the validator is created and bound, since it writes
        // validator.desc.
        parseIntent()
    }

    private fun parseIntent() {
        validator.desc = intent.getStringExtra("extra_resource_title")
    }

    fun onSaveClick(view: View) {
        val intent = Intent()
        intent.putExtra("extra_resource_title", validator.desc)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
