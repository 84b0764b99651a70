package com.bratelio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.bratelio.utils.AppGlobals;

/**
 * The order of a tab's offers (AppGlobals.SORT_NAMES). The choice goes, as EVENT_DISCOUNT_UPDATE
 * with its index, to the offers tab (0); the nearby tab (2), always nearest first, is reloaded.
 */
public class OrderFragment extends DialogFragment {

	public static OrderFragment getInstance(int tab) {
		OrderFragment fragment = new OrderFragment();
		Bundle args = new Bundle();
		args.putInt("tab", tab);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int tab = getArguments().getInt("tab");
		return new AlertDialog.Builder(getActivity()).setTitle("排序")
				.setItems(AppGlobals.SORT_NAMES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BaseActivity activity = (BaseActivity) getActivity();
						if (tab == 0) {
							activity.postEvent(BaseActivity.EVENT_DISCOUNT_UPDATE, which);
						} else {
							activity.postEvent(BaseActivity.EVENT_NEARBY_UPDATE);
						}
					}
				}).create();
	}
}
