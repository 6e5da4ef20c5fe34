/*
 * Runs a 60-second countdown that ticks once a second. While it runs, the verify button and the
 * optional voice link are disabled and the button shows the seconds left. When the countdown ends
 * or is cancelled, the saved text and the enabled state come back.
 */
package com.belvodex.syh.helper;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/**
 * 验证码倒计时：60秒内按钮和语音验证不可点，按钮显示剩余秒数，结束后恢复
 */
public class TimeCount {

    private static final long TOTAL = 60 * 1000;
    private static final long INTERVAL = 1000;

    private Activity activity;
    private Button btnVerify;
    private TextView tvVoice;
    private CharSequence btnText;
    private CountDownTimer timer;

    public TimeCount(Activity activity, Button btnVerify, TextView tvVoice) {
        this.activity = activity;
        this.btnVerify = btnVerify;
        this.tvVoice = tvVoice;
        // The button text is captured here, so reset restores what the button showed at
        // construction.
        this.btnText = btnVerify.getText();
    }

    public void start() {
        // Stops any running countdown first, so that two timers never write to the button.
        cancelTimer();
        btnVerify.setEnabled(false);
        btnVerify.setClickable(false);
        if (tvVoice != null) {
            tvVoice.setEnabled(false);
            tvVoice.setClickable(false);
        }
        timer = new CountDownTimer(TOTAL, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once the activity is finishing, the countdown is stopped and the button is reset
                // instead of updated.
                if (activity.isFinishing()) {
                    cancelTimer();
                    return;
                }
                // Rounds up: 59001 ms left shows 60s, and 58999 ms shows 59s.
                btnVerify.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时并恢复按钮
     */
    public void cancelTimer() {
        // Resets only when a timer was running, so calling this with no timer leaves the views
        // untouched.
        if (timer != null) {
            timer.cancel();
            timer = null;
            reset();
        }
    }

    private void reset() {
        timer = null;
        btnVerify.setText(btnText);
        btnVerify.setEnabled(true);
        btnVerify.setClickable(true);
        if (tvVoice != null) {
            tvVoice.setEnabled(true);
            tvVoice.setClickable(true);
        }
    }
}
