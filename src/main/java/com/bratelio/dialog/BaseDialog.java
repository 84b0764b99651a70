package com.bratelio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

/**
 * A dialog over the activity that opens it, in the given style.
 */
public class BaseDialog extends Dialog {

	protected Activity mActivity;

	public BaseDialog(Activity activity, int themeResId) {
		super(activity, themeResId);
		mActivity = activity;
	}

	/** May be called from any thread; the toast shows on the UI thread. */
	public void showToast(final String text) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
