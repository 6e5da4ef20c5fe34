/*
 * Lets the user write a text with up to nine images, in one of two modes chosen by the type
 * argument. With type 1 it edits a task detail: the trimmed text and the URLs of uploaded images
 * are posted on the RxBus as a RedBagTaskEvent, and the fragment closes. With any other type it
 * answers the task given by taskid: the same data goes out as a form POST, and on success a
 * RedBagEvent is posted and the activity is left. Captured photos go into one ImageHelper list and
 * are uploaded when the network is available. Only entries that already have a URL are sent.
 * Leaving through back asks for confirmation first.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.RedBagEvent;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.img.ImageHelper;
import com.belvodex.syh.img.ImageInterface;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.NoMoveGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务描述编辑
 */

public class RedBagTaskDescribeFragment extends BaseFragment implements ImageInterface {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.et_detail)
    EditText etDetail;

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_num_max)
    TextView tvNumMax;
    @BindView(R.id.tv_img_prompt)
    TextView tvImgPrompt;
    @BindView(R.id.gv_img)
    NoMoveGridView gvImg;

    /**
     * Length caps for the two modes. initViews copies one of them into inputMax, which drives both
     * the input filter and the check in saveClick.
     */
    private int DETAIL_MAX = 3000;
    private int DO_MAX = 500;
    private int inputMax = 0;

    /**
     * Holds the PhotoInfo list shared by the grid, the picker, the upload and both save paths. It
     * is created in onCreate.
     */
    private ImageHelper imgHelper;

    /**
     * strDetail first holds the incoming detail, then the trimmed text at save time. photoPath
     * names the file of the photo currently being captured.
     */
    private String strDetail, photoPath;
    /**
     * 1 means detail-edit mode. Any other value means answer mode, which uses taskId.
     */
    private int intType;
    private int taskId;

    /**
     * Type 1 stores the detail and copies list into an ArrayList, so list must not be null in that
     * mode. Other types ignore detail and list and store only taskid.
     */
    public static RedBagTaskDescribeFragment newInstance(int type, String detail, List<String> list,int taskid) {
        RedBagTaskDescribeFragment fragment = new RedBagTaskDescribeFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        if (type == 1) {
            b.putString("detail",
                    detail);
            b.putStringArrayList("img",
                    new ArrayList<String>(list));
        } else {
            b.putInt("task",taskid);
        }
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        intType = b.getInt("type");
        if (intType == 1) {
            strDetail = b.getString("detail");
            ArrayList<String> list = b.getStringArrayList("img");
            if (list != null && !list.isEmpty()) {
                for (String url : list) {
                    PhotoInfo info = new PhotoInfo();
                    info.setUrl(url);
                    info.setMaxUrl(HeliUtil.getMaxImg(url));
                    // URLs passed in get state 3, while photos added in onActivityResult get state
                    // 2 and only a local path.
                    info.setState(3);
                    imgHelper.getListImg().add(info);
                }
                imgHelper.getPhotoHelper().setSelPhoto(
                        imgHelper.getListImg());

            }
        }else{
            taskId=b.getInt("task");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getIntentExtra dereferences imgHelper in detail mode, so the helper is built before
        // super.onCreate and is ready if the base fragment reads extras there.
        imgHelper = new ImageHelper(this);
        super.onCreate(savedInstanceState);
        addSub(imgHelper.addEvent());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_redbag_task_describe;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected void initViews() {
        etDetail.requestFocus();
        HeliUtil.inputNothing(getMActivity());


        imgHelper.setAdapter(gvImg, 0);

        // The counter starts at 0. With an existing detail it shows the untrimmed length, whereas
        // the watcher later shows the trimmed length.
        tvNum.setText("0");
        if (intType == 1) {
            tvTitle.setText(R.string.task_detail);
            tvRight.setText(R.string.page_save);

            etDetail.setText(strDetail);
            if (!TextUtils.isEmpty(strDetail)) {
                // Puts the cursor after the restored text so typing continues at the end.
                etDetail.setSelection(strDetail.length());
                tvNum.setText(String.valueOf(strDetail.length()));
            }
            inputMax = DETAIL_MAX;
            etDetail.setHint(R.string.task_detail_input_hint);
            tvImgPrompt.setText(R.string.task_detail_input_img);
        } else {
            tvTitle.setText(R.string.redbag_do);
            tvRight.setText(R.string.commit);
            inputMax = DO_MAX;
            etDetail.setHint(R.string.redbag_do_hint);
            tvImgPrompt.setText(R.string.redbag_do_input_img);
        }
        tvNumMax.setText(HeliUtil.getFormatString(R.string.input_max,
                String.valueOf(inputMax)));
        // LengthFilter stops typing or pasting beyond inputMax, for example 500 characters in
        // answer mode.
        InputFilter[] filterCondition = new InputFilter[]{new InputFilter.LengthFilter(inputMax)};
        etDetail.setFilters(filterCondition);
        etDetail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns false for IME actions that arrive with no key event, so those keep their
            // default handling.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // swallow the enter key so no line breaks are entered
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        etDetail.addTextChangedListener(new watch());
    }

    /**
     * Keeps the counter in step with the text. It measures the trimmed field, so leading and
     * trailing spaces are not counted: "  hi " shows 2.
     */
    private class watch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            int len = etDetail.getText().toString().trim().length();

            tvNum.setText(String.valueOf(len));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Back never leaves directly; it opens the confirm dialog.
     */
    @OnClick(R.id.iv_back)
    void backClick() {
        saveCancel();
    }

    @OnClick(R.id.tv_right)
    void saveClick() {
        // The trimmed text must fit the mode's range: 10 to 3000 for the detail, 6 to 500 for an
        // answer. An 8-character text therefore passes in answer mode but fails in detail mode.
        strDetail = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(strDetail)) {
            if (intType == 1) {
                HeliUtil.setToast(R.string.task_detail_input_null);
            } else {
                HeliUtil.setToast(R.string.redbag_do_input_null);
            }
            return;
        }
        if (intType == 1) {
            if (strDetail.length() > inputMax || strDetail.length() < 10) {
                HeliUtil.setToast(R.string.task_detail_input_wrong);
                return;
            }
        } else {
            if (strDetail.length() > inputMax || strDetail.length() < 6) {
                HeliUtil.setToast(R.string.redbag_do_input_wrong);
                return;
            }
        }
        // The keyboard is hidden before either leaving path runs.
        HeliUtil.setHideInput(getMActivity(), etDetail);

        if (intType == 1) {
            RedBagTaskEvent event = new RedBagTaskEvent(5);
            event.setDetail(strDetail);
            List<String> list = new ArrayList<>();
            // Photos still uploading have only a local path and no URL, so they are left out of
            // the event.
            for (PhotoInfo info : imgHelper.getListImg()) {
                if (info.getUrl() != null) {
                    list.add(info.getUrl());
                }
            }
            event.setListImg(list);
            RxBusHelper.getInstance().post(event);
            back();
        } else {
            // Without network nothing is sent, and the fragment stays open.
            if (getNet()) {
                submitTask();
            }
        }
    }

    @OnClick(R.id.tv_img_add)
    void imgClick() {
        // Adding is allowed only below nine images. The fresh photoPath is read back in
        // onActivityResult under request code 7.
        if (imgHelper.getListImg().size() < 9) {
            photoPath = FileUtil.getFile(getMActivity()).getImgName();
            imgHelper.openImg(7, photoPath, false, 0);
        }
    }

    @Override
    public boolean onBack() {
        // The dialog decides whether to leave; the method itself always returns false.
        saveCancel();
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 7 with a pending path is taken. Cancelled captures
        // are ignored.
        if (requestCode == 7
                && resultCode == Activity.RESULT_OK && photoPath != null) {
            PhotoInfo info = new PhotoInfo();
            info.setPath(photoPath);
            info.setState(2);
            // The new photo goes to the front of the list and the grid is refreshed. Its upload
            // starts only when the network is available; otherwise it stays URL-less and both save
            // paths skip it.
            imgHelper.getListImg().add(0, info);
            imgHelper.imgUpdate();
            imgHelper.getPhotoHelper().setSelPhoto(
                    imgHelper.getListImg());
            if (getNet()) {
                imgHelper.uploadSingle(photoPath);
            }
        }
    }


    /**
     * The message depends on the mode. Only the right button leaves; any other choice keeps the
     * user editing.
     */
    private void saveCancel() {
        int title;
        if (intType == 1) {
            title = R.string.task_detail_save;
        } else {
            title = R.string.redbag_do_save;
        }
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(title)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            back();
                        }
                    }
                });
        startDialog(dialog);
    }

    @Override
    public int getMaxCount() {
        // These three getters tell ImageHelper how to handle this list: at most nine images, list
        // type and reverse arrangement. imgAdd does nothing.
        return ImageHelper.IMG_NINE;
    }

    @Override
    public int getImgType() {
        return ImageHelper.IMG_LIST;
    }

    @Override
    public void imgAdd() {

    }

    @Override
    public int getImgArrange() {
        return ImageHelper.IMG_REVERSE;
    }

    /**
     * Builds the form fields missionRewardId and answer. picUrls is the comma-joined URLs of
     * uploaded images, for example "a,b" when a pending third image has none. picUrls is omitted
     * when no image has a URL.
     */
    private void submitTask() {
        // The progress display and the request share the fragment tag.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(taskId));
        map.put("answer", strDetail);
        if (!imgHelper.getListImg().isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (PhotoInfo info : imgHelper.getListImg()) {
                if (info.getUrl() == null) {
                    continue;
                }
                if (sb.length() == 0) {
                    sb.append(info.getUrl());
                } else {
                    sb.append(",").append(info.getUrl());
                }
            }
            if (sb.length() > 0) {
                map.put("picUrls", sb.toString());
            }
        }
        RequestUtil.postRequest(this, "http://mobile.api.example/app/missionReward/submitAnswer", map, getFragmentTag(), lisSubmit);
    }

    /**
     * On success: a toast, a RedBagEvent(2) on the RxBus, then the activity is left. A coded
     * response does nothing, and a network error only shows a toast, so the user stays on the
     * page.
     */
    private RequestUtil.OnResponseListener lisSubmit = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.redbag_do_yes);
            RedBagEvent event=new RedBagEvent(2);
            RxBusHelper.getInstance().post(event);
            backActivity();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };
}
