/*
 * Shows an app update prompt. newInstance stores, on a single reused instance, whether the update
 * is mandatory, plus the version, description and download URL; getIntentExtra reads them back
 * into fields. initViews fills the title with the formatted version and the body with the content.
 * One shared listener handles both the close icon and the update button. Update opens the URL with
 * a VIEW intent and exits the app. If starting that activity throws, it follows the close path
 * instead, posting VersionEvent(1) and dismissing.
 */
package com.belvodex.syh.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.event.VersionEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.ui.base.BaseDialogFragment;
import com.belvodex.syh.util.HeliUtil;

public class VersionDialogFragment extends BaseDialogFragment {
    private static VersionDialogFragment mVersionDialogFragment = null;
    /**
     * True for a mandatory update, read from the bundle entry named "key".
     */
    private boolean isMust;
    private String strVersion, strContent, strUrl;
    private Button btnOne;
    private ImageView ivClose;
    private TextView tvTitle, tvContent;

    public static VersionDialogFragment newInstance(boolean must,String version,String content,String url) {
        if (mVersionDialogFragment == null) {
            mVersionDialogFragment = new VersionDialogFragment();
        }
        Bundle b = new Bundle();
        b.putBoolean("key",must);
        b.putString("version",version);
        b.putString("content",content);
        b.putString("url",url);
        mVersionDialogFragment.setBundle(b);
        return mVersionDialogFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        // A missing entry gives false for the flag and null for the strings.
        isMust = b.getBoolean("key");
        strVersion = b.getString("version");
        strContent = b.getString("content");
        strUrl = b.getString("url");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs for every instance, whether or not the update is mandatory.
        OutSide(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVersionDialogFragment == this) {
            mVersionDialogFragment = null;
        }
    }

    @Override
    protected void initViews(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvContent = (TextView) v.findViewById(R.id.tv_content);
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        btnOne = (Button) v.findViewById(R.id.btn_one);

        // The title is the version_title format resource filled in with strVersion.
        tvTitle.setText(HeliUtil.getFormatString(R.string.version_title,strVersion));
        tvContent.setText(strContent);

        clickListener click = new clickListener();
        // When the update is mandatory the close icon is hidden and never gets a listener, so the
        // update button is the only control left.
        if(isMust){
            ivClose.setVisibility(View.GONE);
        }else{
            ivClose.setOnClickListener(click);
        }
        btnOne.setOnClickListener(click);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_version;
    }

    /**
     * One instance serves both views and branches on the clicked view's id.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
            switch (v.getId()){
                //关闭
                case R.id.iv_close:
                    // Close posts VersionEvent(1) before dismissing, and the catch branch below
                    // repeats the same two steps.
                    VersionEvent event = new VersionEvent(1);
                    RxBusHelper.getInstance().post(event);
                    dismissAllowingStateLoss();
                    break;
                //更新
                case R.id.btn_one:
                    try{
                        // Any exception here, such as ActivityNotFoundException when nothing can
                        // handle the URI, goes to the catch, which keeps the app running.
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(strUrl));
                        startActivity(intent);
                        // exitApp runs only after startActivity has returned without throwing.
                        ScreenManager.getScreenManager().exitApp();
                    }catch(Exception e){
                        VersionEvent event1 = new VersionEvent(1);
                        RxBusHelper.getInstance().post(event1);
                        dismissAllowingStateLoss();
                    }
                    break;
            }
        }
    }
}
