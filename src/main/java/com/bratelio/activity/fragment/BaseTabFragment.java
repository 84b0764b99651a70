package com.bratelio.activity.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.bratelio.activity.BaseActivity;

/**
 * A page of the tabbed home screen. Events posted to it arrive in onEvent on the UI thread.
 */
public class BaseTabFragment extends Fragment {

	protected final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (isAdded()) {
				onEvent(msg.what, (Object[]) msg.obj);
			}
			return true;
		}
	});

	public void postEvent(int what, Object... args) {
		handler.obtainMessage(what, args).sendToTarget();
	}

	public void onEvent(int what, Object... args) {
	}

	protected BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
