// Stand-in for the maker's library com.loopeer imagegroupview: the permissions the album needs and the start of the crop screen (uCrop).
package com.loopeer.android.librarys.imagegroupview;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class NavigatorImage {

    public static final String[] writePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    /** Opens uCrop on url; its result comes back with request code 69 (UCrop.REQUEST_CROP). */
    public static void startCrop(Activity activity, String url, boolean square,
                                 int toolbarColorRes, int statusBarColorRes) {
        File target = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(activity, toolbarColorRes));
        options.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        UCrop crop = UCrop.of(Uri.parse(url), Uri.fromFile(target)).withOptions(options);
        if (square) crop = crop.withAspectRatio(1, 1);
        crop.start(activity);
    }
}
