/*
 * Shows the user's saved merchants and saved offers as two paged lists on one screen, each with
 * its own tab, and only one list visible at a time. A tab tap or the intent extra at start sets
 * showingMerchants. refreshTabs then shows that list and, if its adapter is empty, starts its
 * refresh. The refresh listener requests the page held in merchantPage or preferPage. Replies
 * arrive through the two ResponseCallback fields or through handleEvent, which append items to the
 * adapter and advance the counter. Deletes are confirmed in a dialog and sent to the server, and
 * removals reported by detail screens are counted into deleteCount and returned as this activity's
 * result.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.adapter.MerchantListAdapter;
import com.bratelio.activity.adapter.PreferListAdapter;
import com.bratelio.activity.dialog.ConfirmDialog;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.DelFocusMercReqData;
import com.bratelio.bean.req.DelFocusPreferReqData;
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
public class MyCollectionActivity extends BaseActivity {

	/**
	 * Both lists live in one layout; refreshTabs decides which one is visible.
	 */
	MyListView preferList, merchantList;
	/**
	 * Each bottom bar marks its tab as selected by colour; the tab views take the clicks that
	 * onClick handles.
	 */
	private View preferBottomBar, merchantBottomBar, preferTab, merchantTab;
	private TextView titleView;
	// 优惠收藏列表数据适配器
	PreferListAdapter preferAdapter;
	// 商户收藏列表数据适配器
	MerchantListAdapter merchantAdapter;

	// 当前收藏商户列表页码
	int merchantPage = 1;
	// 当前收藏优惠列表页码
	int preferPage = 1;

	/**
	 * Counts items removed after a detail screen reported them uncollected. Each time, the running
	 * total is sent back as the "deleteCount" extra of the result intent.
	 */
	private int deleteCount = 0;

	RequestHandle loadingDialog;

	/**
	 * True while the merchant list is the visible one; onCreate and onClick set it and refreshTabs
	 * reads it.
	 */
	private boolean showingMerchants = true;

	@Override
	public void onClick(View v) {
		// Either tab selects its own list, so a tap on the selected tab keeps it shown.
		if (v == merchantTab || v == preferTab) {
			showingMerchants = (v == merchantTab);
			refreshTabs();
		}
	}

	/**
	 * Applies showingMerchants to the screen. The chosen list becomes VISIBLE and the other GONE,
	 * so it takes no space. The chosen tab's bar gets the selected colour and the other bar is
	 * cleared to colour 0, which is fully transparent.
	 */
	private void refreshTabs() {
		if (showingMerchants) {
			merchantList.setVisibility(View.VISIBLE);
			preferList.setVisibility(View.GONE);
			merchantBottomBar
					.setBackgroundColor(getResources().getColor(R.color.hisun_tab_color_selected));
			preferBottomBar.setBackgroundColor(0);
			// Loads only while the list is empty, so switching back to a tab that already has
			// items keeps them and their page counter. An empty reply leaves the count at 0, so
			// each later visit to that tab tries again.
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

		// Views must be found and adapters created before initListeners and refreshTabs use them.
		initViews();
		initListeners();

		// The "state" extra picks the starting tab, and a missing extra means true, the merchant
		// list. The title is set only here, so it keeps this text after a tab switch.
		showingMerchants = getIntent().getBooleanExtra("state", true);
		if (showingMerchants) {
			titleView.setText("收藏商户");
		} else {
			titleView.setText("收藏优惠");
		}
		// Both adapters are still empty, so this shows the chosen list and starts its first load.
		refreshTabs();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hands this activity's handler to ImageManager each time the screen comes to the front;
		// handleEvent's EVENT_IMAGE_LOADED branch reads an ImageManager.ImageDesc from it.
		ImageManager.getInstance().setHandler(handler);
	}

	@Override
	public void initViews() {
		super.initViews();
		titleView = (TextView) findViewById(R.id.textViewTitle);

		merchantList = (MyListView) findViewById(R.id.listViewMers);
		preferList = (MyListView) findViewById(R.id.listViewiDis);

		merchantBottomBar = findViewById(R.id.viewBottomMer);
		preferBottomBar = findViewById(R.id.viewBottomPrefer);

		merchantTab = findViewById(R.id.viewMer);
		preferTab = findViewById(R.id.viewPrefer);

		merchantTab.setOnClickListener(this);
		preferTab.setOnClickListener(this);

		// Each adapter starts empty here, which is what makes refreshTabs' getCount() == 0 check
		// trigger the first load.
		merchantList.setAdapter(merchantAdapter = new MerchantListAdapter(this));
		preferList.setAdapter(preferAdapter = new PreferListAdapter(this));
	}

	@Override
	public void initListeners() {
		super.initListeners();

		merchantTab.setOnClickListener(this);
		preferTab.setOnClickListener(this);

		// Each refresh asks for the page after the last one that returned items: page 1 first,
		// then page 2 once page 1 had items. A pull therefore appends to the list rather than
		// reloading it.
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
	 * An empty or null page returns without advancing preferPage, so the next refresh asks for
	 * the same page. As in the EVENT_REQUEST_RESULT path, the empty tip appears only for page 1.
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

			// Items are appended, never replaced. With pages of 20, after pages 1 and 2 the
			// adapter holds up to 40 offers and preferPage is 3.
			preferAdapter.addItems(offers);
			preferAdapter.notifyDataSetChanged();

			preferPage++;
		}

		@Override
		public void onFailed(BaseResp resp) {
			// Shows the server's message from the failed response; the list and preferPage stay as
			// they were.
			showNetError(resp.getRespMsg());

		}

		@Override
		public void onNetException(String errorMsg) {
			showNetError("网络异常，请检查您的网络设置");
		}

		@Override
		public void onFinish() {
			// The list's refresh state is closed here, while the loading view is hidden separately
			// in onAnimStop.
			preferList.onRefreshComplete();

		};

		@Override
		public void onAnimStop() {
			hideLoading();
		};
	};

	/**
	 * Handles merchant pages the way preferCallback handles offers. An empty or null page 1 shows
	 * the empty tip, an empty later page changes nothing, and a page with items is appended and
	 * advances merchantPage.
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
			showNetError(resp.getRespMsg());
		}

		@Override
		public void onNetException(String errorMsg) {
			showNetError("网络异常，请检查您的网络设置");
		}

		@Override
		public void onFinish() {
			merchantList.onRefreshComplete();
		};

		@Override
		public void onAnimStop() {
			hideLoading();
		};
	};

	/**
	 * Dispatches events posted to this activity. The contents of objs depend on the event, and the
	 * casts below assume those types.
	 */
	@Override
	public void handleEvent(int what, Object... objs) {
		if (what == EVENT_REQUEST_RESULT) {

			// For request results, objs[0] is the request name and objs[1] whether it succeeded;
			// objs[2], the typed response, is read only on success.
			String callback = (String) objs[0];

			if (callback.equals("getFocusMerc")) {
				boolean successed = (Boolean) objs[1];
				if (successed) {
					hideLoading();

					GetFocusMercResp response = (GetFocusMercResp) objs[2];

					ArrayList<Merchant> merchants = response.getMerchants();
					if (merchants != null && merchants.size() > 0) {
						merchantAdapter.addItems(merchants);
						merchantAdapter.notifyDataSetChanged();

						merchantPage++;
					} else {
						// Only a first page that comes back empty means nothing is saved; an empty
						// later page just marks the end of the list.
						if (merchantPage == 1) {
							showEmptyTip("暂未收藏商户");
						}
					}
				} else {
					// A failure shows a fixed network message, and the refresh is still completed
					// below.
					showNetError("网络异常，请检查您的网络设置");
				}

				// Runs on success and failure alike, so the list leaves its refreshing state
				// either way.
				merchantList.onRefreshComplete();

			} else if (callback.equals("getFocusPrefer")) {
				boolean successed = (Boolean) objs[1];
				if (successed) {
					hideLoading();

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
				} else {
					showNetError("网络异常，请检查您的网络设置");
				}

				preferList.onRefreshComplete();
			}

		} else if (what == EVENT_RELOAD) {
			// After handleReload, refreshTabs refetches the visible list only if it is still
			// empty.
			handleReload();

			refreshTabs();
		} else if (what == EVENT_IMAGE_LOADED) {
			ImageManager.ImageDesc imageDesc = (ImageManager.ImageDesc) objs[0];
			// Only image descriptors of type 2 redraw the list, and only the merchant list.
			if (imageDesc.getType() == 2) {
				merchantAdapter.notifyDataSetChanged();
			}
		} else if (what == EVENT_SHOW_TIP) {
			showTip((String) objs[0]);
		} else if (what == EVENT_SHOW_MESSAGE) {
			showMessage((String) objs[0]);
		} else if (what == EVENT_DELETE_MERCHANT) {
			// objs[0] is the merchant id. The delete request is sent only when the first button's
			// listener gets cancel as false, and both buttons dismiss the dialog.
			final String merId = (String) objs[0];
			new ConfirmDialog(this, R.style.dialog, "提示", "是否删除该商户？", "删除",
					new ConfirmDialog.OnDialogReturnListener() {
						@Override
						public void onDialogReturn(Dialog dialog, boolean cancel) {
							if (!cancel) {
								deleteMerchant(merId);
							}
							dialog.dismiss();
						}
					}, "取消", new ConfirmDialog.OnDialogReturnListener() {
						@Override
						public void onDialogReturn(Dialog dialog, boolean cancel) {
							dialog.dismiss();
						}
					}).show();

		} else if (what == EVENT_MERCHANT_DELETED) {

			// Removes the row by id from the adapter alone; no request is sent and deleteCount
			// does not change.
			merchantAdapter.removeItem((String) objs[0]);
			merchantAdapter.notifyDataSetChanged();
		} else if (what == EVENT_DELETE_PREFER) {

			final String offerId = (String) objs[0];
			// Same confirm flow as for merchants, with the offer id passed to deletePrefer.
			new ConfirmDialog(this, R.style.dialog, "提示", "是否删除该优惠？", "删除",
					new ConfirmDialog.OnDialogReturnListener() {
						@Override
						public void onDialogReturn(Dialog dialog, boolean cancel) {
							if (!cancel) {
								deletePrefer(offerId);
							}
							dialog.dismiss();
						}
					}, "取消", new ConfirmDialog.OnDialogReturnListener() {
						@Override
						public void onDialogReturn(Dialog dialog, boolean cancel) {
							dialog.dismiss();
						}
					}).show();
		} else if (what == EVENT_PREFER_DELETED) {
			preferAdapter.removeItem((String) objs[0]);
			preferAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除收藏商户
	 * 
	 * @param merId
	 *            商户id
	 */
	public void deleteMerchant(final String merId) {
		// The progress view stays up until the callback's onFinish hides it.
		showProgress("请稍候");

		DelFocusMercReqData reqData = new DelFocusMercReqData(merId);
		BaseReq req = new BaseReq("delFocusMerc", reqData);

		// On success only the local row is removed. The list is not reloaded and merchantPage is
		// unchanged, so later pages are still requested by their old numbers. This removal does
		// not add to deleteCount.
		RequestManager.getInstance().request(this, req, new ResponseCallback() {
			@Override
			public void onSuccess(BaseResp resp) {
				merchantAdapter.removeItem(merId);
				merchantAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(BaseResp resp) {
				showNetError(resp.getRespMsg());
			}

			@Override
			public void onNetException(String errorMsg) {
				showNetError("网络异常，请检查您的网络设置");
			}

			@Override
			public void onFinish() {
				hideLoading();
			};

			@Override
			public void onAnimStop() {
			};
		});
	}

	/**
	 * 删除收藏优惠
	 * 
	 * @param sid
	 *            优惠id
	 */
	public void deletePrefer(final String sid) {
		showProgress("请稍候");

		DelFocusPreferReqData reqData = new DelFocusPreferReqData(sid);
		BaseReq req = new BaseReq("delFocusPrefer", reqData);

		// Same flow as deleteMerchant; on success the offer with id sid is removed from the offers
		// adapter only.
		RequestManager.getInstance().request(this, req, new ResponseCallback() {
			@Override
			public void onSuccess(BaseResp resp) {
				preferAdapter.removeItem(sid);
				preferAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(BaseResp resp) {
				showNetError(resp.getRespMsg());
			}

			@Override
			public void onNetException(String errorMsg) {
				showNetError("网络异常，请检查您的网络设置");
			}

			@Override
			public void onFinish() {
				hideLoading();
			};

			@Override
			public void onAnimStop() {
			};
		});
	}

	/**
	 * 请求优惠列表
	 */
	public void requestPreferPage(int pageNo) {
		// Asks for one page of 20 saved offers. The reply goes to preferCallback, which advances
		// preferPage only when items come back.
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
		// pageNo comes from the refresh listener, which passes merchantPage; the reply goes to
		// merchantCallback.
		showLoading(loadingDialog);

		FocusMercListReqData reqData = new FocusMercListReqData();
		reqData.setPageNo(pageNo);
		reqData.setPageNum(20);

		BaseReq req = new BaseReq("getFocusMerc", reqData);
		RequestManager.getInstance().request(this, req, merchantCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A detail screen reports RESULT_UNCOLLECTED with the item's id in the "id" extra.
		if (requestCode == REQUEST_MERCHANT_DETAIL) {
			if (resultCode == RESULT_UNCOLLECTED) {
				String id = data.getStringExtra("id");
				// Counted only when the id was in the list, so a repeat report for an item already
				// gone leaves deleteCount alone. The result is replaced each time with the running
				// total, so after two removals the caller gets deleteCount 2.
				if (merchantAdapter.removeItem(id)) {
					deleteCount++;
					setResult(Activity.RESULT_OK, new Intent().putExtra("deleteCount", deleteCount));
					merchantAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == REQUEST_PREFER_DETAIL) {
			if (resultCode == RESULT_UNCOLLECTED) {
				String id = data.getStringExtra("id");
				// Offer removals add to the same counter as merchant removals.
				if (preferAdapter.removeItem(id)) {
					deleteCount++;
					setResult(Activity.RESULT_OK, new Intent().putExtra("deleteCount", deleteCount));
					preferAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
