/*
 * Runs an identity verification screen where the user enters a name and ID number and attaches
 * four photos: front, back, handheld and a verification photo. Each photo lives in one index slot
 * shared by the parallel view lists. On start it queries the server for the saved record and sets
 * up the screen by its state. Tapping a slot stores it in ivId and opens the picker, and the
 * result is either uploaded at once or passed through a crop window. Upload callbacks write the
 * returned URL into that slot's field, and the submit button posts either everything or, in state
 * 2, only the verification photo URL.
 */
package com.belvodex.syh.ui.fragment.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.IdCardInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.SettingEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.img.AvatarCutWindow;
import com.belvodex.syh.img.ImageHelper;
import com.belvodex.syh.img.ImageInterface;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人认证
 */

public class MeAuthorFragment extends BaseFragment implements ImageInterface {

    /**
     * The type is kept in the argument bundle under "type" and read back in getIntentExtra, where
     * it picks which refresh event a successful submit posts.
     */
    public static MeAuthorFragment newInstance(int type) {
        MeAuthorFragment fragment = new MeAuthorFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setBundle(b);
        return fragment;
    }

    /**
     * Parsed record from the identity query; setDefaultImg dereferences it, so it must be set
     * before that runs.
     */
    private IdCardInfo cardInfo;
    //类型：决定提交成功后发送的刷新事件
    private int intType;
    /**
     * Set only from the query response and 0 until then, so if the query never succeeds
     * commitClick takes the full-submit branch.
     */
    private int identityState;  //认证状态
    /**
     * Each URL stays null until an upload succeeds or the query restores it; nullTips rejects only
     * null, so an empty string would pass.
     */
    private String frontPicUrl;  //正面照
    private String backPicUrl;  //反面照
    private String fullPicUrl;  //手持照
    private String cerifyPicUrl;  //认证照
    /**
     * Index 0 to 3 of the last tapped slot (front, back, handheld, verification); it indexes every
     * view list below and picks which URL field uploadSuc fills, so all lists must keep the same
     * order.
     */
    private int ivId;  //当前的iv
    /**
     * Target image path fetched on each tap, then handed to the picker and later to the upload or
     * crop step.
     */
    private String photoPath;

    @BindViews({R.id.layout_bg_id_face, R.id.layout_bg_id_bg, R.id.layout_bg_id_hand, R.id.layout_bg_id_card})
    List<LinearLayout> bgIds;
    @BindViews({R.id.iv_add_id_face, R.id.iv_add_id_bg, R.id.iv_add_id_hand, R.id.iv_add_id_card})
    List<ImageView> ivAddIds;  //上传照片
    @BindViews({R.id.iv_update_id_face, R.id.iv_update_id_bg, R.id.iv_update_id_hand, R.id.iv_update_id_card})
    List<ImageView> ivUpdateIds;  //已上传照片
    @BindViews({R.id.tv_update_id_face, R.id.tv_update_id_bg, R.id.tv_update_id_hand, R.id.tv_update_id_card})
    List<TextView> ivStateIds;  //待上传
    @BindViews({R.id.tv_updated_id_face, R.id.tv_updated_id_bg, R.id.tv_updated_id_hand, R.id.tv_updated_id_card})
    List<TextView> ivStatedIds;  //已上传
    @BindViews({R.id.pb_0, R.id.pb_1, R.id.pb_2, R.id.pb_3})
    List<ProgressBar> ivProgressIds;  //上传中
    @BindViews({R.id.tv_face_authors, R.id.tv_bg_authors, R.id.tv_hand_authors, R.id.tv_card_authors})
    List<TextView> tvStatesIds;  //待审核
    @BindViews({R.id.tv_face_authoring, R.id.tv_bg_authoring, R.id.tv_hand_authoring, R.id.tv_card_authoring})
    List<TextView> tvStateingIds;  //审核中
    @BindViews({R.id.tv_face_authored, R.id.tv_bg_authored, R.id.tv_hand_authored, R.id.tv_card_authored})
    List<TextView> tvStatedIds;  //已审核
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_author_tip)
    View layout_author_tip;//审核不通过提示框
    @BindView(R.id.tv_refuse_reason)
    TextView tv_refuse_reason;//审核不通过提示框
    private ImageHelper imgHelper;

    @Override
    public int getLayout() {
        return R.layout.fragment_me_author;
    }

    @Override
    public void getIntentExtra() {
        intType = getBundle().getInt("type");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化照片
        imgHelper = new ImageHelper(this);
        addSub(imgHelper.addEvent());
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.id_auth);
        // The identity query runs only when getNet reports a connection; otherwise the views keep
        // their layout defaults.
        if (getNet())
            getIdentity();
    }

    @OnClick({R.id.iv_add_id_face, R.id.iv_add_id_bg, R.id.iv_add_id_hand, R.id.iv_add_id_card})
    void ivEventClick(View v) {
        photoPath = FileUtil.getFile(getMActivity()).getImgName();
        switch (v.getId()) {
            case R.id.iv_add_id_face:
                ivId = 0;
                imgHelper.openImg(6, photoPath, true, 2);
                break;
            case R.id.iv_add_id_bg:
                ivId = 1;
                imgHelper.openImg(6, photoPath, true, 2);
                break;
            case R.id.iv_add_id_hand:
                ivId = 2;
                // The handheld photo is opened with 5 rather than 6, the two values
                // onActivityResult branches on: 5 uploads the picked file directly, 6 first shows
                // the crop window.
                imgHelper.openImg(5, photoPath, false, 0);
                break;
            case R.id.iv_add_id_card:
                ivId = 3;
                imgHelper.openImg(6, photoPath, true, 2);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        backDialog();
    }

    @OnClick(R.id.btn_author)
    void commitClick() {
        // State 2 submits only the verification photo; the name and ID fields are disabled in that
        // state and are not sent.
        if (identityState == 2) {
            if (nullTips(cerifyPicUrl, R.string.me_author_cerify)) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("cerifyPicUrl", cerifyPicUrl);
                progressShow(getFragmentTag());
                RequestUtil.postRequest(this,
                        "http://api.example/app/user/updateCerifyPicUrl",
                        map, getFragmentTag(), new RequestUtil.OnResponseListener() {
                            @Override
                            public void onResponse(RequestInfo requestInfo) {
                                back();
                            }

                            @Override
                            public void onCodeResponse(RequestInfo requestInfo) {

                            }

                            @Override
                            public void onErrorResponse() {
                                HeliUtil.setToast(R.string.net_wrong);
                            }
                        });
            }
        } else {
            String strUser = etUser.getText().toString().trim();
            String strPwd = etPwd.getText().toString().trim();
            // Both fields are trimmed and must pass the name and ID pattern checks before commit
            // runs; the && chain stops at the first failure, so a bad name skips the ID check and
            // the network check.
            if (HeliUtil.nameMatch2(strUser) && HeliUtil.idMatch(strPwd) && getNet())
                commit(strUser, strPwd);
        }

    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public boolean onBack() {
        backDialog();
        return false;
    }

    @Override
    public int getImgType() {
        return ImageHelper.IMG_GRID;
    }

    @Override
    public int getMaxCount() {
        return ImageHelper.IMG_ONE;
    }

    @Override
    public int getImgArrange() {
        return ImageHelper.IMG_ORDER;
    }

    @Override
    public void imgAdd() {

    }

    private void backDialog() {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment
                .getInstance()
                .setContent(R.string.me_auth_back)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        // Only the right button leaves the screen; any other button does nothing
                        // here.
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT)
                            back();

                    }
                });
        startDialog(dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册和拍照
        if (requestCode == 5) {
            // -1 is Activity.RESULT_OK; the current slot's progress bar is shown before the upload
            // starts.
            if (resultCode == -1 && resultCode == -1 && photoPath != null && getNet()) {
                uploadStart();
                imgHelper.uploadImg(photoPath, 2);
            }
        } else if (requestCode == 6 && resultCode == -1) {
            //视图尚未挂到窗口时延迟后再显示裁剪窗口
            if (tvTitle.getWindowToken() == null)
                addSub(Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {

                                // observeOn puts this check on the main thread after the 300 ms
                                // timer; a token that is still null yields false, and the
                                // subscriber then shows no crop window for this result.
                                if (tvTitle.getWindowToken() == null) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        }).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean)
                            new AvatarCutWindow(getMActivity()).showWindow(tvTitle, photoPath,
                                    getFragmentTag(), 2);
                    }
                }));
            else
                new AvatarCutWindow(getMActivity()).showWindow(tvTitle, photoPath, getFragmentTag(), 2);
        }
    }

    public void uploadStart() {
        ivProgressIds.get(ivId).setVisibility(View.VISIBLE);
    }

    /**
     * Relies on ivId still naming the slot tapped before the pick. It hides all four background
     * placeholders, not only the current slot's, and swaps the pending label for the uploaded one.
     */
    public void uploadSuc(String cutPath, final String url) {
        ivProgressIds.get(ivId).setVisibility(View.GONE);
        ivStateIds.get(ivId).setVisibility(View.GONE);
        ivStatedIds.get(ivId).setVisibility(View.VISIBLE);
        for (LinearLayout iv : bgIds)
            iv.setVisibility(View.GONE);
        //存储照片地址
        if (ivId == 0) frontPicUrl = url;
        if (ivId == 1) backPicUrl = url;
        if (ivId == 2) fullPicUrl = url;
        if (ivId == 3) cerifyPicUrl = url;
        //显示已上传照片
        if (ivId == 2) {
            // The handheld slot, which skips cropping, loads its local file through the image
            // loader; the cropped slots decode a bitmap from the cut path directly.
            ImageLoaderHelper.setImageLocal(cutPath, ivUpdateIds.get(ivId));
        } else {
            Bitmap bitmap = FileUtil.getFile(getMActivity()).getBitmap(cutPath);
            ivUpdateIds.get(ivId).setImageBitmap(bitmap);
        }
        // Tapping the thumbnail previews the server URL, not the local file, as a one-item list
        // opened at position 0.
        ivUpdateIds.get(ivId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add(url);
                new ImageShowWindow(getMActivity())
                        .showWindow(tvTitle, list, 0);
            }
        });
    }

    /**
     * Only the progress bar is hidden; the slot's URL field keeps any earlier value.
     */
    public void uploadFail() {
        ivProgressIds.get(ivId).setVisibility(View.GONE);
    }

    private void commit(String strUser, String strPwd) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("name", strUser);
        map.put("cardNum", strPwd);
        // The nested checks stop at the first missing photo in the order front, back, handheld,
        // verification, so at most one toast appears; for example, with front set and back null
        // only me_author_back is shown and no request is sent.
        if (nullTips(frontPicUrl, R.string.me_author_front)) {
            map.put("frontPicUrl", frontPicUrl);
            if (nullTips(backPicUrl, R.string.me_author_back)) {
                map.put("backPicUrl", backPicUrl);
                if (nullTips(fullPicUrl, R.string.me_author_full)) {
                    map.put("fullPicUrl", fullPicUrl);
                    if (nullTips(cerifyPicUrl, R.string.me_author_cerify)) {
                        map.put("cerifyPicUrl", cerifyPicUrl);
                        progressShow(getFragmentTag());
                        RequestUtil.postRequest(this,
                                "http://api.example/app/user/saveIdentityInfo",
                                map, getFragmentTag(), lisUpdate);
                    }
                }
            }
        }
    }

    /**
     * Returns true for a non-null URL; for null it shows the given string as a toast and returns
     * false.
     */
    private boolean nullTips(String url, @StringRes int res) {
        boolean b = true;
        if (url == null) {
            b = false;
            HeliUtil.setToast(res);
        }
        return b;
    }

    private RequestUtil.OnResponseListener lisUpdate = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.me_author_commit_success);
            // Type 1 from newInstance posts SettingEvent(2); every other type posts
            // SettingEvent(3).
            if (intType == 1)
                RxBusHelper.getInstance().post(new SettingEvent(2));
            else
                RxBusHelper.getInstance().post(new SettingEvent(3));
            back();
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void getIdentity() {
        progressShow(getFragmentTag());
        // Sends no parameters; the reply goes to lisIdentity.
        RequestUtil.postRequest(this,
                "http://api.example/app/user/queryIdentityInfo",
                null, getFragmentTag(), lisIdentity);
    }

    private RequestUtil.OnResponseListener lisIdentity = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // A null or empty body leaves every view and field as laid out.
            if (info.getJson() != null && !info.getJson().equals("")) {
                cardInfo = info.fromJson(info.getJson(), IdCardInfo.class);
                if (cardInfo != null) {
                    identityState = cardInfo.getState();
                    // States 1 and 3 restore all four URLs from the record, so submitting again
                    // without new uploads passes every nullTips check.
                    if (identityState == 1) {
                        for (LinearLayout iv : bgIds)
                            iv.setVisibility(View.GONE);
                        setDefaultImg();
                        //存储照片地址
                        frontPicUrl = cardInfo.getFrontPicUrl();
                        backPicUrl = cardInfo.getBackPicUrl();
                        fullPicUrl = cardInfo.getFullPicUrl();
                        cerifyPicUrl = cardInfo.getCerifyPicUrl();
                    } else if(identityState == 3){
                        for (LinearLayout iv : bgIds)
                            iv.setVisibility(View.GONE);
                        // State 3 also shows the refusal tip with the reason from the record.
                        layout_author_tip.setVisibility(View.VISIBLE);
                        tv_refuse_reason.setText(""+ cardInfo.getRefuseReason());
                        setDefaultImg();
                        //存储照片地址
                        frontPicUrl = cardInfo.getFrontPicUrl();
                        backPicUrl = cardInfo.getBackPicUrl();
                        fullPicUrl = cardInfo.getFullPicUrl();
                        cerifyPicUrl = cardInfo.getCerifyPicUrl();
                    }else if (identityState == 2) {
                        // The loop stops before the last index, so only the verification slot
                        // (index 3) keeps its add button, the one photo this state resubmits; URLs
                        // are not restored here, so cerifyPicUrl stays null until a new upload.
                        for (int i = 0; i < ivAddIds.size() - 1; i++)
                            ivAddIds.get(i).setVisibility(View.GONE);
                        setDefaultImg();
                        etUser.setEnabled(false);
                        etPwd.setEnabled(false);
                    } else {
                        // Any other state only hides the placeholders, leaving the fields editable
                        // and all URLs null.
                        for (LinearLayout iv : bgIds)
                            iv.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Index i follows the same slot order as ivId, and cardInfo must be non-null. Afterwards every
     * pending-upload label is hidden and the name and ID fields are filled from the record.
     */
    void setDefaultImg() {
        for (int i = 0; i < ivUpdateIds.size(); i++) {
            ImageView view = ivUpdateIds.get(i);
            if (i == 0)
                ImageLoaderHelper.setImageLoader(cardInfo.getFrontPicUrl(),
                        view, R.drawable.iv_default);
            if (i == 1)
                ImageLoaderHelper.setImageLoader(cardInfo.getBackPicUrl(),
                        view, R.drawable.iv_default);
            if (i == 2)
                ImageLoaderHelper.setImageLoader(cardInfo.getFullPicUrl(),
                        view, R.drawable.iv_default);
            if (i == 3)
                ImageLoaderHelper.setImageLoader(cardInfo.getCerifyPicUrl(),
                        view, R.drawable.iv_default);
        }
        for (TextView view : ivStateIds)
            view.setVisibility(View.GONE);
        etUser.setText(cardInfo.getName());
        etPwd.setText(cardInfo.getCardNum());
    }
}
