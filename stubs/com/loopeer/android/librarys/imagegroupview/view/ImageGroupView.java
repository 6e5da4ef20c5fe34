// Stand-in for the maker's library com.loopeer imagegroupview (a and b are the names the app calls): a grid of picked photos with an add cell that opens the camera.
package com.loopeer.android.librarys.imagegroupview.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopeer.android.librarys.imagegroupview.activity.UserCameraActivity;
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageGroupView extends GridLayout {

    /** The request code of the camera, as the album screens use it. */
    public static final int REQUEST_CAMERA = 2003;

    private static final int COLUMNS = 4;
    private static final int MAX_COUNT = 9;

    private final List<String> localUrls = new ArrayList<>();

    public ImageGroupView(Context context) {
        this(context, null);
    }

    public ImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
        refresh();
    }

    /** Shows these local files, replacing what was shown. */
    public void b(List<String> urls) {
        localUrls.clear();
        if (urls != null) localUrls.addAll(urls);
        refresh();
    }

    /** Takes a picked photo from an activity result ("extra_photo_url"). */
    public void a(int requestCode, Intent data) {
        String url = data == null ? null : data.getStringExtra("extra_photo_url");
        if (requestCode != REQUEST_CAMERA || url == null || localUrls.size() >= MAX_COUNT) return;
        localUrls.add(url);
        refresh();
    }

    public List<String> getLocalUrls() {
        return new ArrayList<>(localUrls);
    }

    /** The upload key of each photo, in order: its file name under "image/". */
    public List<String> getImageKeys() {
        return new ArrayList<>(getUploadKeyUrlMap().keySet());
    }

    /** Upload key to local file. */
    public Map<String, String> getUploadKeyUrlMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String url : localUrls) {
            map.put("image/" + new File(url).getName(), url);
        }
        return map;
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < localUrls.size(); i++) {
            final String url = localUrls.get(i);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            image.setImageBitmap(BitmapFactory.decodeFile(url, options));
            image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    localUrls.remove(url);
                    refresh();
                    return true;
                }
            });
            addView(image, cellParams());
        }
        if (localUrls.size() < MAX_COUNT) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(28);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(Color.DKGRAY);
            add.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).startActivityForResult(
                                new Intent(getContext(), UserCameraActivity.class), REQUEST_CAMERA);
                    }
                }
            });
            addView(add, cellParams());
        }
    }

    private LayoutParams cellParams() {
        int size = DisplayUtils.dpToPx(getContext(), 72f);
        int margin = DisplayUtils.dpToPx(getContext(), 4f);
        LayoutParams params = new LayoutParams();
        params.width = size;
        params.height = size;
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
