package com.vallalor.common.widget.text;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;

/**
 * Shows an amount of money with two decimals; increAnim counts it up from zero.
 */
public class MoneyTextView extends TextView {

	private float money;

	public MoneyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Text that is no number shows as 0.00. */
	public void setText(String text) {
		money = Utils.StringToNumber(text).floatValue();
		super.setText(format(money));
	}

	public float getMoney() {
		return money;
	}

	public void increAnim() {
		ValueAnimator animator = ValueAnimator.ofFloat(0, money);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				MoneyTextView.super.setText(format((Float) animation.getAnimatedValue()));
			}
		});
		animator.start();
	}

	private static String format(float money) {
		return String.format("%.2f", money);
	}
}
