/*
 * Edits a help request's description and its image grid, handing image storage, the grid adapter,
 * picking and uploading to ImageHelper through the ImageInterface callbacks. The bundle carries
 * the starting text and remote image URLs, which are turned into grid entries. Saving posts a
 * HelpReleaseEvent with the trimmed text and the image URLs, then leaves. Both the back arrow and
 * the back key ask through a dialog before discarding changes.
 */
package com.belvodex.syh.ui.fragment.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.event.HelpReleaseEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.img.ImageHelper;
import com.belvodex.syh.img.ImageInterface;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.NoMoveGridView;

import java.util.ArrayList;
import java.util.List;

public class HelpDescribeFragment extends BaseFragment implements ImageInterface {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.gv_img)
    NoMoveGridView gvImg;
    /**
     * Owns the image list shown in the grid; getIntentExtra, onActivityResult and saveClick all
     * read or extend it.
     */
    private ImageHelper imgHelper;

    private String strDescribe;
    /**
     * File name chosen in imgAdd and read when the picker result with request code 8 returns.
     */
    private String photoPath;

    public static HelpDescribeFragment newInstance(String detail, List<String> list) {
        HelpDescribeFragment f = new HelpDescribeFragment();
        Bundle b = new Bundle();
        b.putString("detail", detail);
        // The list is copied into an ArrayList because a Bundle stores string lists only as
        // ArrayList.
        b.putStringArrayList("img", new ArrayList<>(list));
        f.setBundle(b);
        return f;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        strDescribe = b.getString("detail");
        ArrayList<String> listImg = b.getStringArrayList("img");
        // Each passed URL becomes a state-3 entry, and the helper's selection is synced to the
        // whole list. A null or empty list leaves the grid empty.
        if (listImg != null && !listImg.isEmpty()) {
            for (String url : listImg) {
                PhotoInfo info = new PhotoInfo();
                info.setUrl(url);
                info.setState(3);
                imgHelper.getListImg().add(info);
            }
            imgHelper.getPhotoHelper().setSelPhoto(imgHelper.getListImg());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getIntentExtra adds to imgHelper's list, so imgHelper is created ahead of super.onCreate
        // to exist before any call made from there.
        imgHelper = new ImageHelper(this);
        super.onCreate(savedInstanceState);
        addSub(imgHelper.addEvent());
    }

    @Override
    protected void initViews() {
        imgHelper.setAdapter(gvImg, R.drawable.iv_add_page);

        etDetail.setText(strDescribe);
        tvTitle.setText(R.string.task_detail);
        tvRight.setText(R.string.page_save);
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        saveCancel();
    }

    @Override
    public boolean onBack() {
        saveCancel();
        return false;
    }

    @OnClick(R.id.tv_right)
    void saveClick() {
        HeliUtil.setHideInput(getMActivity(), etDetail);
        // The text is trimmed before it is sent.
        strDescribe = etDetail.getText().toString().trim();
        HelpReleaseEvent event = new HelpReleaseEvent(6);
        event.setDescribe(strDescribe);
        List<String> listNet = new ArrayList<>();
        // Sends getUrl of every image that has one, in grid order; local-only entries are skipped.
        for (PhotoInfo info : imgHelper.getListImg()) {
            if (info.getUrl() != null && !info.getUrl().isEmpty()) {
                listNet.add(info.getUrl());
            }
        }
        event.setListImg(listNet);
        RxBusHelper.getInstance().post(event);
        back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 matches the request made in imgAdd. The new local file is added as a state-2
        // entry, the grid and selection are refreshed, and it is uploaded only when the network is
        // up.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            if (photoPath != null) {
                PhotoInfo info = new PhotoInfo();
                info.setPath(photoPath);
                info.setState(2);
                imgHelper.getListImg().add(info);
                imgHelper.imgUpdate();
                imgHelper.getPhotoHelper().setSelPhoto(imgHelper.getListImg());
                if (getNet()) {
                    imgHelper.uploadSingle(photoPath);
                }
            }
        }
    }


    /**
     * Hides the keyboard and asks before leaving. The left button leaves without posting anything,
     * and the right button keeps editing.
     */
    private void saveCancel() {
        HeliUtil.setHideInput(getMActivity(), etDetail);
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.help_title_cancel)
                .setLeft(R.string.edit_cancel)
                .setRight(R.string.edit_continue)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_LEFT) {
                            back();
                        }
                    }
                });
        startDialog(dialog);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_help_describe;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getMaxCount() {
        return ImageHelper.IMG_NINE;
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
    public void imgAdd() {
        photoPath = FileUtil.getFile(getMActivity()).getImgName();
        imgHelper.openImg(8, photoPath, false, 0);
    }
}
