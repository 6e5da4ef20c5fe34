/*
 * Multi-select list dialog. initViews sets the title, takes the items from getListData, caps the
 * list height at five rows and shows the items through ManyAdapter as check rows. Tapping a row
 * flips that item's checked flag in place and adjusts selCount. The save view calls the CallBack
 * and closes only when at least one item is checked; with none checked it shows a toast instead.
 * The CallBack takes no arguments, so the caller reads the choice from the SingleInfo objects it
 * supplied.
 */
package com.belvodex.syh.ui.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseManyDialogFragment extends BaseDialogFragment {
    private TextView tvTitle = null;
    private TextView tvSave = null;
    private ListView mListView = null;
    /**
     * Replaced in initViews by the list from getListData; the adapter and click handlers change
     * those same objects.
     */
    private List<SingleInfo> listSingle = new ArrayList<SingleInfo>();
    /**
     * Number of checked items; save is refused while it is zero.
     */
    private int selCount = 0;
    private CallBack mCallBack = null;

    @Override
    protected void initViews(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvSave = (TextView) v.findViewById(R.id.tv_save);
        mListView = (ListView) v.findViewById(R.id.list);
        tvTitle.setText(getTitle());
        listSingle = getListData();
        if (listSingle.size() > 5) {
            // More than five items fixes the height at five row heights, and the rest scroll. For
            // example, 8 items with a 48px row dimension give a 240px list. Five or fewer items
            // wrap their content.
            mListView.getLayoutParams().height =
                    getResources().getDimensionPixelOffset(R.dimen.layout_height) * 5;
        } else {
            mListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Counted here from the items' checked flags, then moved by row clicks.
        selCount = 0;
        for (SingleInfo item : listSingle) {
            if (item.isChecked()) {
                selCount++;
            }
        }
        ManyAdapter adapter = new ManyAdapter(R.layout.item_many, listSingle);
        mListView.setAdapter(adapter);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selCount > 0) {
                    if (mCallBack != null) {
                        mCallBack.onClick();
                    }
                    dismissAllowingStateLoss();
                } else {
                    HeliUtil.setToast(R.string.many_null);
                }
            }
        });
    }

    private class ManyAdapter extends ArrayAdapter<SingleInfo> {
        public ManyAdapter(int resource, List<SingleInfo> list) {
            super(getMActivity(), resource, list);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The row comes from ArrayAdapter, built from R.layout.item_many. Its CheckedTextView
            // is restyled on every bind, since a recycled row keeps the look of the item it showed
            // before.
            View view = super.getView(position, convertView, parent);
            final CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_many);
            final SingleInfo info = listSingle.get(position);
            tv.setText(info.getText());
            if (info.isChecked()) {
                // Keeps the ListView's own checked state in step with the item's flag.
                mListView.setItemChecked(position, true);
                tv.setCheckMarkDrawable(R.drawable.cb_sel);
                tv.setTextColor(getResources().getColor(R.color.text_green_nor));
            } else {
                mListView.setItemChecked(position, false);
                tv.setTextColor(getResources().getColor(R.color.text_gray_nor));
                tv.setCheckMarkDrawable(R.drawable.cb_nor);
            }
            tv.setBackgroundResource(R.drawable.layout_white_selector);
            // A new listener is set on each bind and captures this position's item, so a recycled
            // row toggles the item it now shows.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.isChecked()) {
                        info.setChecked(false);
                        mListView.setItemChecked(position, false);
                        tv.setTextColor(getResources().getColor(R.color.text_gray_nor));
                        tv.setCheckMarkDrawable(R.drawable.cb_nor);
                        // selCount follows each toggle here, so it stays accurate only while items
                        // change through these rows.
                        selCount--;
                    } else {
                        info.setChecked(true);
                        mListView.setItemChecked(position, true);
                        tv.setTextColor(getResources().getColor(R.color.text_green_nor));
                        tv.setCheckMarkDrawable(R.drawable.cb_sel);
                        selCount++;
                    }
                }
            });

            return view;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_many;
    }

    public interface CallBack {
        void onClick();
    }

    /**
     * 标题
     */
    public abstract int getTitle();

    /**
     * 数据
     *
     * @return 数据列表
     */
    public abstract List<SingleInfo> getListData();

    /**
     * 设置回调函数
     */
    public void setCallBack(CallBack callback) {
        this.mCallBack = callback;
    }
}
