/*
 * Shows a lottery popup as a plain AlertDialog with the inflated sxp_dialog_luck view as its
 * content. The view, its image and a MyProgressDrawable are created once in the constructor. Each
 * show makes the layout_luck section visible and builds a new dialog that cannot be cancelled. It
 * then sets the drawable on the image and calls setmState(0) on it. Only dismiss or cancel from
 * the caller can close it.
 */
package com.bratelio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratelio.R;
import com.bratelio.widget.MyProgressDrawable;

/***
 * 抽奖弹出框
 */
public class LuckDrawDialog {

	MyProgressDrawable drawable;
	private Context context;
	/** 对话框 */
	private AlertDialog dialog;
	/** 视图 */
	private View view;
	ImageView infoOperatingIV;
	LinearLayout layout_luck;

	public LuckDrawDialog(Context context) {
		this.context = context;
		init();
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.sxp_dialog_luck,
				null);
		infoOperatingIV = (ImageView) view.findViewById(R.id.imageView);
		layout_luck = (LinearLayout) view.findViewById(R.id.layout_luck);
		// A single drawable instance is reused on every show.
		drawable = new MyProgressDrawable(context);
	}

	public void show() {
		// The context must be an Activity; nothing is shown while it is finishing.
		if (context != null && !((Activity) context).isFinishing()) {
			layout_luck.setVisibility(View.VISIBLE);
			dialog = new AlertDialog.Builder(context).show();
			dialog.setCancelable(false);
			Window window = dialog.getWindow();
			WindowManager m = ((Activity) context).getWindowManager();
			window.setGravity(Gravity.CENTER);
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams lp = window.getAttributes();

			// Only the width is set, to 65% of the display, so the height follows the content.
			lp.width = (int) (d.getWidth() * 0.65);

			try {
				window.setContentView(view);
				window.setAttributes(lp);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// The drawable is attached after the window content is set, and its state is set to 0
			// on each show.
			infoOperatingIV.setImageDrawable(drawable);
			drawable.setmState(0);
		}
	}

	public void dismiss() {
		dialog.dismiss();
	}
	public void cancel() {
		dialog.cancel();
	}

}
