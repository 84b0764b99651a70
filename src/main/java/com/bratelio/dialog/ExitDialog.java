/*
 * Builds an exit-confirmation popup as a plain AlertDialog whose content is replaced by a custom
 * view, instead of subclassing Dialog. The title and the button text come from the constructor and
 * are applied when the view is inflated. show creates the dialog and wires the close and confirm
 * buttons. The confirm button closes the dialog and then calls ButtonClickInterface.confirm.
 */
package com.bratelio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bratelio.R;

public class ExitDialog {
	private Context context;
	/** 对话框 */
	private AlertDialog dialog;
	/** 按钮 */
	private Button button, btExit;
	/** 视图 */
	private View view;
	ButtonClickInterface buttonClickInterface;
	private String strTitle,strBtn;
	private TextView tvTitle;

	/**
	 * Inflates the view at once, so the title and button text are fixed here and do not change
	 * later.
	 */
	public ExitDialog(Context context, String title, String btn) {
		this.context = context;
		this.strTitle = title;
		this.strBtn = btn;
		init();

	}

	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.sxp_dialog_exit, null);
		btExit = (Button) view.findViewById(R.id.butExit);
		button = (Button) view.findViewById(R.id.butClose);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText(strTitle);
		btExit.setText(strBtn);
	}

	public void show(ButtonClickInterface buttonClickInterface) {
		// The context is cast to Activity, so it must be one; nothing is shown while that activity
		// is finishing.
		if (context != null && !((Activity) context).isFinishing()) {
			// The dialog is shown first and its window content is set afterwards, which replaces
			// the default AlertDialog layout with the inflated view.
			dialog = new AlertDialog.Builder(context).show();
			dialog.setCancelable(false);
			Window window = dialog.getWindow();
			WindowManager m = ((Activity) context).getWindowManager();
			window.setGravity(Gravity.CENTER);
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams lp = window.getAttributes();

			// The size is taken from the display: on a 1080x1920 screen the window is 702 wide and
			// 384 tall.
			lp.width = (int) (d.getWidth() * 0.65);
			lp.height = (int) (d.getHeight() * 0.2);

			try {
				window.setContentView(view);
				window.setAttributes(lp);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			// Returning true consumes every key. Back closes the dialog on key-down, and other
			// keys have no effect.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						dismiss();
					}
					return true;
				}
			});
		}

		// The listeners are attached even when the guard above skipped creating the dialog.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				cancel();
			}
		});
		btExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				cancel();
				// confirm runs after the dialog is closed, and only if a callback was given.
				if (buttonClickInterface != null) {
					buttonClickInterface.confirm();
				}
			}
		});
	}

	/**
	 * Works only after show has created the dialog, because dialog is null until then.
	 */
	public void dismiss() {
		dialog.dismiss();
	}
	public void cancel() {
		dialog.cancel();
	}

	public interface ButtonClickInterface {
		public void confirm();
	}
}
