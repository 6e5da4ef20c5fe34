/*
 * Two-button dialog. initViews labels the top and bottom buttons from the string resources
 * returned by getTop and getBottom, and either click reports its ButtonType to the registered
 * CallBack before the dialog is dismissed.
 */
package com.belvodex.syh.ui.base;

import android.view.View;
import android.widget.Button;

import com.belvodex.syh.R;

public abstract class BaseBtnsDialogFragment extends BaseDialogFragment {
    private Button btnTop = null;
    private Button btnBottom = null;
    private CallBack mCallBack = null;

    public enum ButtonType {
        BUTTON_TOP, BUTTON_BOTTOM
    }

    public interface CallBack {
        void onClick(ButtonType type);
    }

    @Override
    protected void initViews(View v) {
        btnTop = (Button) v.findViewById(R.id.btn_top);
        btnBottom = (Button) v.findViewById(R.id.btn_bottom);
        btnTop.setText(getTop());
        btnBottom.setText(getBottom());
        btnTop.setOnClickListener(new clickListener());
        btnBottom.setOnClickListener(new clickListener());
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_top:
                    if (mCallBack != null) mCallBack.onClick(ButtonType.BUTTON_TOP);
                    break;
                case R.id.btn_bottom:
                    if (mCallBack != null) mCallBack.onClick(ButtonType.BUTTON_BOTTOM);
                    break;
            }
            // Dismissal runs for both buttons even when no callback is set, so a dialog without a
            // callback simply closes.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Returns a string resource id for the top button's text; getBottom does the same for the
     * bottom one.
     */
    public abstract int getTop();

    public abstract int getBottom();

    @Override
    public int getLayout() {
        return R.layout.dialog_btns;
    }

    /**
     * 设置回调函数
     */
    public void setCallBack(CallBack callback) {
        this.mCallBack = callback;
    }
}
