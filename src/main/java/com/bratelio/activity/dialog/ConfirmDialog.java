/*
 * A themed dialog with a title, a message, a confirm button and an optional cancel button, built
 * from base_dialog_confirm in onCreate. Its listeners are typed as Object and are matched in
 * onClick against View.OnClickListener and the four nested interfaces. onClick first dismisses the
 * dialog and then calls the one listener chosen for the pressed button. Passing null as cancelText
 * hides the cancel button.
 */
package com.bratelio.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratelio.R;

/**
 * A question with a confirm and a cancel button. Either button closes the dialog and tells its
 * listener, which may be any of the listener types below or a View.OnClickListener; a listener
 * given for confirm alone also hears of cancel where its type can tell the two apart.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	public interface OnDialogListener {
		void onDialogConfirm(boolean bConfirmed);
	}

	public interface DialogListener {
		void onConfirm();
	}

	public interface OnConfirmListener {
		void onConfirmClick(boolean isOk);
	}

	public interface OnDialogReturnListener {
		void onDialogReturn(Dialog dialog, boolean cancel);
	}

	private final String title, message, okText, cancelText;
	private final Object okListener, cancelListener;

	/**
	 * Uses the platform's OK and Cancel strings, so the cancel button is always shown when the
	 * dialog is built through this constructor.
	 */
	public ConfirmDialog(Activity activity, int theme, String title, String message, Object okListener, Object cancelListener) {
		this(activity, theme, title, message, activity.getString(android.R.string.ok), okListener,
				activity.getString(android.R.string.cancel), cancelListener);
	}

	public ConfirmDialog(Activity activity, int theme, String title, String message, String okText, Object okListener,
			String cancelText, Object cancelListener) {
		super(activity, theme);
		this.title = title;
		this.message = message;
		this.okText = okText;
		this.okListener = okListener;
		this.cancelText = cancelText;
		this.cancelListener = cancelListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_dialog_confirm);
		((TextView) findViewById(R.id.base_dialog_title)).setText(title);
		((TextView) findViewById(R.id.base_dialog_message)).setText(message);
		Button ok = (Button) findViewById(R.id.base_dialog_ok);
		ok.setText(okText);
		ok.setOnClickListener(this);
		Button cancel = (Button) findViewById(R.id.base_dialog_cancel);
		cancel.setOnClickListener(this);
		if (cancelText == null) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setText(cancelText);
		}
	}

	@Override
	public void onClick(View v) {
		boolean confirmed = v.getId() == R.id.base_dialog_ok;
		dismiss();
		// Confirm picks okListener, and cancel picks cancelListener, or okListener when there is
		// no cancelListener. Example: pressing cancel when only an OnConfirmListener was given
		// calls onConfirmClick(false).
		Object listener = confirmed || cancelListener != null ? (confirmed ? okListener : cancelListener) : okListener;
		// ownButton is false exactly when cancel fell back to a non-null okListener.
		// View.OnClickListener and DialogListener are then skipped, since they cannot tell cancel
		// from confirm, while the other three types get the cancel flag. An object that implements
		// several of these types reaches only the first branch that matches.
		boolean ownButton = confirmed || listener == cancelListener;
		if (listener instanceof View.OnClickListener) {
			if (ownButton) {
				((View.OnClickListener) listener).onClick(v);
			}
		} else if (listener instanceof OnDialogReturnListener) {
			((OnDialogReturnListener) listener).onDialogReturn(this, !confirmed);
		} else if (listener instanceof OnConfirmListener) {
			((OnConfirmListener) listener).onConfirmClick(confirmed);
		} else if (listener instanceof OnDialogListener) {
			((OnDialogListener) listener).onDialogConfirm(confirmed);
		} else if (listener instanceof DialogListener && ownButton) {
			((DialogListener) listener).onConfirm();
		}
	}
}
