/*
 * Manages a fragment's picked photos and their uploads. It opens a camera-or-album dialog, then
 * listens on the RxBus for ImageEvent messages whose tag matches the host fragment's tag, and
 * handles six kinds of event: add, upload failed, delete, single upload, album done and crop done.
 * Each upload starts on a new thread, compresses the file through ImageUtil and hands the bytes to
 * RequestUtil. The RequestUtil callbacks write the url and state into the matching PhotoInfo in
 * listImg and refresh whichever adapter setAdapter built. listImg is the state shared by the event
 * handler, the dialogs, the upload callbacks and the adapters, and removals are written back to
 * PhotoHelper's selection; addEvent must be called before any event is handled.
 */
package com.belvodex.syh.img;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ImageInfo;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ImageEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseBtnsDialogFragment;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.fragment.me.MeAuthorFragment;
import com.belvodex.syh.ui.fragment.me.PageCardFragment;
import com.belvodex.syh.ui.fragment.me.PageEditFragment;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ImageHelper {
    public static final int IMG_SQUARE = 1;
    public static final int IMG_RECTANGLE = 2;
    public static int IMG_ONE = 1;
    public static int IMG_EIGHT = 8;
    public static int IMG_NINE = 9;
    /**
     * 图片风格 网格
     */
    public static int IMG_GRID = 1;
    /**
     * 图片风格 列表
     */
    public static int IMG_LIST = 2;
    /**
     * 图片放置顺序 直接顺序
     */
    public static int IMG_ORDER = 1;
    /**
     * 图片放置顺序 反转顺序 或者翻页 等
     */
    public static int IMG_REVERSE = 2;
    /**
     * The two compression modes passed to ImageUtil.compressBmpToFile as img: IMG_ID is used for
     * uploads from MeAuthorFragment and for crops from MeAuthorFragment and PageCardFragment, and
     * IMG_NORMAL for everything else.
     */
    public static final int IMG_NORMAL = 1;
    public static final int IMG_ID = 2;
    /**
     * Host callbacks; every dialog, activity start, tag check, network check and upload request
     * goes through the fragment it returns.
     */
    private ImageInterface imageI;
    /**
     * Written by a crop-done event before uploadCut starts, then read by uploadCut to locate the
     * file and by lisCut to tell the fragment which image finished.
     */
    private String cutPath;
    /**
     * setAdapter creates only the adapter that matches getImgType, so the other one stays null and
     * imgUpdate skips it.
     */
    private ImgAddGridAdapter gridAdapter = null;
    private ImgAddListAdapter listAdapter = null;
    /**
     * Upload results are matched back to these entries by their local path.
     */
    private List<PhotoInfo> listImg = new ArrayList<>();
    private Subscription subImg;
    private PhotoHelper photoHelper = null;
    /**
     * Holds the tag of the last ImageEvent received, whichever fragment it was meant for.
     */
    private String eventTag;

    /**
     * Takes the PhotoHelper for the host activity and clears its selection, so a new helper starts
     * with nothing selected.
     */
    public ImageHelper(ImageInterface imageI) {
        this.imageI = imageI;
        photoHelper = PhotoHelper.getInstance(imageI.getFragment().getMActivity());
        photoHelper.clearSelPhoto();
    }

    /**
     * Callbacks for list uploads. A success is matched by the flag in the response, which
     * uploadImg sets to the local path. Coded and failed responses are matched by comparing uuid
     * with each photo's path.
     */
    private RequestUtil.OnMsgListener lisImg = new RequestUtil.OnMsgListener() {
        @Override
        public void onResponse(RequestInfo info, String uuid) {
            ImageInfo imageInfo = info.fromJson(info.getJson(), ImageInfo.class);
            String flag = imageInfo.getFlag();

            // With a single-image host the result goes straight to MeAuthorFragment and listImg is
            // left untouched; any other fragment type gets nothing in this case.
            if (imageI.getMaxCount() == IMG_ONE) {
                BaseFragment fragment = imageI.getFragment();
                if (fragment instanceof MeAuthorFragment) {
                    ((MeAuthorFragment) fragment).uploadSuc(flag, imageInfo.getImage());
                }
            } else {
                // Every entry whose path equals the flag gets the remote url and state 3, so
                // duplicate paths are all updated.
                for (PhotoInfo mPhotoInfo : listImg) {
                    if (flag.equals(mPhotoInfo.getPath())) {
                        mPhotoInfo.setUrl(imageInfo.getImage());
                        mPhotoInfo.setState(3);
                    }
                }
                imgUpdate();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info, String uuid) {
            // Only the first photo whose path matches is marked with state 4.
            for (PhotoInfo photoInfo : listImg) {
                if (photoInfo.getPath().equals(uuid)) {
                    photoInfo.setState(4);
                    break;
                }
            }
            imgUpdate();
            info.setCode("");
        }

        @Override
        public void onErrorResponse(String uuid) {
            for (PhotoInfo photoInfo : listImg) {
                if (photoInfo.getPath().equals(uuid)) {
                    photoInfo.setState(4);
                    break;
                }
            }
            imgUpdate();
        }
    };
    /**
     * Callbacks for crop uploads. A success is routed by fragment type together with cutPath. Only
     * MeAuthorFragment is told of failures, and a network error also shows a toast.
     */
    private RequestUtil.OnResponseListener lisCut = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            ImageInfo avatar = info.fromJson(info.getJson(), ImageInfo.class);
            String avatarurl = avatar.getImage();
            BaseFragment fragment = imageI.getFragment();
            if (fragment instanceof PageEditFragment) {
                ((PageEditFragment) fragment).uploadSuc(cutPath, avatarurl);
            } else if (fragment instanceof MeAuthorFragment) {
                ((MeAuthorFragment) fragment).uploadSuc(cutPath, avatarurl);
            } else if (fragment instanceof PageCardFragment) {
                ((PageCardFragment) fragment).uploadSuc(cutPath, avatarurl);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            if (imageI.getFragment() instanceof MeAuthorFragment) {
                ((MeAuthorFragment) imageI.getFragment()).uploadFail();
            }
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
            if (imageI.getFragment() instanceof MeAuthorFragment) {
                ((MeAuthorFragment) imageI.getFragment()).uploadFail();
            }
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 打开弹窗 打开相册或调用摄像头
     */
    public void openImg(final int code, final String path, final boolean cut, final int shape) {
        // The top button starts the camera, which writes to path and returns under code. The other
        // button opens ImgActivity with the count, host tag, arrangement, crop flag and shape as
        // extras, and ImgActivity reads them back under the same keys.
        ImgSettingDialogFragment dialog = ImgSettingDialogFragment.newInstance();
        dialog.setCallBack(new BaseBtnsDialogFragment.CallBack() {
            @Override
            public void onClick(BaseBtnsDialogFragment.ButtonType type) {
                if (type == BaseBtnsDialogFragment.ButtonType.BUTTON_TOP) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(path)));
                    imageI.getFragment().startActivityForResult(intent, code);
                } else {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("count", imageI.getMaxCount());
                    map.put("fragment_tag", imageI.getFragment().getFragmentTag());
                    map.put("arrange", imageI.getImgArrange());
                    map.put("cut", cut);
                    map.put("img_shape", shape);
                    imageI.getFragment().startActivity(ImgActivity.class, map);
                }
            }
        });
        imageI.getFragment().startDialog(dialog);
    }

    /**
     * Dialog for a photo whose upload failed: the top button retries that photo's path, and the
     * other button removes it. For example, removing position 1 from [a, b, c] leaves [a, c], and
     * PhotoHelper's selection is synced to match.
     */
    public void ImgFail(final int position) {
        ImgFailDialogFragment dialog = ImgFailDialogFragment.newInstance();
        dialog.setCallBack(new BaseBtnsDialogFragment.CallBack() {
            @Override
            public void onClick(BaseBtnsDialogFragment.ButtonType type) {
                if (type == BaseBtnsDialogFragment.ButtonType.BUTTON_TOP) {
                    // Without a network the retry is skipped, but the view is still refreshed.
                    if (imageI.getFragment().getNet()) {
                        PhotoInfo info = listImg.get(position);
                        uploadSingle(info.getPath());
                    }
                    imgUpdate();
                } else {
                    // Copying and then refilling in place keeps the same listImg object that
                    // getListImg may already have handed out.
                    List<PhotoInfo> list = new ArrayList<>();
                    int size = listImg.size();
                    for (int i = 0; i < size; i++) {
                        if (i != position) {
                            list.add(listImg.get(i));
                        }
                    }
                    listImg.clear();
                    listImg.addAll(list);
                    photoHelper.setSelPhoto(listImg);
                    imgUpdate();
                }
            }
        });
        imageI.getFragment().startDialog(dialog);
    }


    /**
     * 图片删除
     */
    private void imgDelete(final int position) {
        // Only the right button confirms; it removes the photo the same way the remove button in
        // ImgFail does.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.img_delete_title)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            List<PhotoInfo> list = new ArrayList<>();
                            int size = listImg.size();
                            for (int i = 0; i < size; i++) {
                                if (i != position) {
                                    list.add(listImg.get(i));
                                }
                            }
                            listImg.clear();
                            listImg.addAll(list);
                            photoHelper.setSelPhoto(listImg);
                            imgUpdate();
                        }
                    }
                });
        imageI.getFragment().startDialog(dialog);
    }

    /**
     * add goes only to the grid adapter, which also gets the max count. Both adapters are built
     * from listImg, so later changes reach the screen through imgUpdate.
     */
    public void setAdapter(AbsListView view, int add) {
        if (imageI.getImgType() == IMG_GRID) {
            gridAdapter = new ImgAddGridAdapter(imageI.getFragment().getMActivity(), listImg, imageI.getFragment().getFragmentTag(), imageI.getMaxCount(), add);
            view.setAdapter(gridAdapter);
        } else {
            listAdapter = new ImgAddListAdapter(imageI.getFragment().getMActivity(), listImg, imageI.getFragment().getFragmentTag());
            view.setAdapter(listAdapter);
        }
    }

    /**
     * 更新界面
     */
    public void imgUpdate() {
        // Refreshes only the adapter for the current image type; before setAdapter has run, this
        // does nothing.
        if (imageI.getImgType() == IMG_GRID) {
            if (gridAdapter != null) {
                gridAdapter.Update(listImg);
            }
        } else {
            if (listAdapter != null) {
                listAdapter.Update(listImg);
            }
        }
    }

    public Subscription addEvent() {
        // Every case acts only when the event's tag equals the host fragment's tag, so helpers on
        // other fragments ignore it. Uploads start on new threads and only when getNet is true.
        // Without a network the event is dropped, although MeAuthorFragment still gets
        // uploadStart.
        subImg = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        if (e instanceof ImageEvent) {
                            final ImageEvent event = (ImageEvent) e;
                            eventTag = event.getTag();
                            switch (event.getEvent()) {
                                case 1: // 添加图片

                                    if (imageI.getFragment().getFragmentTag().equals(eventTag)) {
                                        imageI.imgAdd();
                                    }
                                    break;
                                case 2: // 上传失败

                                    if (imageI.getFragment().getFragmentTag().equals(eventTag)) {
                                        ImgFail(event.getPosition());
                                    }
                                    break;
                                case 3: // 删除图片

                                    if (imageI.getFragment().getFragmentTag().equals(eventTag)) {
                                        imgDelete(event.getPosition());
                                    }
                                    break;
                                case 4: // 上传单张图片
                                    if (imageI.getFragment().getFragmentTag().equals(eventTag)) {
                                        // Single uploads from MeAuthorFragment get uploadStart
                                        // first and use IMG_ID compression; other hosts use
                                        // IMG_NORMAL.
                                        if (imageI.getFragment() instanceof MeAuthorFragment) {
                                            ((MeAuthorFragment) imageI.getFragment()).uploadStart();
                                            if (imageI.getFragment().getNet()) {
                                                new Thread() {
                                                    @Override
                                                    public void run() {
                                                        uploadImg(event.getPath(), IMG_ID);
                                                    }
                                                }.start();
                                            }
                                        } else {
                                            if (imageI.getFragment().getNet()) {
                                                new Thread() {
                                                    @Override
                                                    public void run() {
                                                        uploadImg(event.getPath(), IMG_NORMAL);
                                                    }
                                                }.start();
                                            }
                                        }
                                    }
                                    break;
                                case 5: // 相册选择完成
                                    if (imageI.getFragment().getFragmentTag().equals(eventTag)) {
                                        // Replaces the list with PhotoHelper's selection and shows
                                        // it, then uploads every entry that has no url yet.
                                        listImg.clear();
                                        listImg.addAll(photoHelper.getSelPhoto());
                                        imgUpdate();
                                        if (imageI.getFragment().getNet()) {
                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    uploadImg();
                                                }
                                            }.start();
                                        }
                                    }
                                    break;
                                case 6: // 裁剪完成
                                    if (imageI.getFragment().getFragmentTag().equals(eventTag)) {
                                        // MeAuthorFragment and PageCardFragment crops are
                                        // compressed with IMG_ID and other hosts with IMG_NORMAL;
                                        // only MeAuthorFragment gets uploadStart. cutPath is set
                                        // before the thread starts because uploadCut reads it.
                                        if (imageI.getFragment() instanceof MeAuthorFragment) {
                                            ((MeAuthorFragment) imageI.getFragment()).uploadStart();
                                            cutPath = event.getPath();
                                            if (imageI.getFragment().getNet()) {
                                                new Thread() {
                                                    @Override
                                                    public void run() {
                                                        uploadCut(IMG_ID);
                                                    }
                                                }.start();
                                            }
                                        } else if (imageI.getFragment() instanceof PageCardFragment) {
                                            cutPath = event.getPath();
                                            if (imageI.getFragment().getNet()) {
                                                new Thread() {
                                                    @Override
                                                    public void run() {
                                                        uploadCut(IMG_ID);
                                                    }
                                                }.start();
                                            }
                                        } else {
                                            cutPath = event.getPath();
                                            if (imageI.getFragment().getNet()) {
                                                new Thread() {
                                                    @Override
                                                    public void run() {
                                                        uploadCut(IMG_NORMAL);
                                                    }
                                                }.start();
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                });
        return subImg;
    }

    private void uploadImg() {
        // Starts one thread for each photo whose url is empty and sets its state to 2 first.
        // Photos that already have a url from an earlier upload are not sent again, but failed
        // ones are.
        for (final PhotoInfo info : listImg) {
            if (TextUtils.isEmpty(info.getUrl())) {
                new Thread() {
                    @Override
                    public void run() {
                        info.setState(2);
                        uploadImg(info.getPath(), IMG_NORMAL);
                    }
                }.start();
            }
        }
    }

    public void uploadSingle(String path) {
        // Retries only the first photo whose path matches, on a new thread, after setting its
        // state to 2.
        for (final PhotoInfo info : listImg) {
            if (path.equals(info.getPath())) {
                new Thread() {
                    @Override
                    public void run() {
                        info.setState(2);
                        uploadImg(info.getPath(), IMG_NORMAL);
                    }
                }.start();
                break;
            }
        }
    }

    public void uploadImg(String path, int img) {
        // Compresses on the calling thread. If it returns null, a toast is shown and no request is
        // sent.
        final byte[] bytes = ImageUtil.compressBmpToFile(path, img);
        if (bytes == null) {
            HeliUtil.setToast(R.string.img_cut_wrong);
        } else {
            ArrayMap<String, byte[]> mapImg = new ArrayMap<>();
            mapImg.put("avatar", bytes);
            ArrayMap<String, String> p = new ArrayMap<>();
            // The path is sent as the flag so lisImg can find the photo when the server sends it
            // back.
            p.put("flag", path);
            // The postfix is the text after the last dot, and anything longer than four characters
            // is replaced by JPEG's enum name. For example, "/sd/a.jpeg" gives "jpeg", while a
            // path with no dot, such as "/sd/abcde", gives the whole path and so "JPEG".
            String[] strs = path.split("\\.");
            String fileType = strs[strs.length - 1];
            if ((fileType.length() > 4)) {
                p.put("postfix", String.valueOf(Bitmap.CompressFormat.JPEG));
            } else {
                p.put("postfix", fileType);
            }

            RequestUtil.uploadImg(imageI.getFragment(), "http://mobile.example/fastdfs/file/thumbnail", path, mapImg, p, imageI.getFragment().getFragmentTag(), lisImg);
        }
    }

    public void uploadCut(int img) {
        // The crop is resolved through FileUtil from cutPath and always sent with a JPEG postfix.
        // It carries no flag, so lisCut relies on the cutPath field to report which image
        // finished.
        final byte[] bytes = ImageUtil.compressBmpToFile(FileUtil.getFile(imageI.getFragment().getMActivity()).getImagePath(cutPath), img);
        if (bytes == null) {
            HeliUtil.setToast(R.string.img_cut_wrong);
        } else {
            ArrayMap<String, byte[]> mapImg = new ArrayMap<>();
            mapImg.put("avatar", bytes);
            ArrayMap<String, String> mapParam = new ArrayMap<>();
            mapParam.put("postfix", String.valueOf(Bitmap.CompressFormat.JPEG));
            RequestUtil.uploadImg(imageI.getFragment(), "http://mobile.example/fastdfs/file/thumbnail", mapImg, mapParam, imageI.getFragment().getFragmentTag(), lisCut);
        }
    }

    /**
     * Returns the live list, so callers see changes made by events and callbacks.
     */
    public List<PhotoInfo> getListImg() {
        return listImg;
    }

    /**
     * Replaces the reference only; the adapters' own lists change on the next imgUpdate.
     */
    public void setListImg(List<PhotoInfo> listImg) {
        this.listImg = listImg;
    }

    public PhotoHelper getPhotoHelper() {
        return photoHelper;
    }

}
