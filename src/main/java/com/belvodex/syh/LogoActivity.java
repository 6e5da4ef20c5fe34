package com.belvodex.syh;

import com.belvodex.syh.ui.base.BaseActivity;

/**
 * 启动页
 */
public class LogoActivity extends BaseActivity {

    @Override
    public String getMobclickAgent() {
        return "LogoActivity";
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_ad;
    }
}
