/*
 * Shows a loading dialog with a spinning image and a message, and ties it to a request tag. The
 * tag and an optional string resource id for the message arrive through setBundle from
 * newInstance. They are read in onCreate and written back in onSaveInstanceState, so a recreated
 * fragment keeps them. A key press calls VolleyUtil's cancelRequest with that tag and dismisses
 * the dialog.
 */
package com.belvodex.syh.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.http.VolleyUtil;

public class ProgressDialogFragment extends DialogFragment {
	private String strTag;
	/**
	 * The bundle lives in a plain field, not in the fragment arguments. A fragment the system
	 * recreates through the no-arg constructor gets a null bundle and reads the tag and title
	 * from its saved instance state instead.
	 */
	private Bundle bundle;
	private int title;

	public ProgressDialogFragment() {
		this.strTag = "";
		bundle = null;
		this.title = 0;
	}

	public static ProgressDialogFragment newInstance(String tag) {
		ProgressDialogFragment progress = new ProgressDialogFragment();
		Bundle b = new Bundle();
		b.putString("fragment_tag", tag);
		progress.setBundle(b);
		return progress;
	}

	public static ProgressDialogFragment newInstance(String tag, int title) {
		ProgressDialogFragment progress = new ProgressDialogFragment();
		Bundle b = new Bundle();
		b.putString("fragment_tag", tag);
		b.putInt("title", title);
		progress.setBundle(b);
		return progress;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes priority over the bundle, so after recreation the values written by
		// onSaveInstanceState are used.
		Bundle bundle = savedInstanceState != null ? savedInstanceState : getBundle();
		if (bundle == null) {
			strTag = "";
		} else {
			Bundle b = bundle;
			strTag = b.getString("fragment_tag");
			// A missing title key gives 0, which onCreateDialog turns into the default wait text.
			this.title = b.getInt("title");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fragment_tag", strTag);
		outState.putInt("title", title);
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.dialog);

		View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null, false);

		ImageView ivLoading = (ImageView) v.findViewById(R.id.iv_loading);
		Animation loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading);
		ivLoading.startAnimation(loadingAnimation);

		TextView tvLoading = (TextView) v.findViewById(R.id.tv_loading);
		if (title == 0) {
			tvLoading.setText(R.string.progress_wait);
		} else {
			tvLoading.setText(title);
		}

		dialog.setContentView(v);
		// Touches outside the dialog do not close it; the key listener below handles dismissal.
		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// This runs on ACTION_DOWN of any key, not only back. The fragment-manager check
				// keeps it from dismissing a fragment that is no longer attached.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					VolleyUtil.getVolley(getActivity()).cancelRequest(strTag);
					if (getFragmentManager() != null) {
						dismissAllowingStateLoss();
					}
				}
				// Returning false leaves the key event to the dialog's default handling as well.
				return false;
			}
		});

		return dialog;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		return this.bundle;
	}
}
