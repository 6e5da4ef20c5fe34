/*
 * Shows a fixed-width dropdown of icon-and-text entries below an anchor view, right-aligned with
 * it, and reports the tapped entry's string resource to a listener. showWindow toggles between
 * dismissing an open popup and building a new one from the given list through getView. update
 * swaps in a new list and rebuilds the adapter once the list view exists. A tap dismisses the
 * popup before the listener is called; nothing happens when no listener is set.
 */
package com.belvodex.syh.ui.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.view.NoMoveListView;

import java.util.List;

public class MoreWindow {
    private Context ctx = null;
    private PopupWindow popupWindow = null;
    private List<MoreInfo> list;
    private NoMoveListView lvMore;
    private MoreAdapter moreAdapter;

    public MoreWindow(Context ctx) {
        this.ctx = ctx;
    }

    private OnWindowClickListener mOnWindowClickListener = null;

    public void showWindow(View parent, List<MoreInfo> list) {
        if (isShowing()) {
            dismiss();
        } else {
            this.list = list;
            View view = getView();
            popupWindow = new PopupWindow(view, ctx.getResources().getDimensionPixelOffset(R.dimen.pop_more_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.pop_ani);
            // x shifts the popup left by its own width and right by the anchor's width plus
            // pop_margin. For example, a 150 px width, a 48 px anchor and a 10 px margin give x =
            // -150 + 48 + 10 = -92, so the popup's right edge ends 10 px past the anchor's right
            // edge.
            int x = (int) (-(int) ctx.getResources().getDimension(R.dimen.pop_more_width) + parent.getWidth() + ctx.getResources().getDimension(R.dimen.pop_margin));
            popupWindow.showAsDropDown(parent, x, 0);
        }
    }

    /**
     * 获取View
     */
    @SuppressLint("InflateParams")
    private View getView() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_more, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        lvMore = (NoMoveListView) view.findViewById(R.id.lv_more);
        moreAdapter = new MoreAdapter(list);
        lvMore.setAdapter(moreAdapter);
        lvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnWindowClickListener != null) {
                    dismiss();
                    // Reads from the list field, so the reported entry comes from the list last
                    // passed to showWindow or update.
                    mOnWindowClickListener.onWindowClick(list.get(position).getText());
                }
            }
        });
        return view;
    }

    /**
     * Adapter
     */
    private class MoreAdapter extends ArrayAdapter<MoreInfo> {

        public MoreAdapter(List<MoreInfo> list) {
            super(ctx, R.layout.pop_more_item, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ArrayAdapter inflates or reuses the row from pop_more_item; the text and left icon
            // are then set from the item's resource ids.
            View view = super.getView(position, convertView, parent);
            TextView tv = (TextView) view.findViewById(R.id.tv_more);
            MoreInfo info = getItem(position);
            tv.setText(info.getText());
            Drawable draw = ctx.getResources().getDrawable(info.getIcon());
            tv.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
            return view;
        }
    }

    public boolean isShowing() {
        // False before the first showWindow.
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void dismiss() {
        // Only valid after showWindow has created popupWindow.
        popupWindow.dismiss();
    }

    /**
     * 刷新数据
     */
    public void update(List<MoreInfo> list) {
        // The adapter is rebuilt with the new list once the view exists; before showWindow has
        // run, only the reference is stored and used when the window is built.
        this.list = list;
        if (moreAdapter != null) {
            moreAdapter = new MoreAdapter(list);
            lvMore.setAdapter(moreAdapter);
        }
    }

    public void setOnWindowClickListener(OnWindowClickListener windowListener) {
        mOnWindowClickListener = windowListener;
    }

    public interface OnWindowClickListener {
        /**
         * Receives the tapped entry's getText() value, a string resource id.
         */
        void onWindowClick(@StringRes int res);
    }
}
