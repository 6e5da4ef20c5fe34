/*
 * Shows the About screen. initViews sets the title and formats a fixed version string into the
 * version text. The agreement link opens WebActivity with the agreement page address under "url",
 * and the phone button hands a fixed number to the dialer.
 */
package com.belvodex.syh.ui.fragment.me;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

/**
 * <>关于</>
 */
public class SettingAboutFragment extends BaseFragment {
    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_tel)
    Button btnTel;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.v_bottom)
    View vBottom;

    public static SettingAboutFragment newInstance() {
        return new SettingAboutFragment();
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.setting_about);
        // The version text is a literal here and is not read from the installed package.
        tvVersion.setText(HeliUtil.getFormatString(R.string.about_version, "5.01.20170410"));
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.tv_agreement)
    void agreementClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://mobile.service.example/app/unionalipay/agreement");
        startActivity(WebActivity.class, map);
    }

    @OnClick(R.id.btn_tel)
    void telClick() {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000-000"));
        getMActivity().startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_about;
    }
}
