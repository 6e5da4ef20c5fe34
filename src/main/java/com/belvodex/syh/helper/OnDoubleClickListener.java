/*
 * Turns touch-downs into single or double clicks: a first press waits 200 ms, and a second press
 * inside that window fires onDoubleClick and cancels the pending single click.
 */
package com.belvodex.syh.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnTouchListener {

	private volatile int count = 0;
	private final int HANDLER_ON_CLICK = 1;
	
	@SuppressLint("HandlerLeak")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			count++;
			if (count == 1) {
				final View v2 = v;
				// The no-argument Handler runs on the calling thread's looper; after a double
				// click count is already 0 when it fires, so onClick is skipped.
				Handler handler = new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case HANDLER_ON_CLICK: {
							if (count == 1) {
								count = 0;
								onClick(v2);
							}
							break;
						}
						}
					}
				};
				Message m = Message.obtain(handler);
				m.what = HANDLER_ON_CLICK; 
				handler.sendMessageDelayed(m, 200);
			} else if (count == 2) {
				count = 0;
				consumed = true;
				onDoubleClick(v);
			}
		}
		return consumed;
	}
	
	public abstract void onDoubleClick(View v);

	public abstract void onClick(View v);

}
