/*
 * Screen that inflates the about layout through data binding and offers a dial handler, which
 * passes the phone number from string resources to Navigator.dial.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.belvodex.syh.Navigator
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityAboutBinding

class AboutActivity : HeliBaseActivity() {

    lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
    }

    fun dial(view: View) {
        Navigator.dial(this, getString(R.string.about_phone_number))
    }
}
