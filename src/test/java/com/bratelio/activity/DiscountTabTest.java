/*
 * Opens each Discount tab screen with Robolectric the way its caller does, with the extras it
 * passes, and checks what the screen shows against the test API server. Before every test the
 * server is started, which also logs the user out, and the city is set. open, group, shows and row
 * are package-visible so DiscountRulesTest reuses them. shows and row do not wait, so tests wrap
 * them in waitFor when a reply is still due. Started screens are opened with TestServer.openNext,
 * which consumes the application's next started intent.
 */
package com.bratelio.activity;

import static com.bratelio.TestServer.openNext;
import static com.bratelio.TestServer.tap;
import static com.bratelio.TestServer.texts;
import static com.bratelio.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.utils.Global;
import com.bratelio.R;
import com.bratelio.TestServer;
import com.bratelio.bean.vo.City2;
import com.bratelio.widget.fancycoverflow.FancyCoverFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The Discount tab's screens, each opened as its caller opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscountTabTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
		// The city is set so merchant lists and the city picker begin from the same city in every
		// test.
		Global.getInstance().setCity("上海");
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setClass overwrites the intent's component, so callers pass an intent holding only
		// extras.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	static int group(ExpandableListAdapter adapter, String tag) {
		// A linear scan from group 0 that compares each group object with tag; the tag must be one
		// of the groups.
		int group = 0;
		while (!tag.equals(adapter.getGroup(group))) {
			group++;
		}
		return group;
	}

	static boolean shows(Activity activity, String text) {
		// Matches any part of a shown text, unlike BillTabTest's exact match.
		for (String shown : texts(activity.getWindow().getDecorView())) {
			if (shown.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void cityIsChosenFromTheServersList() throws Exception {
		SelectCityActivity activity = open(SelectCityActivity.class, new Intent());
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
		assertTrue(waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 2));
		int group = group(list.getExpandableListAdapter(), "B");
		assertEquals("北京", ((City2) list.getExpandableListAdapter().getChild(group, 0)).getCityName());
		// Clicks the first city of group B through its flat list position.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
		// The choice is stored globally, the screen finishes with RESULT_OK, and a new merchant
		// list shows only branches in the chosen city.
		assertEquals("北京", Global.getInstance().getCity());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		BusinessListActivity merchants = open(BusinessListActivity.class, new Intent());
		assertTrue(waitFor(() -> shows(merchants, "王府井店")));
		assertTrue(!shows(merchants, "人民广场店"));
	}

	@Test
	public void hotWordSearchesTheMerchants() throws Exception {
		SearchActivity activity = open(SearchActivity.class, new Intent());
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		assertTrue(waitFor(() -> grid.getCount() > 0));
		// The first hot word is read from the grid adapter's own row view.
		assertEquals("火锅", texts(grid.getAdapter().getView(0, null, grid)).get(0));
		grid.performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> shows(activity, "海底捞火锅")));
		assertTrue(!shows(activity, "星巴克"));
	}

	@Test
	public void categoryShortcutListsItsMerchants() throws Exception {
		// KEY_TYPE "02" opens the list filtered to that category, and the type spinner shows the
		// category's name once it has loaded.
		BusinessListActivity activity = open(BusinessListActivity.class, new Intent().putExtra(BusinessListActivity.KEY_TYPE, "02"));
		assertTrue(waitFor(() -> shows(activity, "万达影城")));
		assertTrue(!shows(activity, "海底捞火锅"));
		assertTrue(waitFor(() -> "电影".equals(((android.widget.TextView) activity.findViewById(R.id.spType)).getText().toString())));
	}

	/** The merchant detail, as a banner or a message opens it: by id. */
	private BusinessDetailActivit openMerchant(String id) throws Exception {
		BusinessDetailActivit activity = open(BusinessDetailActivit.class, new Intent().putExtra(BusinessDetailActivit.KEY_ID, id));
		// The address appears only after the detail reply, so waiting for it means the page has
		// loaded.
		assertTrue(waitFor(() -> shows(activity, "上海市黄浦区西藏中路268号")));
		return activity;
	}

	@Test
	public void merchantDetailShowsItsBankOffers() throws Exception {
		BusinessDetailActivit activity = openMerchant("M001");
		assertTrue(shows(activity, "海底捞火锅(人民广场店)"));
		assertTrue(shows(activity, "周三8.8折"));
		tap(activity.findViewById(R.id.butBank));
		// The bank button opens a dialog listing each bank offer with its date range.
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> shown = texts(dialog.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("招行信用卡每周三消费享8.8折"));
		assertTrue(shown.contains("2016/01/01 - 2030/12/31"));
	}

	@Test
	public void branchesOfAMerchant() throws Exception {
		tap(openMerchant("M001").findViewById(R.id.butMore));
		// The more button starts the branches screen, which must list only this merchant's
		// branches.
		Activity branches = openNext();
		assertTrue(waitFor(() -> shows(branches, "徐家汇店")));
		assertTrue(!shows(branches, "王府井店"));
	}

	@Test
	public void mapShowsTheMerchantsPlace() throws Exception {
		tap(openMerchant("M001").findViewById(R.id.butArea));
		Activity map = openNext();
		assertTrue(shows(map, "美食"));
		// The map screen shows the category and the coordinates written with six decimals.
		assertTrue(shows(map, "31.233500, 121.475100"));
	}

	@Test
	public void promotionListOpensItsDetailAndWebsite() throws Exception {
		PromotionListActivity activity = open(PromotionListActivity.class, new Intent());
		assertTrue(waitFor(() -> shows(activity, "招行周三美食5折")));
		tap(row(activity, "招行周三美食5折"));
		Activity detail = openNext();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
		// The pager's adapter fills from the detail reply before its text is checked.
		waitFor(() -> pager.getAdapter().getCount() > 0);
		assertTrue(shows(detail, "每周三在指定餐厅使用招行信用卡享5折"));
		tap(detail.findViewById(R.id.butDetail));
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The detail button starts WebActivity with a URL ending in the promotion's page path and
		// id.
		assertTrue(web.getStringExtra(WebActivity.TAG_URL).endsWith("/page/act?id=A001"));
	}

	@Test
	public void webPageWithShareBackAndRetry() throws Exception {
		// start gives back the already-running server, so the URL points at it.
		String url = TestServer.start().baseUrl() + "/page/act?id=A001";
		ShareMediaItem share = new ShareMediaItem();
		share.setTitle("招行周三美食5折");
		WebActivity activity = open(WebActivity.class, new Intent().putExtra(WebActivity.TAG_URL, url).putExtra(WebActivity.TAG_SHARE, share));
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		assertTrue(waitFor(() -> url.equals(shadowOf(webView).getLastLoadedUrl())));
		// The share button is shown because a ShareMediaItem was passed.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.butShare).getVisibility());

		// The title is pushed through the chrome client by hand and becomes the action bar's
		// title.
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "招行周三美食5折");
		assertEquals("招行周三美食5折", activity.getActionBar().getTitle());
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, url, null);
		// A load error shows its description on the error layout; refresh hides that layout and
		// loads the same URL again.
		client.onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", url);
		assertTrue(waitFor(() -> shows(activity, "net::ERR_CONNECTION_REFUSED")));
		tap(activity.findViewById(R.id.butRefresh));
		assertTrue(waitFor(() -> activity.findViewById(R.id.layoutError).getVisibility() == View.GONE));
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());

		// With two history entries, back goes back within the page rather than finishing, and the
		// close button appears.
		shadowOf(webView).pushEntryToHistory(url);
		shadowOf(webView).pushEntryToHistory(url + "&page=2");
		activity.onBackPressed();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.butClose).getVisibility());
		assertTrue(!activity.isFinishing());

		// TAG_DATA loads HTML through loadDataWithBaseURL; without TAG_SHARE the share button
		// stays invisible.
		WebActivity form = open(WebActivity.class, new Intent().putExtra(WebActivity.TAG_DATA, "<form method='post'></form>"));
		assertEquals("<form method='post'></form>", shadowOf((WebView) form.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
		assertEquals(View.INVISIBLE, form.findViewById(R.id.butShare).getVisibility());
	}

	static View row(Activity activity, String text) {
		// Returns the first touchable view whose texts contain text, or null when none matches.
		for (View view : activity.getWindow().getDecorView().getTouchables()) {
			if (texts(view).contains(text)) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void messageOpensWhatItTellsOf() throws Exception {
		MessageActivity activity = open(MessageActivity.class, new Intent());
		// Waits for the message list's summary before tapping that message's row, which opens the
		// promotion detail.
		assertTrue(waitFor(() -> shows(activity, "每周三指定餐厅5折。")));
		tap(row(activity, "招行周三美食5折"));
		Activity detail = openNext();
		assertTrue(waitFor(() -> shows(detail, "每周三在指定餐厅使用招行信用卡享5折，每人每天限1次。")));
	}

	@Test
	public void homeShowsCategoriesActivitiesNearbyMerchantsAndBanners() throws Exception {
		// where the splash screen's location fix leaves it
		Global.getInstance().setLocation(31.230416, 121.473701);
		MainActivity activity = open(MainActivity.class, new Intent());
		assertTrue(waitFor(() -> shows(activity, "海底捞火锅(人民广场店)")));
		// The first category shortcut shows the first category's name; the second starts
		// BusinessListActivity with KEY_TYPE "02".
		assertEquals("美食", ((TextView) activity.findViewById(R.id.but1)).getText().toString());
		assertTrue(((FancyCoverFlow) activity.findViewById(R.id.bannerActivitys)).getAdapter().getCount() > 0);
		tap(activity.findViewById(R.id.but2));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BusinessListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("02", next.getStringExtra(BusinessListActivity.KEY_TYPE));
		// The first touchable of the ad banner starts WebActivity with the page of promotion A007.
		tap(activity.findViewById(R.id.bannerAd).getTouchables().get(0));
		next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(next.getStringExtra(WebActivity.TAG_URL).endsWith("/page/act?id=A007"));
	}
}
