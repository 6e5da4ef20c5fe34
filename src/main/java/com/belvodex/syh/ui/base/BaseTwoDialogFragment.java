/*
 * A two-button confirm dialog. It follows the same pattern as the one-button dialog: chained
 * setters, saved-state round trip, and message building in initViews, with left and right labels
 * defaulting to cancel and ok. The message comes from contentText or the content resource.
 * colorText is formatted into it, and ColorPhrase tints the brace-wrapped part when a color is
 * set. One shared listener tells the two buttons apart by view id and passes ButtonType to the
 * optional callback, which is not saved across recreation.
 */
package com.belvodex.syh.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.view.ColorPhrase;

/**
 * @ClassName: BaseTwoDialogFragment
 * @Description: 两个按钮的对话框
 * 
 */
public class BaseTwoDialogFragment extends BaseDialogFragment {
	/**
	 * Color applied to message text outside the braces when highlighting.
	 */
	public static final int TEXT_GRAY_NOR = R.color.text_gray_nor;

	private TextView tvTitle = null;
	private TextView tvContent = null;
	private Button btnLeft = null;
	private Button btnRight = null;

	private int title;
	private int content;
	private int colorColor;
	private String colorText;
	private String contentText;
	private int left;
	private int right;

	private CallBack mCallBack = null;
	/**
	 * Starts as true and is handed to OutSide in onCreate, so it must be set before the fragment
	 * is created.
	 */
	private boolean outSide = true;

	public static BaseTwoDialogFragment getInstance() {
		BaseTwoDialogFragment fragment = new BaseTwoDialogFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The restored value defaults to the current field, so a new instance keeps whatever
		// setOutSide set.
		if (savedInstanceState != null) {
			setOutSide(savedInstanceState.getBoolean("outside", outSide));
		}
		OutSide(outSide);
	}

	@Override
	protected void initViews(View v) {
		tvTitle = (TextView) v.findViewById(R.id.tv_title);
		tvContent = (TextView) v.findViewById(R.id.tv_content);
		btnLeft = (Button) v.findViewById(R.id.btn_left);
		btnRight = (Button) v.findViewById(R.id.btn_right);
		tvTitle.setText(getTitle());

		String content;
		// A null or empty contentText falls back to the content resource, which itself defaults to
		// R.string.empty.
		if (TextUtils.isEmpty(getContentText())) {
			content = getString(getContent());
		} else {
			content = getContentText();
		}
		String colorText = getColorText();
		int color = getColorColor();
		// With no colorText, highlighting needs the message to already hold both braces; for
		// example, "Delete {3} items" tints "3".
		if (TextUtils.isEmpty(colorText)) {
			if (color == 0) {
				tvContent.setText(content);
			} else {
				if (content.contains("{") && content.contains("}")) {
					CharSequence cs = ColorPhrase.from(content).withSeparator("{}").innerColor(getResources().getColor(color))
							.outerColor(getResources().getColor(TEXT_GRAY_NOR)).format();
					tvContent.setText(cs);
				} else {
					tvContent.setText(content);
				}
			}
		} else {
			// Substitutes colorText into placeholders such as %s; for example, "Delete %s items"
			// with "3" becomes "Delete 3 items".
			String formatString = String.format(content, colorText);
			if (color == 0) {
				tvContent.setText(formatString);
			} else {
				// wrap the colored text in braces so ColorPhrase highlights it
				if (!formatString.contains("{") && !formatString.contains("}")) {
					// Every occurrence is wrapped, so "Delete 3 items" becomes "Delete {3} items";
					// if either brace is already present, the text is left unchanged.
					formatString = formatString.replace(colorText, "{" + colorText + "}");
				}
				CharSequence cs = ColorPhrase.from(formatString).withSeparator("{}")
						.innerColor(getResources().getColor(color)).outerColor(getResources().getColor(TEXT_GRAY_NOR)).format();
				tvContent.setText(cs);
			}
		}
		btnLeft.setText(getLeft());
		btnRight.setText(getRight());

		// One listener instance serves both buttons, distinguished by id in onClick.
		clickListener click = new clickListener();
		btnLeft.setOnClickListener(click);
		btnRight.setOnClickListener(click);
	}

	@Override
	public int getLayout() {
		return R.layout.dialog_two;
	}

	/**
	 * Returns null when no title id was set, whereas getTitle substitutes dialog_title.
	 */
	public String getTitleText() {
		return title != 0 ? getString(title) : null;
	}

	public BaseTwoDialogFragment setTitle(int id) {
		this.title = id;
		return this;
	}

	public int getTitle() {
		return title != 0 ? title : R.string.dialog_title;
	}

	public BaseTwoDialogFragment setContent(int id) {
		this.content = id;
		return this;
	}

	public int getContent() {
		return content != 0 ? content : R.string.empty;
	}

	public BaseTwoDialogFragment setContentText(String content) {
		this.contentText = content;
		return this;
	}

	public String getContentText() {
		return this.contentText;
	}

	/**
	 * A zero id means unset, so the left button shows cancel.
	 */
	public int getLeft() {
		return left == 0 ? R.string.cancel : left;
	}

	public BaseTwoDialogFragment setLeft(int left) {
		this.left = left;
		return this;
	}

	/**
	 * A zero id means unset, so the right button shows ok.
	 */
	public int getRight() {
		return right == 0 ? R.string.ok : right;
	}

	public BaseTwoDialogFragment setRight(int right) {
		this.right = right;
		return this;
	}

	public boolean isOutSide() {
		return outSide;
	}

	public BaseTwoDialogFragment setOutSide(boolean outSide) {
		this.outSide = outSide;
		return this;
	}

	public int getColorColor() {
		return colorColor;
	}

	public BaseTwoDialogFragment setColorColor(int colorColor) {
		this.colorColor = colorColor;
		return this;
	}

	public String getColorText() {
		return colorText;
	}

	public BaseTwoDialogFragment setColorText(String colorText) {
		this.colorText = colorText;
		return this;
	}

	public BaseTwoDialogFragment setCallBack(CallBack callback) {
		this.mCallBack = callback;
		return this;
	}

	private class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each button case requests dismissal before invoking the callback with its
			// ButtonType.
			switch (v.getId()) {
			case R.id.btn_left:
				dismissAllowingStateLoss();
				if (mCallBack != null) {
					mCallBack.onClick(ButtonType.BUTTON_LEFT);
				}
				break;
			case R.id.btn_right:
				dismissAllowingStateLoss();
				if (mCallBack != null) {
					mCallBack.onClick(ButtonType.BUTTON_RIGHT);

				}
				break;
			default:
				break;
			}
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Resolved defaults are saved, so restored title, content and button ids are non-zero.
		outState.putInt("title", getTitle());
		outState.putInt("content", getContent());
		outState.putInt("left", getLeft());
		outState.putInt("right", getRight());
		outState.putBoolean("outside", isOutSide());
		outState.putInt("color_color", getColorColor());
		outState.putString("color_text", getColorText());
		outState.putString("content_text", getContentText());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
		if (b != null) {
			// Fields are refilled before super.onCreateView; absent string keys return null, which
			// leaves the text fields unset.
			setTitle(b.getInt("title"));
			setContent(b.getInt("content"));
			setLeft(b.getInt("left"));
			setRight(b.getInt("right"));
			setOutSide(b.getBoolean("outside"));
			setColorColor(b.getInt("color_color"));
			setColorText(b.getString("color_text"));
			setContentText(b.getString("content_text"));
		}
		return super.onCreateView(inflater, container, b);
	}

	public interface CallBack {
		void onClick(ButtonType type);
	}

	/**
	 * Identifies which of the two buttons was clicked.
	 */
	public enum ButtonType {
		BUTTON_LEFT, BUTTON_RIGHT;
	}
}
