/*
 * Shows saved merchants and saved offers as two paged lists behind two tabs, and always opens on
 * the merchant list. refreshTabs applies showingMerchants: it shows one list and starts that
 * list's refresh when its adapter is empty. The refresh listener requests the page held in
 * merchantPage or preferPage. Replies arrive through the ResponseCallback fields or through
 * handleEvent, which append items and advance the counter. Items that a detail screen reports as
 * uncollected are removed from the matching list, and no result is passed back to the caller.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratelio.R;
import com.bratelio.activity.adapter.MerchantListAdapter;
import com.bratelio.activity.adapter.PreferListAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.FocusMercListReqData;
import com.bratelio.bean.req.FocusPreferListReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetFocusMercResp;
import com.bratelio.bean.resp.GetFocusPreferResp;
import com.bratelio.bean.vo.Merchant;
import com.bratelio.bean.vo.SpecialOffer;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.view.MyListView;

import java.util.ArrayList;

//我的收藏
public class MyCollectionPreActivity extends BaseActivity {

	MyListView preferList, merchantList;
	private View preferBottomBar, merchantBottomBar, preferTab, merchantTab;
	// 优惠收藏列表数据适配器
	PreferListAdapter preferAdapter;

	// 商户收藏列表数据适配器
	MerchantListAdapter merchantAdapter;

	// 当前收藏商户列表页码
	int merchantPage = 1;
	// 当前收藏优惠列表页码
	int preferPage = 1;

	RequestHandle loadingDialog;

	/**
	 * Set to true in onCreate and changed only by tab taps; refreshTabs reads it.
	 */
	private boolean showingMerchants = true;

	@Override
	public void onClick(View v) {
		if (v == merchantTab || v == preferTab) {
			// The tapped tab selects its list, so a tap on the selected tab keeps it shown.
			showingMerchants = (v == merchantTab);
			refreshTabs();
		}
	}

	/**
	 * Makes the selected list VISIBLE and the other GONE, marks the selected tab's bar with its
	 * colour and clears the other to 0. Loads only if the shown adapter has no rows.
	 */
	private void refreshTabs() {
		if (showingMerchants) {
			merchantList.setVisibility(View.VISIBLE);
			preferList.setVisibility(View.GONE);
			merchantBottomBar
					.setBackgroundColor(getResources().getColor(R.color.hisun_tab_color_selected));
			preferBottomBar.setBackgroundColor(0);
			// Switching back to a tab that already has rows keeps them and their page counter
			// instead of reloading.
			if (merchantAdapter.getCount() == 0) {
				merchantList.startRefresh();
			}
		} else {
			merchantList.setVisibility(View.GONE);
			preferList.setVisibility(View.VISIBLE);
			preferBottomBar
					.setBackgroundColor(getResources().getColor(R.color.hisun_tab_color_selected));
			merchantBottomBar.setBackgroundColor(0);
			if (preferAdapter.getCount() == 0) {
				preferList.startRefresh();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_collection);

		initViews();
		initListeners();

		// No intent extra is read here, so the merchant list is always shown first.
		showingMerchants = true;
		refreshTabs();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hands this activity's handler to ImageManager whenever the screen resumes.
		ImageManager.getInstance().setHandler(handler);
	}

	@Override
	public void initViews() {
		super.initViews();
		merchantList = (MyListView) findViewById(R.id.listViewMers);
		preferList = (MyListView) findViewById(R.id.listViewiDis);

		merchantBottomBar = findViewById(R.id.viewBottomMer);
		preferBottomBar = findViewById(R.id.viewBottomPrefer);

		merchantTab = findViewById(R.id.viewMer);
		preferTab = findViewById(R.id.viewPrefer);

		merchantTab.setOnClickListener(this);
		preferTab.setOnClickListener(this);

		// Both adapters start empty, so the first refreshTabs call starts a load.
		merchantList.setAdapter(merchantAdapter = new MerchantListAdapter(this));
		preferList.setAdapter(preferAdapter = new PreferListAdapter(this));
	}

	@Override
	public void initListeners() {
		super.initListeners();

		merchantTab.setOnClickListener(this);
		preferTab.setOnClickListener(this);

		// Requests the page held in the counter, which starts at 1 and advances only after a page
		// with items, so each refresh appends the next page.
		merchantList.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestMerchantPage(merchantPage);
			}
		});

		preferList.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestPreferPage(preferPage);
			}
		});
	}

	/**
	 * An empty or null page leaves preferPage unchanged, so the next refresh repeats it. The tip
	 * shows only if nothing was loaded.
	 */
	ResponseCallback preferCallback = new ResponseCallback() {
		@Override
		public void onSuccess(BaseResp reps) {
			GetFocusPreferResp preferResp = (GetFocusPreferResp) reps;
			ArrayList<SpecialOffer> offers = preferResp.getSpecialOffers();
			if (offers == null || offers.size() <= 0) {
				if (preferPage == 1) {
					showEmptyTip("暂未收藏优惠");
				}
				return;
			}

			// Rows are appended. After two full pages of 20 the adapter holds up to 40 offers and
			// preferPage is 3.
			preferAdapter.addItems(offers);
			preferAdapter.notifyDataSetChanged();

			preferPage++;
		}

		// Failures change neither the list nor preferPage; onFinish still closes the refresh.
		@Override
		public void onFailed(BaseResp resp) {

		}

		@Override
		public void onNetException(String errorMsg) {

		}

		@Override
		public void onFinish() {
			preferList.onRefreshComplete();

		};

		@Override
		public void onAnimStop() {
		};
	};

	/**
	 * Handles merchants as preferCallback handles offers. An empty page 1 shows the tip, a later
	 * empty page changes nothing, and items are appended and advance merchantPage.
	 */
	ResponseCallback merchantCallback = new ResponseCallback() {
		@Override
		public void onSuccess(BaseResp reps) {
			GetFocusMercResp merResp = (GetFocusMercResp) reps;
			ArrayList<Merchant> mers = merResp.getMerchants();
			if (mers == null || mers.size() <= 0) {
				if (merchantPage == 1) {
					showEmptyTip("暂未收藏商户");
				}
				return;
			}

			merchantAdapter.addItems(mers);
			merchantAdapter.notifyDataSetChanged();

			merchantPage++;
		}

		@Override
		public void onFailed(BaseResp resp) {

		}

		@Override
		public void onNetException(String errorMsg) {

		}

		@Override
		public void onFinish() {
			merchantList.onRefreshComplete();
		};

		@Override
		public void onAnimStop() {
		};
	};

	@Override
	public void handleEvent(int what, Object... objs) {
		// For request results, objs[0] names the request and objs[1] tells whether it succeeded;
		// objs[2], the response, is read only on success.
		if (what == EVENT_REQUEST_RESULT) {

			String callback = (String) objs[0];

			if (callback.equals("getFocusMerc")) {
				boolean successed = (Boolean) objs[1];
				if (successed) {
					GetFocusMercResp response = (GetFocusMercResp) objs[2];

					ArrayList<Merchant> merchants = response.getMerchants();
					if (merchants != null && merchants.size() > 0) {
						merchantAdapter.addItems(merchants);
						merchantAdapter.notifyDataSetChanged();

						merchantPage++;
					} else {
						// The empty tip appears only when the first page is empty, never at the
						// end of a longer list.
						if (merchantPage == 1) {
							showEmptyTip("暂未收藏商户");
						}
					}
				}

				// Closes the refresh whether the request succeeded or not.
				merchantList.onRefreshComplete();

			} else if (callback.equals("getFocusPrefer")) {
				boolean successed = (Boolean) objs[1];
				if (successed) {
					GetFocusPreferResp response = (GetFocusPreferResp) objs[2];

					ArrayList<SpecialOffer> prefers = response.getSpecialOffers();
					if (prefers != null && prefers.size() > 0) {
						preferAdapter.addItems(prefers);
						preferAdapter.notifyDataSetChanged();

						preferPage++;
					} else {
						if (preferPage == 1) {
							showEmptyTip("暂未收藏优惠");
						}

					}
				}

				preferList.onRefreshComplete();
			}

		} else if (what == EVENT_IMAGE_LOADED) {
			ImageManager.ImageDesc imageDesc = (ImageManager.ImageDesc) objs[0];
			// Only images of type 2 cause a redraw, and only of the merchant list.
			if (imageDesc.getType() == 2) {
				merchantAdapter.notifyDataSetChanged();
			}
		} else if (what == EVENT_SHOW_TIP) {
			showTip((String) objs[0]);
		} else if (what == EVENT_SHOW_MESSAGE) {
			showMessage((String) objs[0]);
		}
	}

	/**
	 * 请求优惠列表
	 */
	public void requestPreferPage(int pageNo) {
		// Asks for one page of 20 offers, handled by preferCallback.
		showLoading(loadingDialog);

		FocusPreferListReqData reqData = new FocusPreferListReqData();
		reqData.setPageNo(pageNo);
		reqData.setPageNum(20);

		BaseReq req = new BaseReq("getFocusPrefer", reqData);
		RequestManager.getInstance().request(this, req, preferCallback);
	}

	/**
	 * 请求收藏商户列表
	 */
	public void requestMerchantPage(int pageNo) {
		// Asks for one page of 20 merchants, handled by merchantCallback.
		showLoading(loadingDialog);

		FocusMercListReqData reqData = new FocusMercListReqData();
		reqData.setPageNo(pageNo);
		reqData.setPageNum(20);

		BaseReq req = new BaseReq("getFocusMerc", reqData);
		RequestManager.getInstance().request(this, req, merchantCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A detail screen reports RESULT_UNCOLLECTED with the id in the "id" extra. The list is
		// redrawn only when removeItem found that id, and no result is set for the caller.
		if (requestCode == REQUEST_MERCHANT_DETAIL) {
			if (resultCode == RESULT_UNCOLLECTED) {
				String id = data.getStringExtra("id");
				if (merchantAdapter.removeItem(id)) {
					merchantAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == REQUEST_PREFER_DETAIL) {
			if (resultCode == RESULT_UNCOLLECTED) {
				String id = data.getStringExtra("id");
				if (preferAdapter.removeItem(id)) {
					preferAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
