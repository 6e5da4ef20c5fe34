// Stand-in for the maker's library com.loopeer imagegroupview: the album's folder list that opens over the grid.
package com.loopeer.android.librarys.imagegroupview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopeer.android.librarys.imagegroupview.model.ImageFolder;

import java.util.List;

public class CustomPopupView extends FrameLayout {

    public interface OnFolderSelectedListener {
        void onFolderSelected(ImageFolder folder);
    }

    private final LinearLayout list;

    public CustomPopupView(Context context) {
        this(context, null);
    }

    public CustomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(Color.WHITE);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> dismiss());
    }

    public void setFolders(List<ImageFolder> folders, final OnFolderSelectedListener listener) {
        list.removeAllViews();
        if (folders == null) return;
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        for (final ImageFolder folder : folders) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.BLACK);
            row.setText(folder.name + " (" + folder.count + ")");
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onFolderSelected(folder);
            });
            list.addView(row);
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }
}
