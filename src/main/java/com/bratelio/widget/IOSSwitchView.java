/*
 * A clickable view whose background drawable shows whether it is on or off. setOn changes the
 * state and the drawable without telling the listener. performClick, which a tap reaches, flips
 * the state, tells the listener the new value, and then runs the normal click handling.
 */
package com.bratelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratelio.R;

/**
 * On/off switch of a bill row. A tap flips it and tells the listener; setOn only shows a state.
 */
public class IOSSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onStateSwitched(boolean isOn);
    }

    private boolean isOn;
    private OnSwitchStateChangeListener listener;

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOn(false);
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
        setBackgroundResource(on ? R.drawable.sxp_switch_on : R.drawable.sxp_switch_off);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setOn(!isOn);
        if (listener != null) {
            listener.onStateSwitched(isOn);
        }
        // Any OnClickListener runs after the switch listener, and sees isOn already flipped.
        return super.performClick();
    }
}
