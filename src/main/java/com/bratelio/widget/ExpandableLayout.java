/*
 * Animates a LinearLayout's height open and shut in fixed steps. A background thread loops 21
 * times, posting each step to the UI thread and sleeping between posts. Each step replaces the
 * layout params with a full-width params object at that step's height. The target height must be
 * given through setLayoutHeight before expanding, and the optional listeners are called when the
 * last step runs.
 */
package com.bratelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {

    private String TAG = ExpandableLayout.class.getSimpleName();
    /**
     * -1 means unset; expand does nothing until a positive height is given.
     */
    private int layoutHeight = -1;
    /**
     * Number of intervals; each animation posts this plus one steps, numbered 0 to 20.
     */
    private int OPEN_LAYOUT_TIMES = 20;
    private int SLEEP_TIME = 15;
    /**
     * Height change per step in pixels; it stays 8 until setLayoutHeight recomputes it.
     */
    private float layoutStep = 8;
    private OnExpandFinishListener onExpand = null;
    private OnCollapseFinishListener onCollapse = null;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayout(Context context) {
        super(context);
    }

    public void setOnExpandFinishListener(OnExpandFinishListener oeListener) {
        this.onExpand = oeListener;
    }

    public void setOnCollapseFinishListener(OnCollapseFinishListener ocListener) {
        this.onCollapse = ocListener;
    }

    public void setLayoutHeight(int height) {
        this.layoutHeight = height;
        // A height of 300 gives a step of 15, so step i is 15 * i pixels tall.
        layoutStep = (((float) 1) * layoutHeight) / OPEN_LAYOUT_TIMES;
    }

    public void collapse() {
        // Twenty-one steps 15 ms apart take about 315 ms, plus whatever time the UI thread needs
        // for each post.
        new Thread() {

            public void run() {
                for (int i = 0; i <= OPEN_LAYOUT_TIMES; i++) {
                    final int ii = i;

                    // The Thread object serves only as a Runnable: post runs it on the UI thread
                    // and never starts it as a thread.
                    post(new Thread() {
                        public void run() {
                            // Each step builds new full-width params, which replace any margins or
                            // weight set earlier on this view.
                            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) ((OPEN_LAYOUT_TIMES - ii) * layoutStep));
                            setLayoutParams(params);
                            // Only the final step, at height 0, hides the view and notifies the
                            // listener.
                            if (ii == OPEN_LAYOUT_TIMES) {
                                setVisibility(View.GONE);
                                if (onCollapse != null) {
                                    onCollapse.onCollapseFinish();
                                }

                            }
                        }
                    });

                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void expand() {
        if (layoutHeight > 0) {
            // Starting at height 0 and visible lets the first posted step grow from nothing.
            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
            setLayoutParams(params);
            setVisibility(View.VISIBLE);
            new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < OPEN_LAYOUT_TIMES + 1; i++) {
                        final int ii = i;

                        post(new Thread() {
                            public void run() {
                                LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (ii * layoutStep));
                                setLayoutParams(params);
                                // The last step reaches 20 * layoutStep, which is layoutHeight
                                // truncated to an int.
                                if (ii == OPEN_LAYOUT_TIMES) {
                                    if (onExpand != null) {
                                        onExpand.onExpandFinish();
                                    }
                                }
                            }
                        });

                        try {
                            Thread.sleep(SLEEP_TIME);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();

        }
    }

    public interface OnExpandFinishListener {
        public void onExpandFinish();
    }

    public interface OnCollapseFinishListener {
        public void onCollapseFinish();
    }
}
