/*
 * Provides a base for fragments that inflate a layout, run UI work on the main thread through a
 * Handler, and show loading and error overlays found inside that layout. A subclass's onCreateView
 * calls the four-argument onCreateView, which inflates and then calls findViews; onActivityCreated
 * later calls addAction and creates the Handler. Every send method skips silently while the
 * Handler is null, so UI requests made before onActivityCreated are dropped. Network results from
 * onDone and other callers post messages that handleMessage routes to call() or to the overlay
 * helpers. Between onStart and onStop the fragment is registered on EventBus, so an EventRefresh
 * triggers onRefresh on the main thread.
 */
package com.bratelio.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessListener;
import com.bratelio.R;
import com.bratelio.bean.vo.EventRefresh;
import com.bratelio.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements OnClickListener, Callback, ProcessListener
{
	/**
	 * Root of the inflated layout; findViewById searches only inside it and returns null until
	 * onCreateView has run.
	 */
	private ViewGroup rootView;
	private boolean isSelect;

	/**
	 * Looked up on first use by the show methods and then cached.
	 */
	private View layoutLoading, layoutError;
	private View imgLoading, imgLogo2;
	private RotateAnimation mRotateAnimation;
	private AlphaAnimation alphaAnimation2;
	protected Dialog tempDialog;
	/**
	 * Created in onActivityCreated; Handler(this) binds to the calling thread's Looper and
	 * delivers to handleMessage.
	 */
	private Handler mHandler;

	public abstract void addAction();

	public abstract void findViews();

	public abstract void call(int callID, Object... objects);

	public abstract void onRefresh();

	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, @LayoutRes int resource)
	{
		rootView = (ViewGroup) inflater.inflate(resource, container, false);
		findViews();
		return rootView;
	}

	public void onSelect(boolean select)
	{
		isSelect = select;
	}

	public boolean isSelect()
	{
		return isSelect;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Closes any dialog still on screen so it does not outlive the fragment.
		if (tempDialog != null && tempDialog.isShowing()){
            tempDialog.dismiss();
        }
	}

	@Override
	public void onStop()
	{
		// Unregistering before super.onStop pairs with the registration in onStart, so onEvent
		// only fires while the fragment is started.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// onCreateView has already run by now, so addAction can use the views set in findViews.
		addAction();
		creatHandler();
	}

	private void creatHandler()
	{
		// Keeps one Handler for the fragment's life, so pending and delayed messages are not lost
		// if this runs again.
		if (mHandler == null)
		{
			mHandler = new Handler(this);
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Once the activity is gone or finishing, no UI work runs and the message is reported as
		// unhandled.
		if (getActivity() == null || getActivity().isFinishing())
			return false;
		if (msg.what == Constants.WHAT_CALL_FUNCTION)
		{
			// obj is null for messages from sendMessageToHanler(what, arg1);
			// runCallFunctionInHandler with no extra arguments passes an empty array instead.
			if (msg.obj == null)
			{
				call(msg.arg1);
			}
			else
			{
				// The array is passed as the varargs array itself, so runCallFunctionInHandler(5,
				// "x") ends as call(5, "x").
				call(msg.arg1, (Object[]) msg.obj);
			}
		}
		else if (msg.what == Constants.WHAT_CALL_CLOSSAllLAYOUT)
		{
			clossAllLayoutByHandler();
		}
		else if (msg.what == Constants.WHAT_CALL_SHOWLOADFULL)
		{
			showLoadByHandler(true);
		}
		else if (msg.what == Constants.WHAT_CALL_SHOWLOADSMALL)
		{
			showLoadByHandler(false);
		}
		else if (msg.what == Constants.WHAT_CALL_SHOWERROR)
		{
			Object[] objs = (Object[]) msg.obj;
			showErrorByHandler((String) objs[0], (OnClickListener) objs[1]);
		}
		// Any other what value, including unknown ones, is still reported as handled.
		return true;
	}

	public void showLoadFull()
	{
		sendMessageToHanler(Constants.WHAT_CALL_SHOWLOADFULL);
	}

	public void showLoadSmall()
	{
		sendMessageToHanler(Constants.WHAT_CALL_SHOWLOADSMALL);
	}

	private void showLoadByHandler(boolean isBig)
	{
		// If the layout has no layoutLoading view, nothing is shown and the lookup is tried again
		// on the next call.
		if (layoutLoading == null)
		{
			layoutLoading = findViewById(R.id.layoutLoading);
			if (layoutLoading == null)
				return;
			imgLoading = layoutLoading.findViewById(R.id.imgLoading);
			imgLogo2 = layoutLoading.findViewById(R.id.imgLogo2);
		}
		if (mRotateAnimation == null)
		{
			// Spins about its own centre once every 1.5 s forever; the alpha animation fades the
			// logo in and back out, 1.5 s each way.
			mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateAnimation.setDuration(1500);
			mRotateAnimation.setRepeatMode(Animation.RESTART);
			mRotateAnimation.setRepeatCount(Animation.INFINITE);

			alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation2.setDuration(1500);
			alphaAnimation2.setRepeatMode(Animation.REVERSE);
			alphaAnimation2.setRepeatCount(Animation.INFINITE);
		}
        // Full mode hides the content behind opaque white; small mode leaves it visible under the
        // spinner.
        layoutLoading.setBackgroundColor(isBig ? Color.WHITE : Color.TRANSPARENT);
		imgLoading.startAnimation(mRotateAnimation);
		imgLogo2.startAnimation(alphaAnimation2);
		layoutLoading.setVisibility(View.VISIBLE);
	}

	public void clossAllLayout()
	{
		sendMessageToHanler(Constants.WHAT_CALL_CLOSSAllLAYOUT);
	}

	private void clossAllLayoutByHandler()
	{
		// Animations are cleared before hiding so they do not keep running on a gone view.
		if (layoutLoading != null && layoutLoading.getVisibility() == View.VISIBLE)
		{
			imgLoading.clearAnimation();
			imgLogo2.clearAnimation();
			layoutLoading.setVisibility(View.GONE);
		}
		if (layoutError != null && layoutError.getVisibility() == View.VISIBLE)
		{
			layoutError.setVisibility(View.GONE);
		}
	}

	public void showError(String error, OnClickListener listener)
	{
		// A Message carries one obj, so text and listener travel in a two-element array that
		// handleMessage unpacks by index.
		Object[] objs = new Object[] { error, listener };
		sendMessageToHanler(Constants.WHAT_CALL_SHOWERROR, objs);
	}

	private void showErrorByHandler(String error, OnClickListener listener)
	{
		// The refresh button gets a listener only on the first call; later calls reuse it and only
		// change the text.
		if (layoutError == null)
		{
			layoutError = findViewById(R.id.layoutError);
			findViewById(R.id.butRefresh).setOnClickListener(listener);
		}
		TextView tvError = (TextView) layoutError.findViewById(R.id.tvError);
		tvError.setText(error);
		layoutError.setVisibility(View.VISIBLE);
	}

	public View findViewById(@IdRes int resource)
	{
		if (rootView != null)
		{
			return rootView.findViewById(resource);
		}
		return null;
	}

	public ViewGroup getRootView()
	{
		return rootView;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventRefresh event)
	{
		onRefresh();
	}

	public void runCallFunctionInHandler(int callID, Object... objects)
	{
		sendMessageToHanler(Constants.WHAT_CALL_FUNCTION, objects, callID);
	}

	public void runCallFunctionInHandlerDelayed(int delayMillis, int callID, Object... objects)
	{
		sendMessageToHanlerDelayed(delayMillis, Constants.WHAT_CALL_FUNCTION, objects, callID);
	}

	public void removeMessages(int what)
	{
		if (mHandler != null)
		{
			mHandler.removeMessages(what);
		}
	}

	public void sendMessageToHanler(int what, int arg1)
	{
		if (mHandler != null)
		{
			Message message = mHandler.obtainMessage();
			message.what = what;
			message.arg1 = arg1;
			message.sendToTarget();
		}
	}

	public void sendMessageToHanler(int what)
	{
		if (mHandler != null)
		{
			Message message = mHandler.obtainMessage();
			message.what = what;
			message.sendToTarget();
		}
	}

	public void sendMessageToHanler(int what, Object obj)
	{
		if (mHandler != null)
		{
			Message message = mHandler.obtainMessage();
			message.what = what;
			message.obj = obj;
			message.sendToTarget();
		}
	}

	public void sendMessageToHanler(int what, Object obj, int arg1)
	{
		if (mHandler != null)
		{
			Message message = mHandler.obtainMessage();
			message.what = what;
			message.obj = obj;
			message.arg1 = arg1;
			message.sendToTarget();
		}
	}

	/**
	 * Same fields as sendMessageToHanler(what, obj, arg1) but delivered after delayMillis.
	 */
	public void sendMessageToHanlerDelayed(int delayMillis, int what, Object obj, int arg1)
	{
		if (mHandler != null)
		{
			Message message = new Message();
			message.what = what;
			message.obj = obj;
			message.arg1 = arg1;
			mHandler.sendMessageDelayed(message, delayMillis);
		}
	}

	public void showToastText(String info)
	{
		// The toast appears only while the fragment is visible and its activity is not finishing.
		if (isVisible() && !getActivity().isFinishing())
		{
			Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
		}
	}

	public boolean isDestroy()
    {
        // True before onActivityCreated has made the Handler or once the fragment has no activity.
        return (mHandler == null || getActivity() == null);
    }

	@Override
	public boolean onDone(BaseResp responseBean)
	{
		return false;
	}
}
