/*
 * Shows one promotion taken from the Act stored in the arguments under KEY_ACT. onCreate reads it,
 * and findViews and addAction, which override BaseFragment hooks, bind the views; addAction ends
 * by filling them. Clicks open a confirmation dialog for the promotion's phone number, the
 * promotion's web page, or the card-application page in WebActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.bumptech.glide.Glide;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.activity.WebActivity;
import com.bratelio.bean.vo.Act;
import com.umeng.analytics.MobclickAgent;

public class PromotionDetailFragment extends BaseFragment {

	/**
	 * Argument key whose value onCreate casts to Act.
	 */
	public static final String KEY_ACT = "KEY_ACT";
	private View butCall, butDetail;
	private Act mAct;// 数据
	private TextView tvTitle, tvDate, tvDirec, tvPhone;
	private View butBK;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Hands the layout to BaseFragment's overload, which inflates it.
		return onCreateView(inflater, container, savedInstanceState,
				R.layout.sxp_fragment_promotion_detail);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments mAct stays null and initData leaves the views as laid out.
		if (getArguments() != null) {
			mAct = (Act) getArguments().get(KEY_ACT);
		}
	}

	@Override
	public void onRefresh() {

	}

	private ImageView imageView;

	@Override
	public void findViews() {
		imageView = (ImageView) findViewById(R.id.imageView);

		// Lookups are scoped to layoutBody1 and layoutBody2, so each id resolves inside its own
		// section.
		View temp = findViewById(R.id.layoutBody1);
		tvTitle = (TextView) temp.findViewById(R.id.tvTitle);
		tvDate = (TextView) temp.findViewById(R.id.tvDate);
		tvDirec = (TextView) temp.findViewById(R.id.tvDirec);

		temp = findViewById(R.id.layoutBody2);
		butCall = temp.findViewById(R.id.butCall);
		butDetail = temp.findViewById(R.id.butDetail);
		tvPhone = (TextView) temp.findViewById(R.id.tvPhone);

		butBK = findViewById(R.id.butBK);
	}

	@Override
	public void addAction() {
		butCall.setOnClickListener(this);
		butDetail.setOnClickListener(this);
		butCall.setOnClickListener(this);
		butBK.setOnClickListener(this);

		// Data is filled only here, after findViews has bound every view it needs.
		initData();
	}

	private void initData() {
		if (mAct != null) {
			if (!TextUtils.isEmpty(mAct.getActivityImgUuid())) {// 添加图片
				// The value of getActivityImgUuid is handed to Glide as the image source and
				// center-cropped into imageView.
				Glide.with(getContext()).load(mAct.getActivityImgUuid())
						.centerCrop().into(imageView);
			}
			tvTitle.setText(mAct.getTitle());
			// Shows the range as two dates formatted by Utils.changeDate with "yyyy/MM/dd" and
			// joined by "~".
			tvDate.setText(String.format("%s~%s", Utils.changeDate(mAct.getBeginDate(), "yyyy/MM/dd"),
					Utils.changeDate(mAct.getEndDate(), "yyyy/MM/dd")));
			tvDirec.setText(mAct.getDetails());
			tvPhone.setText(mAct.getTel());
			// The card-application button is shown only when the Act has a create-card URL.
			butBK.setVisibility(TextUtils.isEmpty(mAct.getCreateCardUrl()) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Drops clicks that Utils.isFastClick reports as too quick.
		if (Utils.isFastClick()) {
			return;
		}

		if (v == butCall) {

			openCall(getContext());

		} else if (v == butDetail) {
			MobclickAgent.onEvent(getContext(), "CheckWebsite");

			Intent intent = new Intent(getContext(), WebActivity.class);
			intent.putExtra("url", mAct.getActUrl());
			startActivity(intent);
		} else if (v == butBK) {
			MobclickAgent.onEvent(getContext(), "CreatCardNow");

			Intent intent = new Intent(getContext(), WebActivity.class);
			intent.putExtra("url", mAct.getCreateCardUrl());
			startActivity(intent);
		}
	}

	@Override
	public void call(int id, Object... args) {
	}

	/**
	 * The dialog cannot be cancelled, and with autoDismiss off each button dismisses it itself;
	 * confirming opens the dialer with the number filled in through ACTION_DIAL, without placing
	 * the call.
	 */
	private void openCall(final Context context) {

		tempDialog = new AlertDialogWrapper.Builder(context)
				.setMessage(mAct.getTel())
				.autoDismiss(false)
				.setCancelable(false)
				.setPositiveButton(R.string.sxp_aler_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Uri uri = Uri
										.parse("tel:" + mAct.getTel());
								Intent intent = new Intent(
										Intent.ACTION_DIAL, uri);
								context.startActivity(intent);
							}
						})
				.setNegativeButton(R.string.sxp_aler_cancle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

}
