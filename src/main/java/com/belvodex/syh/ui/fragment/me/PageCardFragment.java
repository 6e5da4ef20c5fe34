/*
 * Shows and replaces the user's business card image. The fragment gets an existing image through
 * newInstance and loads it in initViews. The user picks a new one through ImageHelper with request
 * code 10, and onActivityResult then opens AvatarCutWindow on the chosen file. uploadSuc receives
 * the cut file and its uploaded URL, shows the file locally, stores the URL in strImg and sets
 * isCut to mark an unsaved change. Saving posts strImg to the server; on success it broadcasts a
 * PageEvent carrying the card and leaves, and leaving while isCut is set first asks whether to
 * save.
 */
package com.belvodex.syh.ui.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.img.AvatarCutWindow;
import com.belvodex.syh.img.ImageHelper;
import com.belvodex.syh.img.ImageInterface;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.window.ChatImageWindow;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 名片
 * 实现头像裁剪的图片选取
 */
public class PageCardFragment extends BaseFragment implements ImageInterface {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.tv_card)
    TextView tvCard;

    /**
     * Created in onCreate with this fragment as its ImageInterface, so getImgType, getImgArrange
     * and getMaxCount are what configure the picker.
     */
    private ImageHelper imgHelper;
    /**
     * File name chosen for the picked image in cardClick. It is kept in saved state under
     * "img_card", so onActivityResult can still find it if the fragment is rebuilt while the
     * picker is open.
     */
    private String photoPath = "";

    /**
     * Card image address: first the one passed to newInstance, then the uploaded URL from
     * uploadSuc. An empty value blocks both saving and the full-size view.
     */
    private String strImg;
    /**
     * Set by uploadSuc and cleared when a save is started or the leave dialog is shown. Only while
     * it is set does saveClick send a request and does leaving ask for confirmation.
     */
    private boolean isCut;

    /**
     * The image is stored under "img" and read back by getIntentExtra; a null or empty value means
     * there is no card yet.
     */
    public static PageCardFragment newInstance(String img) {
        PageCardFragment fragment = new PageCardFragment();
        Bundle b = new Bundle();
        b.putString("img", img);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        strImg = getBundle().getString("img");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgHelper = new ImageHelper(this);
        // Hands the helper's event subscription to the base fragment's addSub.
        addSub(imgHelper.addEvent());
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.page_card);
        tvRight.setText(R.string.page_save);

        // With no image, the placeholder text and the layout's default stay. Otherwise the text is
        // cleared and the largest size of the image is loaded, falling back to card_default.
        if (!TextUtils.isEmpty(strImg)) {
            tvCard.setText("");
            ImageLoaderHelper.setImageLoader(HeliUtil.getMaxImg(strImg), ivCard,
                    R.drawable.card_default);
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // An unsaved new card opens a dialog: left leaves without saving, and right saves only
        // when strImg is set and getNet allows it. isCut is cleared as soon as the dialog is
        // started, so a second back press leaves directly.
        if (isCut) {
            startDialog(BaseTwoDialogFragment.getInstance()
                    .setContent(R.string.page_card_cancel)
                    .setLeft(R.string.edit_cancel)
                    .setRight(R.string.page_save)
                    .setCallBack(new BaseTwoDialogFragment.CallBack() {
                        @Override
                        public void onClick(BaseTwoDialogFragment.ButtonType type) {
                            switch (type) {
                                case BUTTON_LEFT:
                                    back();
                                    break;
                                case BUTTON_RIGHT:
                                    if (TextUtils.isEmpty(strImg)) {
                                        HeliUtil.setToast(R.string.page_card_null);
                                    } else {
                                        if (getNet()) {
                                            updateCard();
                                        }
                                    }
                                    break;
                            }
                        }
                    }));
            isCut = false;
        } else {
            back();
        }
    }

    @Override
    public boolean onBack() {
        // Shows the same dialog as backClick. Returns false when the dialog was shown and true
        // when nothing is unsaved; the caller decides what each return value does.
        if (isCut) {
            startDialog(BaseTwoDialogFragment.getInstance()
                    .setContent(R.string.page_card_cancel)
                    .setLeft(R.string.edit_cancel)
                    .setRight(R.string.page_save)
                    .setCallBack(new BaseTwoDialogFragment.CallBack() {
                        @Override
                        public void onClick(BaseTwoDialogFragment.ButtonType type) {
                            switch (type) {
                                case BUTTON_LEFT:
                                    back();
                                    break;
                                case BUTTON_RIGHT:
                                    if (TextUtils.isEmpty(strImg)) {
                                        HeliUtil.setToast(R.string.page_card_null);
                                    } else {
                                        if (getNet()) {
                                            updateCard();
                                        }
                                    }
                                    break;
                            }
                        }
                    }));
            isCut = false;
            return false;
        } else
            return true;
    }

    @Override
    public int getImgType() {
        return ImageHelper.IMG_GRID;
    }

    @Override
    public int getImgArrange() {
        return ImageHelper.IMG_ORDER;
    }

    @Override
    public int getMaxCount() {
        return ImageHelper.IMG_ONE;
    }

    @Override
    public void imgAdd() {
    }

    @OnClick(R.id.tv_right)
    void saveClick() {
        // With an image but no new cut, nothing happens. A new cut is sent only if getNet passes,
        // and isCut is cleared either way.
        if (TextUtils.isEmpty(strImg)) {
            HeliUtil.setToast(R.string.page_card_null);
        } else {
            if (isCut) {
                if (getNet()) {
                    updateCard();
                }
                isCut = false;
            }
        }
    }

    @OnClick(R.id.iv_card)
    void imgClick() {
        // Opens the full image in a window; before any image exists, the click does nothing.
        if (!TextUtils.isEmpty(strImg)) {
            new ChatImageWindow(getMActivity()).showWindow(tvTitle,
                    strImg);
        }
    }

    @OnClick(R.id.btn_card)
    void cardClick() {
        // A fresh file name is made for each pick. Request code 10 must match the check in
        // onActivityResult.
        photoPath = FileUtil.getFile(getMActivity()).getImgName();
        imgHelper.openImg(10,
                photoPath, true, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to the request started in cardClick, only on success, and only while a
        // target path is known.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoPath)) {
            // tvTitle is passed to the cut window and must be attached to a window first. If it is
            // not yet attached, for example right after the fragment was rebuilt, the check runs
            // once more after 300 ms on the main thread. The window is skipped if the view is
            // still detached.
            if (tvTitle.getWindowToken() == null) {
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {
                                return tvTitle.getWindowToken() == null ? false : true;
                            }
                        })
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    new AvatarCutWindow(getMActivity()).showWindow(tvTitle,
                                            photoPath, getFragmentTag(), 2);
                                }
                            }
                        });
            } else {
                new AvatarCutWindow(getMActivity()).showWindow(tvTitle, photoPath,
                        getFragmentTag(), 2);
            }

        }
    }

    /**
     * Takes the local cut file path and its uploaded URL. The local bitmap is shown at once, while
     * the URL is what a later save sends.
     */
    public void uploadSuc(String cutPath, String url) {
        isCut = true;
        tvCard.setText("");
        Bitmap bitmap = FileUtil.getFile(getMActivity()).getBitmap(cutPath);
        ivCard.setImageBitmap(bitmap);
        strImg = url;
    }

    private void updateCard() {
        // Shows progress under this fragment's tag, then posts strImg as the "businessCard" field;
        // the response goes to lisUpdate.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("businessCard", strImg);
        RequestUtil.postRequest(this, "http://mobile.cardapp.example/app/user/updateBusinessCard",
                map, getFragmentTag(), lisUpdate);
    }

    /**
     * On success, the new card is posted over RxBusHelper as PageEvent 13 for its subscribers, and
     * then the fragment leaves. Coded responses are ignored, and network errors show a toast and
     * leave the screen open.
     */
    private RequestUtil.OnResponseListener lisUpdate = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            PageEvent event = new PageEvent(13);
            event.setCard(strImg);
            RxBusHelper.getInstance().post(event);

            back();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_page_card;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Restores the picked file name written in onSaveInstanceState; this is skipped on first
        // creation, when no state exists.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("img_card");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("img_card", photoPath);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
