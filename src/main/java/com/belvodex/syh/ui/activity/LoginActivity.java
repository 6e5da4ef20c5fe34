/*
 * Chooses between login and registration from the "type" extra. 0 or absent shows LoginFragment,
 * built from "login" and "fragment_tag"; any other value shows RegisterFragment, built from type
 * and login. getTag returns the chosen fragment's getFragmentTag and needs getFragment first.
 */
package com.belvodex.syh.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseFragmentActivity;
import com.belvodex.syh.ui.fragment.login.LoginFragment;
import com.belvodex.syh.ui.fragment.login.RegisterFragment;

/**
 * 登录页面、注册页面
 */
public class LoginActivity extends BaseFragmentActivity {

    /**
     * The -1 is replaced in getIntentExtra, which falls back to 6 when "login" is absent.
     */
    private int login = -1;
    private int type;
    private String tag;
    private BaseFragment fragment;

    @Override
    protected void getIntentExtra() {
        Bundle bundle = getIntent().getExtras();
        login = bundle.getInt("login", 6);
        type = bundle.getInt("type", 0);
        tag = bundle.getString("fragment_tag");
    }

    @Override
    public Fragment getFragment() {
        // Example: extras with only "type"=2 give RegisterFragment(2, 6); with no "type" they give
        // LoginFragment(6, tag). "fragment_tag" is used only on the login path.
        if (type == 0) {
            fragment = LoginFragment.newInstance(login, tag);
        } else {
            fragment = RegisterFragment.newInstance(type, login);
        }
        return fragment;
    }

    @Override
    public String getTag() {
        return fragment.getFragmentTag();
    }
}
