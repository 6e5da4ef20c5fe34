/*
 * Lets the user write text, attach images through an ImageHelper grid, pick at most one share
 * channel, and post the result as a new dynamic. A throttled tvRight click joins the image URLs,
 * checks that something was entered and calls dynamicRelease. Its response listener lisPraise then
 * does one of two things. With no channel chosen, it closes the page and posts a DynamicEvent(8).
 * With a channel chosen, it parses a ShareInfo, downloads its image and posts a DynamicEvent(8)
 * carrying id, channel and share before closing. Camera results return through onActivityResult
 * under request code 4, the same code imgAdd passes to openImg.
 */
package com.belvodex.syh.ui.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.img.ImageHelper;
import com.belvodex.syh.img.ImageInterface;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.NoMoveGridView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PageDynamicReleaseFragment extends BaseFragment implements ImageInterface {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.gv_img)
    NoMoveGridView gvImg;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.cb_circle)
    CheckBox cbCircle;
    @BindView(R.id.cb_sina)
    CheckBox cbSina;
    @BindView(R.id.cb_qq)
    CheckBox cbQq;
    @BindView(R.id.cb_qz)
    CheckBox cbQz;

    /**
     * Comma-joined image URLs, rebuilt from scratch on every release click and sent as the
     * "images" parameter.
     */
    private String strImgs = "";
    private String strContent;
    private String dynamicId;
    /**
     * Only read in onStart; when true the page closes itself as soon as it becomes visible again.
     */
    private boolean isReturn;
    /**
     * 0 to 4 select one of the five checkboxes, -1 means no sharing; the initial 1 is the value
     * circleClick sets.
     */
    private int shareChannel = 1;
    /**
     * Set in imgAdd and read back in onActivityResult, so it must keep its value while the camera
     * or picker is open.
     */
    private String photoPath = "";
    private ImageHelper imgHelper;

    public static PageDynamicReleaseFragment newInstance() {
        return new PageDynamicReleaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before initViews calls setAdapter on it; its event subscription is
        // registered through addSub.
        imgHelper = new ImageHelper(this);
        addSub(imgHelper.addEvent());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_page_dynamic_release;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.release_dynamic);
        tvRight.setText(R.string.mutual_release);
        imgHelper.setAdapter(gvImg, R.drawable.iv_add_page);
        // throttleFirst drops further clicks within 1000 ms, so a quick double tap cannot publish
        // twice.
        RxView.clicks(tvRight).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        HeliUtil.setHideInput(getMActivity(), etDetail);
                        strContent = etDetail.getText().toString().trim();
                        strImgs = "";
                        // All images but the last get a trailing comma and the last is appended
                        // bare, so URLs a, b, c give "a,b,c"; the size check avoids get(-1) on an
                        // empty list.
                        if (imgHelper.getListImg().size() > 0) {
                            for (int i = 0; i < imgHelper.getListImg().size() - 1; i++) {
                                strImgs += imgHelper.getListImg().get(i).getUrl() + ",";
                            }
                            strImgs += imgHelper.getListImg().get(imgHelper.getListImg().size() - 1).getUrl();
                        }
                        // Publishing is refused only when both text and images are empty; either
                        // one alone is enough.
                        if (TextUtils.isEmpty(strContent) && TextUtils.isEmpty(strImgs)) {
                            HeliUtil.setToast(R.string.release_null);
                        } else {
                            if (getNet()) {
                                dynamicRelease();
                            }
                        }
                    }
                });
    }

    @Override
    public int getMaxCount() {
        // Caps how many images ImageHelper lets the user add.
        return ImageHelper.IMG_NINE;
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        releaseCancel();
    }

    @OnClick(R.id.cb_wx)
    void wxClick() {
        // The five checkboxes act as a single choice: checking one records its channel and
        // unchecks the other four, and unchecking it sets -1 so no share follows publishing.
        if (cbWx.isChecked()) {
            shareChannel = 0;
            cbCircle.setChecked(false);
            cbSina.setChecked(false);
            cbQq.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_circle)
    void circleClick() {
        // Channel 1, same exclusive pattern as wxClick.
        if (cbCircle.isChecked()) {
            shareChannel = 1;
            cbWx.setChecked(false);
            cbSina.setChecked(false);
            cbQq.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_sina)
    void sinaClick() {
        // Channel 2, same exclusive pattern.
        if (cbSina.isChecked()) {
            shareChannel = 2;
            cbWx.setChecked(false);
            cbCircle.setChecked(false);
            cbQq.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_qq)
    void qqClick() {
        // Channel 3, same exclusive pattern.
        if (cbQq.isChecked()) {
            shareChannel = 3;
            cbWx.setChecked(false);
            cbCircle.setChecked(false);
            cbSina.setChecked(false);
            cbQz.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @OnClick(R.id.cb_qz)
    void qzClick() {
        // Channel 4, same exclusive pattern.
        if (cbQz.isChecked()) {
            shareChannel = 4;
            cbWx.setChecked(false);
            cbCircle.setChecked(false);
            cbSina.setChecked(false);
            cbQq.setChecked(false);
        } else {
            shareChannel = -1;
        }
    }

    @Override
    public boolean onBack() {
        // Only shows the confirmation dialog; the page is closed later by the dialog's right
        // button, not here.
        releaseCancel();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 matches the openImg call in imgAdd. The new photo is appended with state
        // 2, the grid is refreshed and the photo helper's selection is synced before the upload
        // starts.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if (photoPath != null) {
                PhotoInfo photo = new PhotoInfo();
                photo.setPath(photoPath);
                photo.setState(2);
                imgHelper.getListImg().add(photo);
                imgHelper.imgUpdate();
                imgHelper.getPhotoHelper().setSelPhoto(imgHelper.getListImg());
                if (getNet()) {
                    imgHelper.uploadSingle(photoPath);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before back() so this close happens only once.
        if (isReturn) {
            isReturn = false;
            back();
        }
    }

    /**
     * 发布动态
     */
    private void dynamicRelease() {
        // 弹出loading框
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        // The content is the trimmed text, and images is the string built in the click handler;
        // lisPraise handles the reply.
        map.put("content", strContent); // 动态内容
        map.put("images", strImgs); // 动态照片
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/publishMoment", map, getFragmentTag(),
                lisPraise);
    }

    /**
     * 发布分享
     */
    private void releaseShare(final ShareInfo share) {
        // onComplete and onFail do the same thing, so the share event is posted and the page
        // closes whether or not the image download succeeds.
        ImageLoaderHelper.downImage(share.getImgUrl(), new ImageLoaderHelper.OnImageListener() {
            @Override
            public void onComplete() {
                DynamicEvent event = new DynamicEvent(8);
                event.setId(dynamicId);
                event.setChannel(shareChannel);
                event.setShare(share);
                RxBusHelper.getInstance().post(event);
                back();
            }

            @Override
            public void onFail() {
                DynamicEvent event = new DynamicEvent(8);
                event.setId(dynamicId);
                event.setChannel(shareChannel);
                event.setShare(share);
                RxBusHelper.getInstance().post(event);
                back();
            }
        });
    }

    /**
     * 发布取消
     */
    private void releaseCancel() {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string.dynamic_release_cancel)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        // Only the right button discards the draft; the keyboard is hidden before
                        // leaving, and any other button leaves the page open.
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            HeliUtil.setHideInput(getMActivity(), etDetail);
                            back();
                        }
                    }
                });
        startDialog(dialog);
    }

    /**
     * 回调监听
     */
    private RequestUtil.OnResponseListener lisPraise = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // After a successful publish a stored value of 2 for release_first becomes 1; any
            // other value is left as it is.
            if (SharedPreferencesUtil.getSharedInt("release_first") == 2) {
                SharedPreferencesUtil.setSharedInt("release_first", 1);
            }
            // A chosen channel needs the server's ShareInfo, whose id is kept in dynamicId for the
            // share event.
            if (shareChannel > -1) {
                ShareInfo share = info.fromJson(info.getJson(), ShareInfo.class);
                dynamicId = share.getId();
                releaseShare(share);
            } else {
                back();
                RxBusHelper.getInstance().post(new DynamicEvent(8));
            }
        }

        @Override
        public void onErrorResponse() {
            // On failure only a toast is shown; the page and its input stay, so the user can press
            // publish again.
            HeliUtil.setToast(R.string.net_wrong);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }
    };

    @Override
    public int getImgType() {
        return ImageHelper.IMG_GRID;
    }

    @Override
    public void imgAdd() {
        // A fresh image file name is created and stored before opening the picker, so the result
        // handler knows which file to add.
        photoPath = FileUtil.getFile(getMActivity()).getImgName();
        imgHelper.openImg(4, photoPath, false, 0);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getImgArrange() {
        return ImageHelper.IMG_ORDER;
    }
}
