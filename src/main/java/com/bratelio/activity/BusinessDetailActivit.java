/*
 * Shows merchant details in a pager, either from a list passed in the intent or, without that
 * list, by fetching a single merchant by KEY_ID with queryMerDetails. Both sources fill the same
 * data list and end in call(WHAT_CALL_UPDATE), which loads the adapter and selects the page. Page
 * selection keeps mSelectPrefMer, which the share action and the error-report menu both read.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.CommonConfig;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.adapter.BusinessDetailAdapter;
import com.bratelio.bean.req.CorrectingInfoReqData;
import com.bratelio.bean.req.QueryMerDetailsReqData;
import com.bratelio.bean.resp.QueryMerDetailsResp;
import com.bratelio.bean.vo.PrefMer;
import com.bratelio.bean.vo.PrefMerBank;
import com.bratelio.dialog.DialogShare;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BusinessDetailActivit extends BaseActivity implements ViewPager.OnPageChangeListener{
	private ArrayList<PrefMer> data;
	private View butShare,butEdit;
	private ViewPager mViewPager;

	private PopupMenu mPopupMenu;

	public static final String KEY_DATA = "KEY_DATA";
	public static final String KEY_ID = "KEY_ID";
	public static final String KEY_POSITION = "KEY_POSITION";

	private String id;

	private BusinessDetailAdapter mAdapter;

	private int position;

	/**
	 * Merchant on the visible page, set in onPageSelected; share and correction requests act on
	 * it.
	 */
	private PrefMer mSelectPrefMer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_business_detail);
		data = (ArrayList<PrefMer>) getIntent().getExtras().get(KEY_DATA);
		position = getIntent().getIntExtra(KEY_POSITION,0);
		if(data!=null){
			// A list from the intent takes the same call path as a fetched result, so both sources
			// fill the pager the same way.
			runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
		}else{
			id = getIntent().getStringExtra(KEY_ID);
			// When no list is passed, position keeps its value from the intent, but the fetched
			// list holds only one merchant.
			req();
		}
	}

	@Override
	public void findViews() {
		butEdit = findViewById(R.id.butEdit);
		butShare = findViewById(R.id.butShare);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);

	}

	@Override
	public void addAction() {
		butEdit.setOnClickListener(this);
		butShare.setOnClickListener(this);

		mAdapter = new BusinessDetailAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);

		mViewPager.addOnPageChangeListener(this);
	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int id, Object... args) {
        if(id== Constants.WHAT_CALL_UPDATE){
			mAdapter.setData(data);
			mAdapter.notifyDataSetChanged();

			mViewPager.setCurrentItem(position);
			// Called directly so mSelectPrefMer is set even when setCurrentItem reports no change,
			// as for position 0.
			onPageSelected(position);
			clossAllLayout();
        }else if(id==Constants.WHAT_FAIL){
			// Assumes the failure message is passed as the first argument, which onDone always
			// does.
			showError(String.valueOf(args[0]),null);
        }
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// slideCloseEnable is turned on only for the first page.
		slideCloseEnable(position == 0);
		mSelectPrefMer = data.get(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		if(Utils.isFastClick()){
			return;
		}
		if (v == butEdit) {
			initPopupMenu();
			mPopupMenu.show();
		}else if(v==butShare){
			MobclickAgent.onEvent(this, "DiscountDetailShare");
			ShareMediaItem shareMediaItem = new ShareMediaItem();
			// The share link combines the configured base URL with the selected merchant's id.
			shareMediaItem.setUrl(String.format("%s/mashup/share/shareMercInfo?merchantId=%s", CommonConfig.getBASE_URL(), mSelectPrefMer.getMerchantId()));
			shareMediaItem.setPicSrc(R.mipmap.ic_launcher);
			shareMediaItem.setType("1");
			shareMediaItem.setTitle(mSelectPrefMer.getMerchantName());
			StringBuilder stringBuilder = new StringBuilder();
			// Each bank offer becomes one content line: bank name, then its description.
			for (PrefMerBank prefMerBank :mSelectPrefMer.getBankInfoList()){
				stringBuilder.append(prefMerBank.getBankName() + prefMerBank.getDesc() + "\n");
			}
			shareMediaItem.setContent(stringBuilder.toString());
			new DialogShare(this,shareMediaItem).show();
		}
	}


	private void initPopupMenu() {
		if (mPopupMenu == null) {
			mPopupMenu = new PopupMenu(this, butEdit);
			mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					if (item.getItemId() == R.id.item_01) {
						// Menu items 1 to 4 map to correction types "1" to "4"; each one also logs
						// an analytics event with a label for that item.
						reqCorrectingInfo("1");
						MobclickAgent.onEvent(BusinessDetailActivit.this, "DiscountDetailError", "商家信息有误");
					} else if (item.getItemId() == R.id.item_02) {
						reqCorrectingInfo("2");
						MobclickAgent.onEvent(BusinessDetailActivit.this, "DiscountDetailError", "商家地址有误");
					} else if (item.getItemId() == R.id.item_03) {
						reqCorrectingInfo("3");
						MobclickAgent.onEvent(BusinessDetailActivit.this, "DiscountDetailError", "商家联系方式有误");
					} else if (item.getItemId() == R.id.item_04) {
						reqCorrectingInfo("4");
						MobclickAgent.onEvent(BusinessDetailActivit.this, "DiscountDetailError", "商家已关");
					}
					// The thank-you toast is shown for any menu item, even one that matched none
					// of the four ids and sent no request.
					showToastText("感谢您的反馈");
					return true;
				}
			});
			mPopupMenu.inflate(R.menu.sxp_businessdetail_edit);
		}
	}

	private void reqCorrectingInfo(String errType){
		CorrectingInfoReqData reqData = new CorrectingInfoReqData();
		// corrObj is always "1", and the merchant is identified by its merchant id.
		reqData.setCorrObj("1");
		reqData.setCorType(errType);
		reqData.setMerSoId(mSelectPrefMer.getMerchantId());
		BaseReq baseReq = new BaseReq("setCorrectingInfo", reqData);
		ProcessManager.getInstance().addProcess(this, baseReq);
	}

	private void req(){
		showLoadFull();
		QueryMerDetailsReqData reqData = new QueryMerDetailsReqData();
		reqData.setMerId(id);
		BaseReq baseReq = new BaseReq("queryMerDetails", reqData);
		// Marks the detail request for the cache and to be served from it, through the common
		// library's flags.
		baseReq.setEnableCache(true);
		baseReq.setGetCahe(true);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}
	@Override
	public boolean onDone(BaseResp responseBean) {
		if("queryMerDetails".equals(responseBean.getKey())){
			if(responseBean.isSuccess()){
				// The single fetched merchant is wrapped in a one-element list, so the pager and
				// onPageSelected index it the same way as a passed-in list.
				data = new ArrayList<PrefMer>();
				data.add(((QueryMerDetailsResp)responseBean).getMerInfo());
				runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
			}else{
				runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
			}
		}
		// Unlike the bill screen, the result is left to BaseActivity.onDone after the reply is
		// handled.
		return super.onDone(responseBean);
	}
}
