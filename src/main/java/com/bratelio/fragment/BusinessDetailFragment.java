/*
 * Shows a merchant's discount details from the PrefMer passed in the fragment arguments: logo,
 * name, star rating, a description that can expand and collapse, address, phone, and one row for
 * each bank offer and each group deal. addAction uses the views that findViews stores in fields,
 * caps the description at four lines and calls initData to fill the screen. One onClick handler
 * sends taps to the map, a dial confirmation, the branch list, a bank-offer dialog, or a web page
 * for a group deal. The web page waits behind a login dialog when the user is not logged in. The
 * description toggle animates the text height between the four-line cap and the full text while
 * rotating the toggle button.
 */
package com.bratelio.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.bumptech.glide.Glide;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.activity.FenDianListActivity;
import com.bratelio.activity.MapActivity;
import com.bratelio.activity.WebActivity;
import com.bratelio.bean.vo.DianpingGroup;
import com.bratelio.bean.vo.PrefMer;
import com.bratelio.bean.vo.PrefMerBank;
import com.bratelio.dialog.DialogBank;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.utils.CodeDrawable;
import com.umeng.analytics.MobclickAgent;

/**
 * 折扣详情
 *
 */
public class BusinessDetailFragment extends BaseFragment {
    /**
     * Argument key under which callers put the PrefMer; onCreate reads it back with a cast.
     */
    public static final String KEY_PREFMER = "KEY_PREFMER";
    private PrefMer data;
    private View butMore;

    private View tipsMore;
    private TextView tvName;
    private ImageView imageView;
    private RatingBar rbScore;
    private TextView tvDirec;
    private View butDirecEx;

    private TextView tvArea;
    private View butArea;
    private View butCall;
    private TextView tvPhone;
    private LinearLayout layoutBody2;
    /**
     * Group-deal page waiting for a successful login; the login listener launches whatever intent
     * is stored here at that moment.
     */
    private Intent nextIntent;

    /**
     * Number of description lines shown while collapsed; also the threshold for showing the expand
     * button and the lower bound of the height animation.
     */
    private int maxDirecLine = 4;
    /**
     * Flipped before each animation, so the first tap sets it false and plays the growing
     * animation.
     */
    private boolean isDirecExpand = true;

    // 显示银行卡参与优惠信息
    private DialogBank mDialogBank;
    // 登录对话框
    private DialogLogin dialogLogin;
    private ImageView imgBank;

    public BusinessDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_business_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments data stays null; initData then fills nothing, but the click handlers
        // still read data.
        if (getArguments() != null)
            data = (PrefMer) getArguments().get(KEY_PREFMER);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void call(int what, Object... params) {
    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.imageView);
        View temp = findViewById(R.id.layoutBody1);
        butMore = temp.findViewById(R.id.butMore);
        tvName = (TextView) temp.findViewById(R.id.tvName);
        rbScore = (RatingBar) temp.findViewById(R.id.rbScore);
        tvDirec = (TextView) temp.findViewById(R.id.tvDirec);
        butDirecEx = temp.findViewById(R.id.butDirecEx);
        tipsMore = butMore.findViewById(R.id.tipsMore);

        layoutBody2 = (LinearLayout) findViewById(R.id.layoutBody2);

        temp = findViewById(R.id.layoutBody3);
        butArea = temp.findViewById(R.id.butArea);
        tvArea = (TextView) temp.findViewById(R.id.tvArea);
        butCall = temp.findViewById(R.id.butCall);
        tvPhone = (TextView) temp.findViewById(R.id.tvPhone);
    }

    @Override
    public void addAction() {
        butArea.setOnClickListener(this);
        butCall.setOnClickListener(this);
        butDirecEx.setOnClickListener(this);
        butMore.setOnClickListener(this);

        // Fixes the collapsed height in pixels, for example 4 lines × 40 px line height = 160 px,
        // whatever the text length.
        tvDirec.setHeight(maxDirecLine * tvDirec.getLineHeight());
        // Posted because getLineCount is only meaningful after the TextView has been laid out.
        tvDirec.post(new Runnable() {
            @Override
            public void run() {
                // The expand button only appears when the text wraps to more lines than the cap,
                // for example 7 lines > 4.
                butDirecEx.setVisibility(tvDirec.getLineCount() > maxDirecLine ? View.VISIBLE : View.GONE);
            }
        });
        initData();
    }

    @Override
    public void onClick(View v) {
        // Drops the tap early when Utils.isFastClick reports it as too soon, so a double tap does
        // not open two screens or dialogs.
        if (Utils.isFastClick()) return;
        if (v == butDirecEx) {
            expandDirec();
        } else if (v == butCall) {
            MobclickAgent.onEvent(getContext(),"DiscountDetailPhone");
            openCall(getContext());
        } else if (v == butArea) {
            MobclickAgent.onEvent(getContext(),"DiscountDetailMap");
            Intent intent = new Intent(getContext(), MapActivity.class);
            // MapActivity receives the coordinates and category name under these string keys.
            intent.putExtra("KEY_LATITUDE", data.getLatitude());
            intent.putExtra("KEY_LONGITUDE", data.getLongitude());
            intent.putExtra("KEY_TYPE", data.getMerCategoryName());
            startActivity(intent);
        } else if (v.getId() == R.id.butBank) {
            MobclickAgent.onEvent(getContext(),"DiscountDetailBankInfo");
            // Bank rows carry their PrefMerBank as the view tag (set in initData), so a row
            // without a tag is ignored.
            PrefMerBank bank = (PrefMerBank) v.getTag();
            if (bank != null) {
                showDialogBank(bank);
            }
        } else if (v == butMore) {// 查看门店
            // The branch list only opens when the flag is exactly the string "1".
            if ("1".equals(data.getIsBranchName())) {
                MobclickAgent.onEvent(getContext(),"CheckBranch");
                Intent intent = new Intent(getContext(), FenDianListActivity.class);
                intent.putExtra("KAY_ID", data.getMerchantId());
                startActivity(intent);
            }
        } else if (v.getId() == R.id.butGroup) {
            DianpingGroup merGroup = (DianpingGroup) v.getTag();
            if (merGroup != null) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", merGroup.getUrl());
                // When logged in the page opens at once; otherwise the intent is parked and
                // openLogin shows the login dialog.
                if (Global.getInstance().isLogin())
                    startActivity(intent);
                else {
                    nextIntent = intent;
                    openLogin();
                }
            }
        }
    }

    private void openLogin() {
        // The dialog and its listener are built once and reused, so later taps only replace
        // nextIntent.
        if (dialogLogin == null) {
            dialogLogin = new DialogLogin(getActivity());
            dialogLogin.setLoginListener(new DialogLogin.onLoginListener() {
                @Override
                public void loginSuccess() {
                    // Runs after a successful login and opens the most recently parked group-deal
                    // page.
                    if (nextIntent != null)
                        startActivity(nextIntent);
                }
            });
        }
        dialogLogin.show();
    }

    private void showDialogBank(PrefMerBank bank) {
        // The bank dialog is created once and refilled with the tapped bank's details on every
        // call.
        if (mDialogBank == null)
            mDialogBank = new DialogBank(getActivity());
        // Bank name and description are joined with no separator.
        mDialogBank.setBankName(bank.getBankName() + bank.getDesc());
        mDialogBank.setAddress(data.getAddress());
        mDialogBank.setName(data.getMerchantName());
        mDialogBank.setDesc(bank.getDetails());
        // Shows the offer period as two dates in the yyyy/MM/dd pattern joined by " - ".
        mDialogBank.setDate(Utils.changeDate(bank.getBeginDate(), "yyyy/MM/dd") + " - " + Utils.changeDate(bank.getEndDate(), "yyyy/MM/dd"));
        mDialogBank.show();

    }

    private void openCall(final Context context) {
        // Confirmation dialog showing the phone number; autoDismiss(false) and
        // setCancelable(false) mean only the two buttons close it, and each dismisses the dialog
        // itself.
        new AlertDialogWrapper.Builder(context)
                .setMessage(data.getPhone())
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Uri uri = Uri.parse("tel:" + data.getPhone());
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.sxp_aler_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void initData() {
        if (data != null) {
            // The logo loads only when a URL is present; otherwise imageView keeps whatever it
            // shows from the layout.
            if (!TextUtils.isEmpty(data.getMerchantLogo()))
                Glide.with(getContext())
                        .load(data.getMerchantLogo())
                        .centerCrop()
                        .into(imageView);

            tvName.setText(data.getMerchantName());
            // The star level comes as a string and is turned into a number for the rating bar.
            rbScore.setRating(Utils.StringToNumber(data.getStarLevel()).floatValue());
            // An empty description falls back to the "暂无介绍" placeholder.
            tvDirec.setText(TextUtils.isEmpty(data.getDetails()) ? "暂无介绍" : data.getDetails());
            tvArea.setText(data.getAddress());
            // With no phone number the whole call row is hidden, so its click can never reach
            // openCall.
            if (TextUtils.isEmpty(data.getPhone())) {
                butCall.setVisibility(View.GONE);
            } else {
                tvPhone.setText(data.getPhone());
                butCall.setVisibility(View.VISIBLE);
            }
            // The branch hint uses Utils.StringToBoolean, while the click handler compares against
            // "1".
            tipsMore.setVisibility(Utils.StringToBoolean(data.getIsBranchName()) ? View.VISIBLE : View.GONE);
            if (data.getBankInfoList() != null) {
                for (int i = 0; i < data.getBankInfoList().size(); i++) {
                    PrefMerBank bank = data.getBankInfoList().get(i);
                    View view = View.inflate(getContext(), R.layout.sxp_item_business_bank, null);
                    ((TextView) view.findViewById(R.id.tvDescBank)).setText(String.format("%s  %s", bank.getBankName(), bank.getDesc()));
                    ((ImageView) view.findViewById(R.id.imgBank)).setImageResource(CodeDrawable.bankSmail(bank.getOrgCode()));
                    // Every row shares this fragment's onClick; the handler tells bank rows apart
                    // by view id and reads the bean from the tag.
                    view.setOnClickListener(this);
                    view.setTag(bank);
                    layoutBody2.addView(view);
                }
            }
            if (data.getDianpingGroup() != null) {
                for (int i = 0; i < data.getDianpingGroup().size(); i++) {
                    DianpingGroup merGroup = data.getDianpingGroup().get(i);
                    View view = View.inflate(getContext(), R.layout.sxp_item_business_group, null);
                    ((TextView) view.findViewById(R.id.tvDescTuan)).setText(merGroup.getTitle());
                    ((TextView) view.findViewById(R.id.tvTuanMoney)).setText(String.format("%s元", merGroup.getCurrentPrice()));
                    // Group rows carry their DianpingGroup as the tag; onClick reads it back to
                    // get the page URL.
                    view.setOnClickListener(this);
                    view.setTag(merGroup);
                    layoutBody2.addView(view);
                }
            }
        }
    }

    private void expandDirec() {
        // The flag is flipped first, so the branch below plays the animation toward the new state.
        isDirecExpand = !isDirecExpand;
        // Clears any running animation so a quick toggle starts from a clean state.
        tvDirec.clearAnimation();
        // Animations are built on first use because they capture line counts from the text already
        // laid out.
        if (mAnimRotate1 == null) {
            initAnim();
        }
        if (isDirecExpand) {
            tvDirec.startAnimation(mAnimHeight2);
            butDirecEx.startAnimation(mAnimRotate2);
        } else {
            tvDirec.startAnimation(mAnimHeight1);
            butDirecEx.startAnimation(mAnimRotate1);
        }
    }

    private Animation mAnimHeight1;
    private Animation mAnimHeight2;
    private RotateAnimation mAnimRotate1;
    private RotateAnimation mAnimRotate2;

    private void initAnim() {
        // Collapsed height in pixels, for example 40 × 4 = 160.
        final int minMenus = tvDirec.getLineHeight() * maxDirecLine;
        // Full height from the text's line count when the animations are built, for example 40 × 7
        // = 280; later text changes are not picked up.
        final int maxMenus = tvDirec.getLineHeight() * tvDirec.getLineCount();
        int durationMillis = 200;
        mAnimRotate1 = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置是否保留动画到的状态
        mAnimRotate1.setDuration(durationMillis);
        // Keeps the arrow rotated after the animation ends, so it stays pointing the new way.
        mAnimRotate1.setFillAfter(true);
        mAnimRotate2 = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimRotate2.setDuration(durationMillis);
        mAnimRotate2.setFillAfter(true);

        mAnimHeight1 = new Animation() {
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // Grows linearly in interpolated time from min to max: with 160 and 280 at time
                // 0.5 the height is 220.
                tvDirec.setHeight((int) (minMenus + (maxMenus - minMenus)
                        * interpolatedTime));
            }
        };
        // Decelerates as the text opens.
        mAnimHeight1.setInterpolator(new DecelerateInterpolator());
        mAnimHeight1.setDuration(durationMillis);
        mAnimHeight2 = new Animation() {
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // Shrinks from max back to min: with 280 and 160 at time 0.25 the height is 250.
                tvDirec.setHeight((int) (maxMenus + (minMenus - maxMenus)
                        * interpolatedTime));
            }
        };
        // Accelerates as the text closes.
        mAnimHeight2.setInterpolator(new AccelerateInterpolator());
        mAnimHeight2.setDuration(durationMillis);
    }
}
