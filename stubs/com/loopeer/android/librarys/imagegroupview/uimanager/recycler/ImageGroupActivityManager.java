// Stand-in for the maker's library com.loopeer imagegroupview: makes the album's UI in activity_album, a grid of images and the folder list.
package com.loopeer.android.librarys.imagegroupview.uimanager.recycler;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.loopeer.android.librarys.imagegroupview.R;
import com.loopeer.android.librarys.imagegroupview.adapter.ImageAdapter;
import com.loopeer.android.librarys.imagegroupview.adapter.RecyclerViewAdapter;
import com.loopeer.android.librarys.imagegroupview.model.ImageFolder;
import com.loopeer.android.librarys.imagegroupview.uimanager.IGActivityLifecycleCallbacks;
import com.loopeer.android.librarys.imagegroupview.uimanager.IGRecycler;
import com.loopeer.android.librarys.imagegroupview.view.CustomPopupView;

import java.util.List;

public class ImageGroupActivityManager<T extends IGUIPattern> implements IGActivityLifecycleCallbacks {

    private final Activity activity;
    private final IGRecycler recycler;
    private ImageAdapter adapter;
    private CustomPopupView popupView;
    private TextView folderView;

    /** pattern is the album activity. */
    public ImageGroupActivityManager(T pattern, IGRecycler recycler) {
        this.activity = (Activity) pattern;
        this.recycler = recycler;
    }

    @Override
    public void onCreate() {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.image_group_recycler);
        ImageAdapter.OnImageClickListener listener = activity instanceof ImageAdapter.OnImageClickListener
                ? (ImageAdapter.OnImageClickListener) activity : null;
        adapter = new ImageAdapter(activity, listener);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.setAdapter(adapter);
        }
        popupView = (CustomPopupView) activity.findViewById(R.id.image_group_popup);
        folderView = (TextView) activity.findViewById(R.id.image_group_folder);
        if (folderView != null && popupView != null) {
            folderView.setOnClickListener(v -> {
                if (popupView.isShowing()) popupView.dismiss();
                else popupView.show();
            });
        }
    }

    /** Lists the folders and shows the first one's images. */
    public void setFolders(List<ImageFolder> folders) {
        if (popupView != null) popupView.setFolders(folders, this::showFolder);
        if (folders != null && !folders.isEmpty()) showFolder(folders.get(0));
    }

    private void showFolder(ImageFolder folder) {
        if (folderView != null) folderView.setText(folder.name);
        if (adapter != null) adapter.setItems(folder.images);
    }

    public CustomPopupView getCustomPopupView() {
        return popupView;
    }

    public RecyclerViewAdapter<?> getRecyclerViewAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        if (popupView != null) popupView.setFolders(null, null);
        adapter = null;
    }
}
