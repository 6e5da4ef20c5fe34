/*
 * Opens a bottom popup with a text field, an emoji panel and a send button for writing a review,
 * and dims the activity while it shows. showWindow toggles like the other windows. When opening,
 * it first subscribes to the RxBus Event stream so ExpressEvents can rebuild the emoji page dots
 * or insert an emoji at the cursor, then builds the view and toggles the keyboard. The icon pair
 * and the touch listener switch between the emoji panel and the keyboard. Any dismissal ends the
 * subscription, restores the window alpha and calls onHiddenClick 10 ms later.
 */
package com.belvodex.syh.ui.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWChannel;
import com.belvodex.syh.R;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ExpressEvent;
import com.belvodex.syh.helper.ExpressHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.ExpressViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class LetterReviewWindow {
    private Activity activity = null;
    private PopupWindow popupWindow = null;

    ExpressViewPager viewPager;
    LinearLayout layoutDots;
    RelativeLayout layoutExpress;
    ImageView ivExpress, ivInput;
    EditText etInput;
    TextView tvSend;
    /**
     * Index of the selected emoji page; reset to 0 in getView and read by setDots to choose the
     * highlighted dot.
     */
    private int currentItem = 0;
    private List<View> dots = new ArrayList<>();

    public LetterReviewWindow(Activity activity) {
        this.activity = activity;
    }

    private OnWindowClickListener mOnWindowClickListener = null;
    /**
     * Subscription to bus events, kept only while the popup is open.
     */
    private Subscription sub;


    public void showWindow(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            // Subscribed before getView runs; the callback reads etInput and layoutDots, which
            // getView fills in before the popup is shown.
            sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
                @Override
                public void call(Event event) {
                    if (event instanceof ExpressEvent) {
                        ExpressEvent expressEvent = (ExpressEvent) event;
                        // Code 1 rebuilds the page dots with the event's page count, and code 2
                        // inserts the event's text; other codes are ignored.
                        switch (expressEvent.getEvent()) {
                            case 1:
                                setDots(((ExpressEvent) event).getPage());
                                break;
                            case 2:
                                String expressText = expressEvent.getText();
                                // Inserts at the selection start. For example, "ab" with the
                                // cursor at 1 and an inserted "[x]" becomes "a[x]b", and the
                                // cursor is then placed at 1 + 3 = 4, just after the insertion.
                                int start = etInput.getSelectionStart();
                                CharSequence content = etInput.getText().insert(start, expressText);
                                // Setting the text again passes it through
                                // ExpressHelper.replaceExpress and resets the selection, so the
                                // cursor is restored afterwards when the text is Spannable.
                                etInput.setText(ExpressHelper.getInstance(activity).replaceExpress(content));
                                CharSequence info = etInput.getText();
                                if (info instanceof Spannable) {
                                    Spannable spanText = (Spannable) info;
                                    Selection.setSelection(spanText, start + expressText.length());
                                }
                                break;
                        }
                    }
                }
            });
            View view = getView();
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // A zero ColorDrawable is fully transparent; because it is set after the
            // BitmapDrawable, it is the background the popup keeps.
            ColorDrawable dw = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(dw);
            // Dims the activity window to half alpha until dismissal restores it to 1.
            backgroundAlpha(0.5f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Repeats the cleanup in dismiss() for closes the popup triggers itself, such
                    // as outside touches; the isUnsubscribed check avoids unsubscribing twice.
                    if (sub != null && !sub.isUnsubscribed()) {
                        sub.unsubscribe();
                    }
                    backgroundAlpha(1f);
                    // onHiddenClick is posted 10 ms later on a Handler of the thread running this
                    // callback, so it runs after this callback returns rather than inside it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnWindowClickListener != null) {
                                mOnWindowClickListener.onHiddenClick();
                            }
                        }
                    }, 10);
                }
            });
            // ADJUST_RESIZE and INPUT_METHOD_NEEDED let the keyboard serve the text field with the
            // popup resized above it; toggleSoftInput then toggles the keyboard as the popup
            // opens.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * 获取布局
     */
    @SuppressLint("InflateParams")
    private View getView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_edit_impress, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        layoutExpress = (RelativeLayout) view.findViewById(R.id.layout_express);
        viewPager = (ExpressViewPager) view.findViewById(R.id.vp_express);
        currentItem = 0;
        layoutDots = (LinearLayout) view.findViewById(R.id.layout_dots);
        ivInput = (ImageView) view.findViewById(R.id.iv_input);
        ivExpress = (ImageView) view.findViewById(R.id.iv_express);
        tvSend = (TextView) view.findViewById(R.id.tv_send);
        etInput = (EditText) view.findViewById(R.id.et_input);
        etInput.setCursorVisible(true);
        etInput.requestFocus();
        // The division happens first in integer math: a 1920 px height gives 1920 / 5 * 2 = 768 px
        // for the emoji panel, and 1917 px gives 383 * 2 = 766.
        int heightInput = HeliUtil.getHeight(activity) / 5 * 2;//获取表情布局大小
        ViewGroup.LayoutParams params = layoutExpress.getLayoutParams();
        params.height = heightInput;
        layoutExpress.setLayoutParams(params);
        clickListener click = new clickListener();
        ivExpress.setOnClickListener(click);
        ivInput.setOnClickListener(click);
        tvSend.setOnClickListener(click);
        etInput.setOnTouchListener(new touchListener());
        viewPager.addOnPageChangeListener(new pageChangeListener());
        return view;
    }

    /**
     * 点击表情按钮
     */
    private void expressOpen() {
        // Swaps the emoji icon for the keyboard icon, hides the keyboard through
        // HeliUtil.setHideInput, then shows the panel.
        ivExpress.setVisibility(View.GONE);
        ivInput.setVisibility(View.VISIBLE);
        etInput.setCursorVisible(true);
        HeliUtil.setHideInput(activity, etInput);
        layoutExpress.setVisibility(View.VISIBLE);
    }

    /**
     * 点击键盘按钮
     */
    private void expressClose() {
        // Reverses expressOpen: the emoji icon returns and the panel hides at once, while the
        // keyboard comes back later.
        ivExpress.setVisibility(View.VISIBLE);
        ivInput.setVisibility(View.GONE);
        etInput.setCursorVisible(true);

        layoutExpress.setVisibility(View.GONE);
        // Created on the calling thread, which is the UI thread for clicks, so handleMessage
        // focuses the field and toggles the keyboard there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                etInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        // A worker thread sleeps 200 ms and then messages the handler, so the keyboard toggles 200
        // ms after the panel is hidden; an interrupt only shortens the wait.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(new Message());
            }
        }).start();
    }


    /**
     * 设置表情图片页数
     */
    private void setDots(int page) {
        // Clears the old dots so each code-1 event replaces the row rather than adding to it.
        dots.clear();
        layoutDots.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // page is the number of emoji pages, and 0 or less leaves the row empty. The dot at
        // currentItem gets express_sel; the others get express_nor with a half_margin left margin.
        int size = page;
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(activity);
            if (i == currentItem) {
                view.setBackgroundResource(R.drawable.express_sel);
            } else {
                params.setMargins(YWChannel.getResources().getDimensionPixelOffset(R.dimen.half_margin), 0, 0, 0);
                view.setBackgroundResource(R.drawable.express_nor);
            }
            dots.add(view);
            layoutDots.addView(view, params);
        }
    }

    /**
     * Sets the activity window's alpha along with the dim-behind flag; 0.5 dims the screen behind
     * the popup, and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    /**
     * Only valid after showWindow has created popupWindow. The cleanup runs here before
     * dismissing, and the dismiss listener's checks keep it from repeating.
     */
    public void dismiss() {
        if (sub != null && !sub.isUnsubscribed()) {
            sub.unsubscribe();
        }
        backgroundAlpha(1f);
        popupWindow.dismiss();
    }

    /**
     * 表情页切换时，底部小圆点变化
     */
    private class pageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            // Relies on setDots having built at least position + 1 dots through a code-1 event.
            currentItem = position;
            dots.get(oldPosition).setBackgroundResource(R.drawable.express_nor);
            dots.get(position).setBackgroundResource(R.drawable.express_sel);
            oldPosition = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }


    /**
     * 点击输入框，隐藏表情布局。显示光标
     */
    private class touchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the field switches from the emoji panel back to the keyboard state;
            // returning false lets the EditText still handle the touch itself.
            etInput.setCursorVisible(true);
            if (layoutExpress.getVisibility() == View.VISIBLE) {//如果表情在显示，点击输入框隐藏表情
                layoutExpress.setVisibility(View.GONE);
                ivExpress.setVisibility(View.VISIBLE);
                ivInput.setVisibility(View.GONE);
            }
            return false;
        }
    }

    /**
     * 点击事件
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_express:   //点击表情按钮
                    expressOpen();
                    break;
                case R.id.iv_input:     //点击键盘按钮
                    expressClose();
                    break;
                case R.id.tv_send:      //点击发送按钮
                    // Nothing is sent when no listener is set. Empty text only shows the
                    // review_null toast and keeps the popup open. Otherwise the popup is dismissed
                    // first, so onSendClick runs now and onHiddenClick follows 10 ms later from
                    // the dismiss listener.
                    if (mOnWindowClickListener != null) {
                        String str = etInput.getText().toString();
                        if (TextUtils.isEmpty(str)) {
                            HeliUtil.setToast(R.string.review_null);
                        } else {
                            dismiss();
                            mOnWindowClickListener.onSendClick(str);
                        }
                    }
                    break;
            }
        }
    }

    public void setOnWindowClickListener(OnWindowClickListener windowListener) {
        mOnWindowClickListener = windowListener;
    }

    /**
     * onHiddenClick follows every dismissal; onSendClick receives only non-empty text.
     */
    public interface OnWindowClickListener {
        void onHiddenClick();

        void onSendClick(String str);
    }
}
