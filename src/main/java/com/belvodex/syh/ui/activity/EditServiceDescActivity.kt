/*
 * Edits one service description string: the "extra_service_desc" extra is loaded into a
 * DescValidator bound to the layout, and onSaveClick sends the validator's current text back under
 * the same key with RESULT_OK before finishing.
 */
package com.belvodex.syh.ui.activity

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityEditServiceDescBinding
import com.belvodex.syh.model.validator.DescValidator

class EditServiceDescActivity : HeliBaseActivity() {

    private lateinit var binding: ActivityEditServiceDescBinding

    private lateinit var validator: DescValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_service_desc)
        validator = DescValidator()
        binding.validator = validator
        parseIntent()
    }

    private fun parseIntent() {
        validator.desc = intent.getStringExtra("extra_service_desc")
    }

    fun onSaveClick(view: View) {
        val intent = Intent()
        // The result uses the same extra key as the input, so the caller reads the text back under
        // the key it passed in.
        intent.putExtra("extra_service_desc", validator.desc)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
