/*
 * Shows a progress ring and three step lights while a mail-bill import request runs, then closes
 * the screen with a result code. onCreate builds the request from the launching intent's extras
 * and submits it with this activity as listener, and addAction starts a slow count-up (animator1)
 * whose updates drive onAnimationUpdate. onDone sets the result and dispatches an id to call. call
 * cancels the count-up and starts a one-second run up to 10000 on success or down to 0 on failure.
 * onAnimationUpdate closes the screen when that run nears its end, or when the slow count-up runs
 * out first.
 */
package com.bratelio.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.bratelio.R;
import com.bratelio.bean.req.MailBilSetReqData;
import com.bratelio.bean.resp.MailBilSetResp;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.bratelio.widget.CircleProgress;

public class ImportAnimActivity extends BaseActivity implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Intent extra keys read by onCreate: account, password, operation and mail type fill the
     * request, and the tips text goes into tvTips.
     */
    public static final String KEY_ACC = "KEY_ACCOUNT";
    public static final String KEY_PASS = "KEY_PASS";
    public static final String KEY_OPR = "KEY_OPR";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_TIPS = "KEY_TIPS";

    /**
     * Result code set only in the WHAT_FAIL branch of call, alongside the RESULT_OK and
     * RESULT_CANCELED used elsewhere in this class.
     */
    public static final int RESULT_PASS = Constants.getValue();


    private CircleProgress mCircleProgress;


    private ImageView light1;
    private ImageView light2;
    private ImageView light3;
    private TextView tvLight1;
    private TextView tvLight2;
    private TextView tvLight3;

    private TextView tvTips;

    /**
     * animator1 counts up toward 10000 (slowly at first, then for one second after success);
     * animator2 is the one-second count-down to 0 after a failure. onAnimationUpdate compares the
     * animation with these fields to decide when to finish.
     */
    private ValueAnimator animator1;
    private ValueAnimator animator2;

    /**
     * Becomes true in onDone once any response arrives; while it is false, the slow count-up
     * reaching its end shows a still-processing toast before finishing.
     */
    private boolean isRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_import_anim);

        // tvTips is assigned only in findViews, so it must already be bound when this line runs.
        tvTips.setText(getIntent().getStringExtra(KEY_TIPS));

        MailBilSetReqData reqData = new MailBilSetReqData();
        reqData.setMailUsr(getIntent().getStringExtra(KEY_ACC));
        reqData.setMailPsw(getIntent().getStringExtra(KEY_PASS));
        reqData.setOprType(getIntent().getStringExtra(KEY_OPR));
        reqData.setMailType(getIntent().getStringExtra(KEY_TYPE));
        BaseReq baseReq = new BaseReq("mailBilSet.do", reqData);
        baseReq.setReadTimeout(timeOut);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * timeOut is both the request read timeout and half the count-up duration (120000 ms); with
     * the decelerate curve 1-(1-t)^2, at 60 s the ring stands near 7500 of 10000. timeEnd is the
     * one-second length of the closing animations.
     */
    private int timeOut = 60000;
    private int timeEnd = 1000;

    @Override
    public void findViews() {
        mCircleProgress = (CircleProgress) findViewById(R.id.circleProgress);
        light1 = (ImageView) findViewById(R.id.light1);
        light2 = (ImageView) findViewById(R.id.light2);
        light3 = (ImageView) findViewById(R.id.light3);
        tvLight1 = (TextView) findViewById(R.id.tvLight1);
        tvLight2 = (TextView) findViewById(R.id.tvLight2);
        tvLight3 = (TextView) findViewById(R.id.tvLight3);
        tvTips = (TextView) findViewById(R.id.tvTips);
    }

    @Override
    public void addAction() {
        // Counts 0 to 10000 over timeOut * 2, moving fast at first and slowly near the end.
        animator1 = creatAnim(0, 10000);
        animator1.setDuration(timeOut * 2).start();
    }

    /**
     * Every animator made here reports to this activity's onAnimationUpdate and decelerates;
     * callers set the duration and start it.
     */
    private ValueAnimator creatAnim(int... values) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(values);
        valueAnimator.addUpdateListener(this);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        return valueAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Lights are only switched on, cumulatively by range: above 800 the first step, above 6400
        // the first two, above 9000 all three. For example, progress 7000 lights steps one and
        // two. Nothing switches them off, so they stay lit while animator2 counts down.
        int progress = (int) animation.getAnimatedValue();
        mCircleProgress.setProgress(progress);
        if (progress > 9000) {
            light1.setImageResource(R.mipmap.ic_zd_dengluyouxiang_s);
            light2.setImageResource(R.mipmap.ic_zd_jiexizhangdan_s);
            light3.setImageResource(R.mipmap.ic_zd_wangcheng_s);
            tvLight1.setTextColor(-10752);
            tvLight2.setTextColor(-10752);
            tvLight3.setTextColor(-10752);
        } else if (progress > 6400) {
            light1.setImageResource(R.mipmap.ic_zd_dengluyouxiang_s);
            light2.setImageResource(R.mipmap.ic_zd_jiexizhangdan_s);
            tvLight1.setTextColor(-10752);
            tvLight2.setTextColor(-10752);
        } else if (progress > 800) {
            light1.setImageResource(R.mipmap.ic_zd_dengluyouxiang_s);
            tvLight1.setTextColor(-10752);
        }
        // Passing 9900 on animator1 ends the screen, either after the one-second success run or
        // when the slow count-up runs out with no response (isRead still false, so the toast
        // appears).
        if (animation == animator1) {
            if (progress > 9900) {
                if (!isRead)
                    showToastText("正在处理中，请稍候查看账单");
                finish();
            }
        }
        // The count-down finishes below 100 rather than at 0. A run that starts below 100 finishes
        // on its first update.
        if (animation == animator2) {
            if (progress < 100) {
                finish();
            }
        }
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {
        // The slow count-up is stopped first, so only the one-second run started below decides
        // when the screen closes.
        animator1.cancel();
        // Only this branch sets its result here. For WHAT_CALL_SHOWERROR the result was already
        // set in onDone, and the success branch sets RESULT_OK.
        if (id == Constants.WHAT_FAIL) {
            showToastText(String.valueOf(args[0]));
            setResult(RESULT_PASS);
            // Starts from the ring's current value, so the ring reverses from where it stood.
            animator2 = creatAnim(mCircleProgress.getProgress(), 0);
            animator2.setDuration(timeEnd);
            animator2.start();
        } else if (id == Constants.WHAT_CALL_SHOWERROR) {
            showToastText(String.valueOf(args[0]));
            animator2 = creatAnim(mCircleProgress.getProgress(), 0);
            animator2.setDuration(timeEnd);
            animator2.start();
        } else if (id == Constants.WHAT_CALL_UPDATE) {
            showToastText(String.valueOf(args[0]));
            setResult(RESULT_OK);
            // Replaces animator1, so the animation == animator1 check in onAnimationUpdate applies
            // to this run and finishes the screen past 9900.
            animator1 = creatAnim(mCircleProgress.getProgress(), 10000);
            animator1.setDuration(timeEnd);
            animator1.start();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Both animators report to this activity, so cancelling them here stops updates after
        // destruction. animator2 stays null unless a failure path ran.
        if (animator1 != null) {
            animator1.cancel();
        }
        if (animator2 != null) {
            animator2.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Set before dispatching, so a count-up that reaches its end afterwards no longer shows
        // the still-processing toast.
        isRead = true;
        // Success shows getAdvWords and counts up. "BIL0012" goes to WHAT_FAIL, which returns
        // RESULT_PASS. "-1" returns RESULT_CANCELED with needRefresh=true, and any other code
        // returns plain RESULT_CANCELED. Every failure shows getRspInf and counts down.
        if (responseBean.isSuccess()) {
            runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE, ((MailBilSetResp) responseBean).getAdvWords());
        } else if ("BIL0012".equals(responseBean.getRspCd())) {
            runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
        } else if ("-1".equals(responseBean.getRspCd())) {
            Intent it = new Intent();
            it.putExtra("needRefresh", true);
            setResult(RESULT_CANCELED, it);
            runCallFunctionInHandler(Constants.WHAT_CALL_SHOWERROR, responseBean.getRspInf());
        } else {
            setResult(RESULT_CANCELED);
            runCallFunctionInHandler(Constants.WHAT_CALL_SHOWERROR, responseBean.getRspInf());
        }
        return true;
    }
}
