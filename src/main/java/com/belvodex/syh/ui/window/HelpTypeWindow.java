/*
 * Shows a popup list of help types taken from the help_release string array, a quarter of the
 * screen wide. The index of the tapped item is reported to a registered OnWindowClickListener.
 * showWindow acts as a toggle: it dismisses a popup that is showing, and otherwise builds the view
 * and adapter and then the popup. getView must run before the offset is computed, because the
 * upward offset uses the adapter's item count. Clicks are ignored while no listener is set.
 */
package com.belvodex.syh.ui.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.PopupListView;

public class HelpTypeWindow {

    private PopupListView lvMore;
    private String[] strType;
    private Context ctx = null;
    private PopupWindow popupWindow = null;
    private OnWindowClickListener mOnWindowClickListener = null;
    private HelpAdapter helpAdapter;

    public HelpTypeWindow(Context ctx) {
        this.ctx = ctx;
    }

    public void showWindow(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            // Example: a 1080-pixel-wide screen gives a 270-pixel popup.
            int width = HeliUtil.getWidthPixels((Activity) ctx) / 4;
            View view = getView();
            popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background is set so that outside touches dismiss the popup. On older Android
            // versions a PopupWindow without one ignores them.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // With width 270, the popup starts 810 pixels right of the parent's left edge. y is
            // negative and lifts it by item_height plus one btn_height per entry plus the
            // pixelToDp(ctx, 2) value, so 4 entries add 4 × btn_height.
            int x = width * 3;
            int y = -(int) (HeliUtil.pixelToDp(ctx, 2) + ctx.getResources().getDimensionPixelOffset(
                    R.dimen.item_height) + (ctx.getResources().getDimensionPixelOffset(R.dimen.btn_height) * helpAdapter.getCount()));
            popupWindow.showAsDropDown(parent, x, y);
        }
    }

    @SuppressLint("InflateParams")
    private View getView() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_help_type, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        lvMore = (PopupListView) view.findViewById(R.id.lv_more);
        strType = ctx.getResources().getStringArray(R.array.help_release);
        helpAdapter = new HelpAdapter(strType);
        lvMore.setAdapter(helpAdapter);
        lvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mOnWindowClickListener != null) {
                    // The popup is dismissed before the callback runs, so the callback may open
                    // another window without this one on top.
                    dismiss();
                    mOnWindowClickListener.onWindowClick(position);
                }
            }
        });

        return view;
    }

    public boolean isShowing() {
        // popupWindow is null until the first showWindow, which counts as not showing.
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void dismiss() {
        // Needs a prior showWindow, because popupWindow is created there.
        popupWindow.dismiss();
    }

    public void setOnWindowClickListener(OnWindowClickListener windowListener) {
        mOnWindowClickListener = windowListener;
    }

    public interface OnWindowClickListener {
        void onWindowClick(int position);
    }

    private class HelpAdapter extends ArrayAdapter<String> {

        public HelpAdapter(String[] objects) {
            super(ctx, R.layout.pop_help_type_item, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses ArrayAdapter's inflation and view recycling for pop_help_type_item, then sets
            // the text on tv_more explicitly.
            View view = super.getView(position, convertView, parent);
            TextView tv = (TextView) view.findViewById(R.id.tv_more);
            tv.setText(getItem(position));

            return view;
        }
    }

}
