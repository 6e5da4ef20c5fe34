/*
 * An abstract single-choice list dialog. Subclasses supply the title, the row style, and either a
 * ready list or a pair of string-array resources. initViews builds the SingleInfo rows, caps the
 * list height at five rows, and picks CheckedAdapter or TextAdapter from getType. Tapping a row
 * passes the item and its position to the callback, then dismisses the dialog. Both adapters read
 * listSingle directly for text and checked state.
 */
package com.belvodex.syh.ui.base;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSingleDialogFragment extends BaseDialogFragment {
	public TextView tvTitle = null;
	protected View vLine;

	private ListView mListView = null;
	private List<SingleInfo> listSingle = new ArrayList<SingleInfo>();

	private CallBack mCallBack = null;
	/**
	 * Array resource ids cached from getText and getValue on each initViews call.
	 */
	private int resText = 0;
	private int resValue = 0;

	@SuppressLint("InflateParams")
	@Override
	protected void initViews(View v) {
		tvTitle = (TextView) v.findViewById(R.id.tv_title);
		vLine = v.findViewById(R.id.v_line);
		mListView = (ListView) v.findViewById(R.id.list);

		resText = getText();
		resValue = getValue();

		// A text resource of zero selects the subclass list. Otherwise the text and value arrays
		// are read index by index, so the value array must be at least as long as the text array.
		if (resText == 0) {
			listSingle = getListData();
		} else {

			String[] text = getResources().getStringArray(resText);
			String[] value = getResources().getStringArray(resValue);
			// Clearing first stops rows from an earlier initViews run from accumulating.
			listSingle.clear();

			int len = text.length;
			for (int i = 0; i < len; i++) {
				SingleInfo info = new SingleInfo();
				info.setId(i);
				info.setText(text[i]);
				info.setValue(value[i]);
				// Only the row whose index equals getSelection is checked; for example, selection
				// 2 checks the third row, and an out-of-range selection checks none.
				if (i == getSelection()) {
					info.setChecked(true);
				} else {
					info.setChecked(false);
				}
				listSingle.add(info);
			}
		}

		// show at most five rows, scroll beyond that
		if (listSingle.size() > 5) {
			// For example, eight rows give a height of five times layout_height pixels; five or
			// fewer wrap their content.
			mListView.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.layout_height) * 5;
		} else {
			mListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		// true shows check-mark rows, false shows plain text rows.
		if (getType()) {
			mListView.setAdapter(new CheckedAdapter(listSingle));
		} else {
			mListView.setAdapter(new TextAdapter(listSingle));
		}
		tvTitle.setText(getTitle());
		setTitleVisibale();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback runs before dismissal, the reverse of the button dialogs' order.
				if (mCallBack != null) {
					mCallBack.onClick(listSingle.get(position), position);
				}

				dismissAllowingStateLoss();
			}
		});
	}

	/**
	 * Empty hook that subclasses can override; it runs right after the title text is set.
	 */
	public void setTitleVisibale() {
	}

	@Override
	public int getLayout() {
		return R.layout.dialog_single;
	}

	public abstract int getTitle();

	public abstract boolean getType();

	public abstract List<SingleInfo> getListData();

	public abstract int getSelection();

	public abstract int getText();

	public abstract int getValue();

	public void setCallBack(CallBack callback) {
		this.mCallBack = callback;
	}

	public interface CallBack {
		void onClick(SingleInfo info, int position);
	}

	private class CheckedAdapter extends ArrayAdapter<SingleInfo> {
		public CheckedAdapter(List<SingleInfo> list) {
			super(getMActivity(), R.layout.item_single_checked, list);
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);

			CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_single);
			SingleInfo info = listSingle.get(position);
			// Text is set from SingleInfo explicitly rather than relying on the adapter's default
			// rendering.
			tv.setText(info.getText());
			if (info.isChecked()) {
				// The ListView's checked state is kept in step with each row's isChecked.
				mListView.setItemChecked(position, true);
				tv.setCheckMarkDrawable(R.drawable.single_sel);
				tv.setTextColor(getResources().getColor(R.color.text_green_nor));
			} else {
				mListView.setItemChecked(position, false);
				tv.setCheckMarkDrawable(R.drawable.dialog_single_selector);
				ColorStateList color = getResources().getColorStateList(R.color.text_list_item_selector);
				tv.setTextColor(color);
			}

			tv.setBackgroundResource(R.drawable.layout_white_selector);

			return view;
		}
	}

	private class TextAdapter extends ArrayAdapter<SingleInfo> {
		public TextAdapter(List<SingleInfo> list) {
			super(getMActivity(), R.layout.item_single_textview, list);
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);

			// Checked rows are shown in green; other rows use the selector color list.
			TextView tv = (TextView) view.findViewById(R.id.tv);
			SingleInfo info = listSingle.get(position);
			tv.setText(info.getText());

			if (info.isChecked()) {
				tv.setTextColor(getResources().getColor(R.color.text_green_nor));
			} else {
				ColorStateList color = getResources().getColorStateList(R.color.text_list_item_selector);
				tv.setTextColor(color);
			}

			tv.setBackgroundResource(R.drawable.layout_white_selector);
			return view;
		}
	}
}
