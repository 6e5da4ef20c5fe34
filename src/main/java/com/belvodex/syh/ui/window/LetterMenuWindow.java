/*
 * Pops up a wrapping-size list of menu entries above an anchor view and reports the URL of the
 * tapped entry to a listener. showWindow toggles: if the popup is already showing, it only
 * dismisses it. Otherwise it stores the list, builds the view and adapter through getView, and
 * computes the upward offset from the adapter's row count. A tap dismisses the menu and then calls
 * the listener; nothing happens when no listener is set.
 */
package com.belvodex.syh.ui.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.LetterMenuInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.PopupListView;

import java.util.ArrayList;
import java.util.List;

public class LetterMenuWindow {
    private Context ctx = null;
    private PopupWindow popupWindow = null;
    private List<LetterMenuInfo.SubNewsSettingListEntity> listMenu = new ArrayList<>();
    private PopupListView lvMore;
    private MenuAdapter menuAdapter;

    public LetterMenuWindow(Context ctx) {
        this.ctx = ctx;
    }

    private OnWindowClickListener mOnWindowClickListener = null;

    public void showWindow(View parent, List<LetterMenuInfo.SubNewsSettingListEntity> list) {
        if (isShowing()) {
            dismiss();
        } else {
            // The list is kept by reference, so item clicks read whatever it holds at tap time.
            this.listMenu = list;
            // getView must run before the offset below, which reads menuAdapter's count.
            View view = getView();
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The negative y lifts the popup above the anchor by item_height,
            // HeliUtil.pixelToDp(ctx, 2) and one btn_height per row; for example, item_height 48
            // px, btn_height 40 px, a helper result of 6 and 3 rows give y = -(48 + 6 + 120) =
            // -174.
            int y = -(int) (ctx.getResources().getDimensionPixelOffset(R.dimen.item_height) + HeliUtil.pixelToDp(ctx, 2) + ctx.getResources().getDimensionPixelOffset(R.dimen.btn_height) * menuAdapter.getCount());
            popupWindow.showAsDropDown(parent, 0, y);
        }
    }

    /**
     * 获取View
     */
    @SuppressLint("InflateParams")
    private View getView() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_help_type, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        lvMore = (PopupListView) view.findViewById(R.id.lv_more);
        menuAdapter = new MenuAdapter(listMenu);
        lvMore.setAdapter(menuAdapter);
        lvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying, so the listener runs with the menu closed.
                if (mOnWindowClickListener != null) {
                    dismiss();
                    mOnWindowClickListener.onWindowClick(listMenu.get(position).getUrl());
                }
            }
        });
        return view;
    }

    /**
     * 菜单Adapter
     */
    private class MenuAdapter extends CommonAdapter<LetterMenuInfo.SubNewsSettingListEntity> {

        public MenuAdapter(List<LetterMenuInfo.SubNewsSettingListEntity> list) {
            super(ctx, R.layout.pop_help_type_item, list);
        }

        @Override
        protected void convert(ViewHolder holder, LetterMenuInfo.SubNewsSettingListEntity info, int position) {
            holder.setText(R.id.tv_more, info.getName());
        }

    }

    public boolean isShowing() {
        // False before the first showWindow, when no popup exists yet.
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    /**
     * Only valid after showWindow has created popupWindow; before that it is null.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnWindowClickListener(OnWindowClickListener windowListener) {
        mOnWindowClickListener = windowListener;
    }

    public interface OnWindowClickListener {
        void onWindowClick(String url);
    }
}
