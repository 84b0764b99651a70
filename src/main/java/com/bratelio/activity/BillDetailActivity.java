/*
 * Shows a swipeable row of the user's bank cards above a second pager that switches between a bill
 * list and an assistant list for the selected card. Selecting a card, by swiping or from code,
 * sets mPosition and sends crdBilInf.do for that card; onDone checks the reply and hands it to
 * call through runCallFunctionInHandler, and call fills the bill adapter from mBilInfResp. mData
 * and mPosition are shared by every action: map search, edit, delete, dial and SMS all act on
 * mData.get(mPosition). Deleting sends delCrdInf.do, removes the card locally, rebuilds the card
 * pager and reloads the first card, or closes the screen when no card is left.
 */
package com.bratelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.server.TextMessageProcess;
import com.vallalor.common.utils.DisplayUtil;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.adapter.BankCardAdapter;
import com.bratelio.adapter.BankCardBillAdapter;
import com.bratelio.bean.req.CrdBilInfReqData;
import com.bratelio.bean.req.DelCrdInfReqData;
import com.bratelio.bean.resp.CrdBilInfResp;
import com.bratelio.bean.vo.Assist;
import com.bratelio.bean.vo.Bill;
import com.bratelio.bean.vo.BillJrn;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.holder.AssistHolder;
import com.bratelio.utils.Constants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BillDetailActivity extends BaseActivity{
	private ViewPager mBankViewPager,mBankBillViewPager;
	private BankCardAdapter mBankCardAdapter;
	private BankCardBillAdapter mBillAdapter;
	private View butMap,butModify;
	private TextView butBill,butAssis;
	private View vSelevtBg;
	private ViewGroup mLayoutBank;
	private PopupMenu popupMenu;
	/**
	 * Horizontal distance in pixels between the two tab positions of the vSelevtBg highlight, set
	 * to 95dp in addAction; tab n sits at n * offsetWidth.
	 */
	private int offsetWidth;
	/**
	 * The pending bill request, kept so that a newer card selection can cancel it before sending
	 * its own.
	 */
	private TextMessageProcess mProcess;

	private List<Bill> mData;

	private int mPosition;

	public static final String KEY_DATA = "KEY_DATA";
	public static final String KEY_POSITION = "KEY_POSITION";

	/**
	 * Latest successful bill reply, written in onDone and read in call; it stays unchanged when a
	 * request fails.
	 */
	private CrdBilInfResp mBilInfResp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_bill_detail);

		mData = (List<Bill>) getIntent().getExtras().get(KEY_DATA);
		mPosition = getIntent().getIntExtra(KEY_POSITION, 0);

		// mBankCardAdapter is created only in addAction, so this needs findViews and addAction to
		// have run by this point.
		mBankCardAdapter.setData(mData);
		mBankCardAdapter.notifyDataSetChanged();
		mBankViewPager.setCurrentItem(mPosition);
		// The listener is called directly so the starting card's bills are requested even when
		// setCurrentItem reports no page change, as when mPosition is already the current item
		// (for example 0).
		bankChangedListener.onPageSelected(mPosition);

		MobclickAgent.onEvent(this, "AccountDetail");
	}

	@Override
	public void findViews() {
		butMap = findViewById(R.id.butMap);
		butModify = findViewById(R.id.butModify);

		mLayoutBank = (ViewGroup) findViewById(R.id.layoutBank);
		mBankViewPager = (ViewPager) mLayoutBank.findViewById(R.id.bankViewPager);


		View tempView = findViewById(R.id.layoutTabBar);
		vSelevtBg = tempView.findViewById(R.id.vSelevtBg);
		butBill = (TextView) tempView.findViewById(R.id.butBill);
		butAssis = (TextView) tempView.findViewById(R.id.butAssis);

		mBankBillViewPager = (ViewPager) findViewById(R.id.bankBillViewPager);

	}

	@Override
	public void addAction() {
		butMap.setOnClickListener(this);
		butModify.setOnClickListener(this);

		mBankViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.sxp_bankcard_margin));
		mBankCardAdapter = new BankCardAdapter();
		mBankViewPager.setAdapter(mBankCardAdapter);
		// Keeps up to five cards on each side built, so neighbouring cards showing in the page
		// margins stay drawn.
		mBankViewPager.setOffscreenPageLimit(5);

		// Touches anywhere on the surrounding layout are forwarded to the card pager, so a swipe
		// that starts outside the pager's own bounds still moves the cards.
		mLayoutBank.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mBankViewPager.dispatchTouchEvent(event);
			}
		});

		mBankViewPager.addOnPageChangeListener(bankChangedListener);


		butBill.setOnClickListener(this);
		butAssis.setOnClickListener(this);
		// 95dp converted to pixels for the current screen density.
		offsetWidth = DisplayUtil.dip2px(this, 95);

		mBillAdapter = new BankCardBillAdapter(this);
		mBankBillViewPager.setAdapter(mBillAdapter);
		mBankBillViewPager.setOffscreenPageLimit(2);
		mBankBillViewPager.addOnPageChangeListener(pageChangedListener);

		mBillAdapter.getAssistAdapter().setItemClickListener(new AssistHolder.onItemClickListener() {
			@Override
			public void openMSM(Assist mAssist) {
				BillDetailActivity.this.openMSM(mAssist);
			}

			@Override
			public void openCall(Assist mAssist) {
				BillDetailActivity.this.openCall(mAssist);
			}
		});
	}
	//切换银行卡监听
	private ViewPager.OnPageChangeListener bankChangedListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			mPosition = position;
			reqCrdBilInf();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	//切换账单或者小助手界面
	private ViewPager.OnPageChangeListener pageChangedListener = new ViewPager.OnPageChangeListener() {
		// True only while the user drags the bill/assistant pager; during a drag the highlight
		// follows the finger instead of animating.
		private boolean isAnim = false;
		private int pos = 0;
		@Override
		public void onPageSelected(final int position) {
			pos = position;
			vSelevtBg.clearAnimation();
			Animation animation = new Animation() {
				// start and x are captured when the animation is created, so the slide begins from
				// wherever a drag left the highlight. For example, with start at 30px, offsetWidth
				// 250px and pos 1, x is 220 and the highlight is at 140px halfway through the
				// 200ms.
				float start = vSelevtBg.getTranslationX();
				float x = pos*offsetWidth-start;
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					vSelevtBg.setTranslationX(start+(x*interpolatedTime));
				}
			};
			animation.setDuration(200);
			vSelevtBg.startAnimation(animation);
			// The selected tab gets xsp_text2 and the other tab gets xsp_text3.
			if (position == 0) {
				butBill.setTextColor(getResources().getColor(R.color.xsp_text2));
				butAssis.setTextColor(getResources().getColor(R.color.xsp_text3));
			} else {
				butBill.setTextColor(getResources().getColor(R.color.xsp_text3));
				butAssis.setTextColor(getResources().getColor(R.color.xsp_text2));
			}
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (isAnim) {
				if (positionOffset != 0) {
					// Moves the highlight in proportion to the drag, so an offset of 0.5 puts it
					// at half of offsetWidth. Offset 0 is skipped, which keeps a settle callback
					// from snapping the highlight back to 0 before onPageSelected animates it.
					vSelevtBg.setTranslationX(offsetWidth * positionOffset);
				}
			}
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			// 1: the user is dragging the pager
			if (state == 1) {
				isAnim = true;
			} else {
				isAnim = false;
			}
		}
	};

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int id, Object... args) {
		// Runs after onDone has stored mBilInfResp, so both lists come from the same reply.
		if (id == Constants.WHAT_CALL_UPDATE_LIST) {
			mBillAdapter.setBillJrns(mBilInfResp.getBilJrnList());
			mBillAdapter.setAssists(mBilInfResp.getAssistList());
		}else if(id==Constants.WHAT_FAIL){
			// Empties the lists now shown so no data from the previously selected card remains.
			mBillAdapter.setBillJrns(new ArrayList<BillJrn>());
			mBillAdapter.setAssists(new ArrayList<Assist>());
			// WHAT_FAIL may be posted without a message, so the toast is shown only when a
			// non-null first argument exists.
			if (args.length > 0 && args[0] != null) {
				showToastText(String.valueOf(args[0]));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks that Utils.isFastClick flags are dropped, so a double tap does not open two
		// screens or menus.
		if(Utils.isFastClick()){
			return;
		}
		if (v == butBill) {
			MobclickAgent.onEvent(this, "AccountDetail");
			mBankBillViewPager.setCurrentItem(0);
		}else if (v == butAssis) {
			MobclickAgent.onEvent(this, "AccountDetailHelp");
			mBankBillViewPager.setCurrentItem(1);
		}  else if (v == butMap) {
			MobclickAgent.onEvent(this, "AccountDetailMap");
			Bill bill = mData.get(mPosition);
			Intent intent = new Intent(BillDetailActivity.this, MapActivity.class);
			// The bank name of the current card is passed as the map screen's KEY_SEARCH text.
			intent.putExtra("KEY_SEARCH", bill.getBnkNm());
			startActivity(intent);
		}else if (v == butModify) {
			initPopupMenu();
			popupMenu.show();
		}
	}

	private void initPopupMenu() {
		// The menu is built and inflated once and reused on later clicks.
		if (popupMenu == null) {
			popupMenu = new PopupMenu(this, butModify);
			popupMenu.inflate(R.menu.sxp_billdetail_modify);
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// Any item other than item_modify opens the delete confirmation.
					if (item.getItemId() == R.id.item_modify) {
						MobclickAgent.onEvent(BillDetailActivity.this, "AccountEditor");
						Intent intent = new Intent(BillDetailActivity.this, ModifyBankActivity.class);
						intent.putExtra(KEY_DATA, mData.get(mPosition).getBnkId());
						// Only the card's bank id is sent; onActivityResult applies the returned
						// card number to the same mPosition.
						startActivityForResult(intent, Constants.RESULT_MODIFY);
					} else {
						dialogDelete();
					}
					return true;
				}
			});
		}
	}

	private void dialogDelete() {
		MobclickAgent.onEvent(this, "AccountDelete");
		// autoDismiss is off and the dialog is not cancelable, so only the two buttons close it,
		// and each one dismisses it itself.
		tempDialog = new AlertDialogWrapper.Builder(this)
				.setMessage(R.string.sxp_bill_delete_msg)
				.autoDismiss(false).setCancelable(false)
				.setPositiveButton(R.string.sxp_aler_delete,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								MobclickAgent.onEvent(BillDetailActivity.this, "AccountDeleteSure");
								dialog.dismiss();
								confirmDelete();
							}
						})
				.setNegativeButton(R.string.sxp_aler_cancle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();

	}

	private void confirmDelete() {
		// reqDelete reads mData.get(mPosition), so it must run before the card is removed from the
		// list.
		reqDelete();
		mData.remove(mPosition);
		// Clearing the adapter and setting it again makes the pager rebuild every page. The
		// removal shifts the later cards down one index, and already-built pages would otherwise
		// stay attached to the wrong positions.
		mBankViewPager.setAdapter(null);
		mBankViewPager.setAdapter(mBankCardAdapter);
		if(mBankCardAdapter.getCount()>0){
			// After a delete the view always returns to the first card, and its bills are
			// requested through the listener directly.
			mBankViewPager.setCurrentItem(0);
			bankChangedListener.onPageSelected(0);
		}else{
			finish();
		}
	}

	private void reqDelete() {
		Bill bill = mData.get(mPosition);
		DelCrdInfReqData reqData = new DelCrdInfReqData();
		reqData.setBnkId(bill.getBnkId());
		BaseReq baseReq = new BaseReq("delCrdInf.do", reqData);
		// Sent through the two-argument addProcess, with no listener and no stored handle, so the
		// delete is not cancelled by later requests.
		ProcessManager.getInstance().addProcess(this, baseReq);
	}

	private void reqCrdBilInf(){
		// Cancelling the previous request keeps a slow reply for an earlier card from filling the
		// lists after the user has moved to another card.
		if(mProcess!=null){
			mProcess.cancel();
			mProcess = null;
		}
		showLoadFull();
		Bill bill = mData.get(mPosition);
		CrdBilInfReqData reqData = new CrdBilInfReqData();
		reqData.setBnkId(bill.getBnkId());
		// The request identifies the card by both its bank id and its bank code.
		reqData.setBnkCode(bill.getBnkCode());
		BaseReq baseReq = new BaseReq("crdBilInf.do", reqData);
		mProcess = ProcessManager.getInstance().addProcess(this, baseReq, this);
	}

	@Override
	public boolean onDone(BaseResp responseBean) {
		// Only bill replies are handled here; any other key, such as delCrdInf.do, falls through
		// and still returns true.
		if ("crdBilInf.do".equals(responseBean.getKey())) {
			// The loading layout shown by reqCrdBilInf is closed for success and failure alike.
			clossAllLayout();
			if(responseBean.isSuccess()){
				mBilInfResp = (CrdBilInfResp)responseBean;
				// A successful reply with a null or empty bill list is treated as a failure, so
				// the lists are cleared and a fixed message is shown.
				if(mBilInfResp.getBilJrnList()==null||mBilInfResp.getBilJrnList().isEmpty()){
					runCallFunctionInHandler(Constants.WHAT_FAIL, "载入相关信息失败");
				}else{
					runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
				}
			}else{
				runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
			}
		}
		return true;
	}

	/**
	 * 拨打电话
	 * @param mAssist
	 */
	private void openCall(final Assist mAssist){
		MobclickAgent.onEvent(this, "AccountDetailHelpTel");
		tempDialog = new AlertDialogWrapper.Builder(this)
				.setMessage(mAssist.getAssistTel())
				.autoDismiss(false).setCancelable(false)
				.setPositiveButton("拨打",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Uri uri = Uri.parse("tel:" + mAssist.getAssistTel());
								// ACTION_DIAL only opens the dialer with the number filled in; the
								// user still has to place the call.
								Intent intent = new Intent(Intent.ACTION_DIAL, uri);
								startActivity(intent);
							}
						})
				.setNegativeButton(R.string.sxp_aler_cancle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * 发送短信
	 * @param mAssist
	 */
	private void openMSM(final Assist mAssist){
		MobclickAgent.onEvent(this, "AccountDetailHelpMsg");
		tempDialog = new AlertDialogWrapper.Builder(BillDetailActivity.this)
				.setMessage(String.format("发送：%s到%s", mAssist.getAssistValue(), mAssist.getAssistTel()))
				.autoDismiss(false).setCancelable(false)
				.setPositiveButton(R.string.sxp_aler_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Uri uri = Uri.parse("smsto:" + mAssist.getAssistTel());
								// ACTION_SENDTO with an smsto: URI opens a messaging app addressed
								// to the assistant number, and sms_body prefills the text.
								Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
								intent.putExtra("sms_body", mAssist.getAssistValue());
								startActivity(intent);
							}
						})
				.setNegativeButton(R.string.sxp_aler_cancle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Constants.RESULT_MODIFY) {
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the current card's stored card number is replaced with the returned
				// cardId extra, and the adapter is refreshed to redraw it.
				mData.get(mPosition).setCrdLast(data.getStringExtra("cardId"));
				mBankCardAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
