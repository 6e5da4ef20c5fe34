/*
 * Wraps the EditText from view_search_edit with a clear button that is visible only while the
 * trimmed text is non-empty. Text changes, taps and search actions are reported to three optional
 * callbacks. Styled attributes choose a white or gray color scheme and whether a search icon is
 * drawn at the start of the field. A search is reported only when the keyboard sends the search
 * action (see setSearch), the trimmed text is non-empty and HeliUtil.keyMatch accepts it; the
 * keyboard is hidden before the callback runs.
 */
package com.belvodex.syh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.util.HeliUtil;

/*
 * 带清除功能的编辑框
 */
public class ClearEditText extends RelativeLayout {
	
	/**
	 * Values of the icon attribute (index 2); only SEARCH_ICON_VISIBLE draws the icon, and any
	 * other value leaves it off.
	 */
	private static final int SEARCH_ICON_VISIBLE = 0; // 搜索图标显示
	private static final int SEARCH_ICON_GONE = 1; // 搜索图标不显示

	/**
	 * Values of the background attribute (index 1); only BACK_GRAY selects the gray scheme, and
	 * any other value takes the white branch.
	 */
	private static final int BACK_WHITE = 0;  //背景选择白色
	private static final int BACK_GRAY = 1;    //背景选择灰色
	private EditText et = null;
	private ImageView iv = null;
	private Context ctx;

	/**
	 *  带清除功能的编辑框
	 * @param context
	 * @param attrs
	 */
	public ClearEditText(final Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;

		// Attributes are read by position in the ClearEditText styleable: 0 is the hint, 1 the
		// background and 2 the icon. With null attrs each falls back to its default: no hint,
		// white, icon shown.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ClearEditText);
		String editHint = ta.getString(0);
		int back = ta.getInt(1, BACK_WHITE);
		int searchIcon = ta.getInt(2, SEARCH_ICON_VISIBLE);
		ta.recycle();

		LayoutInflater.from(context).inflate(R.layout.view_search_edit, this);
		et = (EditText) findViewById(R.id.et);
		et.setHint(editHint);

		if (back == BACK_GRAY) {
			setBackgroundColor(getResources().getColor(R.color.bg_layout));
			// The field's background from the layout must be a GradientDrawable, otherwise this
			// cast throws; only its fill color is changed.
			GradientDrawable grad = (GradientDrawable) et.getBackground();
			grad.setColor(getResources().getColor(R.color.layout_divider));
		} else {
			setBackgroundColor(Color.TRANSPARENT);
			GradientDrawable grad = (GradientDrawable) et.getBackground();
			grad.setColor(getResources().getColor(R.color.bg_layout));
		}

		Drawable search = null;
		if (searchIcon == SEARCH_ICON_VISIBLE) {
			search = ctx.getResources().getDrawable(R.drawable.search);
		}
		// Passing null here removes any start drawable, so the field shows no icon when searchIcon
		// is not VISIBLE.
		et.setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);

		iv = (ImageView) findViewById(R.id.iv_clear);
		et.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the down event notifies the callback. Returning false still lets the
				// EditText handle the touch for focus and cursor placement.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					if (mEditClickInter != null) {
						mEditClickInter.onEditClickInter();
					}
				}
				return false;
			}
		});

		et.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed, so whitespace-only input such as "  " counts as empty: the
				// clear button is hidden and the callback receives "".
				String code = et.getText().toString().trim();
				int len = code.length();
				if (len > 0) {
					iv.setVisibility(View.VISIBLE);
				} else {
					iv.setVisibility(View.GONE);
				}

				if (mEditTextInter != null) {
					mEditTextInter.onEditTextInter(code);
				}

			}
		});

		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int action, KeyEvent event) {
				boolean handled = false;
				// Any search action is consumed by returning true, even when nothing is submitted.
				// Other actions return false and get the default handling.
				if (action == EditorInfo.IME_ACTION_SEARCH) {
					String edit = et.getText().toString().trim();
					// The keyboard is hidden only when a listener is set, so without one a valid
					// search has no effect.
					if (!TextUtils.isEmpty(edit) && HeliUtil.keyMatch(edit)) {
						if (mSearchListener != null) {
							// 抑制软键盘
							HeliUtil.setHideInput(ctx, et);
							mSearchListener.OnSearchListener(edit);
						}
					}
					handled = true;
				}
				return handled;
			}
		});


		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// Setting empty text triggers afterTextChanged, which hides this button and
				// reports "" to the text callback.
				et.setText("");
			}
		});
	}

	public ClearEditText(final Context context) {
		this(context, null);
	}

	public void setHint(int resId) {
		et.setHint(resId);
	}

	/**
	 * 清除搜索框.
	 */
	public void clear() {
		et.setText("");
	}

	/**
	 * Get搜索框内容
	 */
	public String getEditText() {

		return et.getText().toString().trim();
	}

	/**
	 * Set搜索框内容
	 */
	public void setEditText(String str) {
		et.setText(str);
		// Moves the cursor to the end of the new text; et.length() counts the untrimmed text.
		et.setSelection(et.length());
	}

	/**
	 * 设置光标闪烁
	 */
	public void setCursorVisible(boolean bool) {
		et.setCursorVisible(bool);
		// false also sets TYPE_NULL, so the field takes no keyboard input. Passing true later only
		// shows the cursor and leaves the input type at TYPE_NULL.
		if (bool == false) {
			et.setInputType(InputType.TYPE_NULL);
		} 
	}
	
	/**
	 * 判断搜索框内容是否为空
	 */
	public boolean isEmpty() {
		String str = getEditText();
		return TextUtils.isEmpty(str);
	}

	/**
	 * 限制输入文字长度
	 *
	 * @param number
	 */
	public void setFilters(int number) {
		// Replaces any filters already on the field with a single cap of number characters.
		InputFilter[] filters = {new InputFilter.LengthFilter(number)};
		et.setFilters(filters);
	}

	/**
	 * 获取焦点，弹出软件盘
	 */
	public void setFocus() {
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.requestFocus();
		et.findFocus();
		// Focus is requested first so that the keyboard opens for this field.
		HeliUtil.showSoftInput(ctx, et);
	}

	/**
	 * 搜索按钮
	 */
	public void setSearch() {
		// The search branch of the editor action listener reacts only to this action, so searches
		// are reported only after this call.
		et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}
	
	/**
	 * Each listener field holds a single callback: setting a new one replaces the old, and null
	 * turns it off.
	 */
	private EditTextInter mEditTextInter;

	public interface EditTextInter {
		void onEditTextInter(String edit);
	}
	
	public void setEditTextListener(EditTextInter inter) {
		mEditTextInter = inter;
	}
	
	private EditClickInter mEditClickInter;

	public interface EditClickInter {
		void onEditClickInter();
	}
	
	public void setEditClickListener(EditClickInter inter) {
		mEditClickInter = inter;
	}

	private SearchListener mSearchListener;

	public void setOnSearchListener(SearchListener searchListener) {
		mSearchListener = searchListener;
	}

	public interface SearchListener {
		void OnSearchListener(String edit);
	}
}
