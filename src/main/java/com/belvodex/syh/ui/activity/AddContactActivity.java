/*
 * Opens the add-contacts screen with contacts and a phone number from the launching intent.
 * getIntentExtra stores both extras, and getFragment hands them to AddContactsFragment. getTag
 * reads the fragment that getFragment created, so it only works after getFragment has run.
 */
package com.belvodex.syh.ui.activity;

import android.support.v4.app.Fragment;

import com.belvodex.syh.db.bean.Contact;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.contact.AddContactsFragment;

import java.util.ArrayList;

/**
 * 添加联系人
 */

public class AddContactActivity extends BaseFragmentActivity {


    private BaseFragment fragment;

    private ArrayList<Contact> extra;
    private String phone;

    @Override
    protected void getIntentExtra() {
        // The Contact list arrives as a parcelable list under "extra_data"; if the extra is absent
        // the field is null and is passed on unchanged.
        extra = getIntent().getParcelableArrayListExtra("extra_data");
        phone = getIntent().getStringExtra("extra_data_string");
    }

    @Override
    public Fragment getFragment() {
        fragment = AddContactsFragment.newInstance(extra,phone);
        return fragment;
    }

    @Override
    public String getTag() {
        // The tag comes from the fragment built in getFragment; before that call the field is
        // null.
        return fragment.getFragmentTag();
    }
}
