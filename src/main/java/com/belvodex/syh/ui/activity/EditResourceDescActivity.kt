/*
 * Lets the user edit a ResourceDesc's text and images, then returns the edited object to the
 * caller as an activity result. parseIntent takes the object from the "extra_resource_desc" extra,
 * or makes a new ResourceDesc when that extra is absent. updateView then loads its content into
 * the validator and its local image URLs into the grid. Results from other activities go to the
 * grid, and onSaveClick writes the validator text and the grid's keys, URLs and upload map back
 * into that same object before returning it under the same key.
 */
package com.belvodex.syh.ui.activity

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityEditResourceDescBinding
import com.belvodex.syh.model.ResourceDesc
import com.belvodex.syh.model.validator.ResourceDescValidator

class EditResourceDescActivity : HeliBaseActivity() {

    private lateinit var binding: ActivityEditResourceDescBinding

    private lateinit var validator: ResourceDescValidator

    private lateinit var resourceDesc: ResourceDesc


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_resource_desc)
        // The validator must exist before parseIntent runs, because updateView writes
        // validator.desc.
        validator = ResourceDescValidator()
        binding.validator = validator
        parseIntent()
    }

    private fun parseIntent() {
        // The nullable cast turns a missing extra into null, which selects the blank ResourceDesc
        // below.
        val intent = intent.getSerializableExtra("extra_resource_desc") as ResourceDesc?
        if (intent == null) {
            resourceDesc = ResourceDesc()
        } else {
            resourceDesc = intent
        }

        updateView()
    }

    private fun updateView() {
        validator.desc = resourceDesc.content
        binding.imageGridView.b(resourceDesc.imageLocalUrls)

        binding.imageEmpty = binding.imageGridView.imageKeys.isEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null) {
            binding.imageGridView.a(requestCode, data)
            binding.imageEmpty = binding.imageGridView.imageKeys.isEmpty()
        }
    }

    fun onSaveClick(view: View) {
        resourceDesc.content = validator.desc
        resourceDesc.imageKeys = binding.imageGridView.imageKeys
        resourceDesc.imageLocalUrls = binding.imageGridView.localUrls
        resourceDesc.imageKeyMap = binding.imageGridView.uploadKeyUrlMap
        val intent = Intent()
        intent.putExtra("extra_resource_desc", resourceDesc)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
