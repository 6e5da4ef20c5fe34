/*
 * Scans QR codes with a ZXing camera view added to the content frame, and sends each scanned text
 * as the "key" field of a POST request. If the JSON reply is true, the screen closes and a
 * HelpReleaseEvent(8) is posted; otherwise an error toast is shown. The result handler is set and
 * the camera started in onResume, and the camera is stopped in onPause. After each scan the
 * preview resumes one second later. mScannerView is created in initViews, so onResume and onPause
 * rely on initViews having run first.
 */
package com.belvodex.syh.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.HelpReleaseEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseActivity;
import com.belvodex.syh.util.HeliUtil;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 助力扫码页面
 */
public class HelpQrActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.content_frame)
    ViewGroup contentFrame;

    private ZXingScannerView mScannerView;

    @Override
    public int getLayout() {
        return R.layout.fragment_help_qr;
    }

    @Override
    protected void initViews() {
        // An anonymous subclass swaps in CustomViewFinderView, so the scanner draws a square
        // finder frame instead of the default one.
        mScannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };
        contentFrame.addView(mScannerView);
        // Renders the hint string in two colours through HeliUtil.
        tvContent.setText(HeliUtil.getTextWithColor(R.string.help_qr_text, R.color.text_green_nor, R.color.text_white_nor));
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        ScreenManager.getScreenManager().popActivity();
    }

    @Override
    public String getMobclickAgent() {
        return getString(R.string.help_qr);
    }

    @Override
    public void onBackPressed() {
        ScreenManager.getScreenManager().popActivity();
    }

    @Override
    public void handleResult(Result rawResult) {
        /**
         * 校验二维码，并助力
         */
        if (getNet()) helpQr(rawResult.getText());
        // The preview resumes after 1000 ms whether or not the network check passed and a request
        // was sent. A code still in view may therefore be scanned and sent again.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScannerView.resumeCameraPreview(HelpQrActivity.this);
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler must be registered before startCamera, or decoded results would not reach
        // handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here frees the camera while the screen is paused; onResume starts it again.
        mScannerView.stopCamera();
    }

    private void helpQr(String key) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("key", key);
        // The request is sent under this screen's tag, and its outcome goes to lisRelease.
        RequestUtil.postRequest(this, "https://mobile.qrhelp.example/app/user/checkQrCodeKey", map, getTag(), lisRelease);
    }

    private RequestUtil.OnResponseListener lisRelease = new RequestUtil.OnResponseListener() {
        @Override
        public void onCodeResponse(RequestInfo response) {

        }

        @Override
        public void onResponse(RequestInfo response) {
            response.getJson();
            // The reply body is read as a single JSON boolean; true closes this screen and
            // notifies other screens.
            boolean stop = response.fromJson(response.getJson(), Boolean.class);
            if (stop) {
                ScreenManager.getScreenManager().popActivity();
                RxBusHelper.getInstance().post(new HelpReleaseEvent(8));
            } else {
                HeliUtil.setToast(R.string.help_qr_dialog_error);
            }
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Both constructors call init, so the square finder applies however the view is built.
     */
    private static class CustomViewFinderView extends ViewFinderView {

        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            setSquareViewFinder(true);
        }
    }
}
