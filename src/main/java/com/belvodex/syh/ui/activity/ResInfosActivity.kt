/*
 * Shows the resource info layout with no further setup.
 */
package com.belvodex.syh.ui.activity

import android.os.Bundle

import com.belvodex.syh.R

class ResInfosActivity : HeliBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_res_infos)
    }
}
