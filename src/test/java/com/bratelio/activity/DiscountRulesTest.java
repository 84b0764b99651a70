/*
 * Checks the rules behind the Discount tab's screens with Robolectric: paging, the bank filter,
 * distance order, server error messages, the bundled city list, search paging and failure
 * handling. No @Before is used; each test calls TestServer.start itself. Screens are opened and
 * searched through DiscountTabTest's open, group and shows helpers, so shows here matches any part
 * of a text. Tests that need the server unreachable run inside TestServer.offline, which restores
 * the base URL even when an assertion fails.
 */
package com.bratelio.activity;

import static com.bratelio.TestServer.texts;
import static com.bratelio.TestServer.waitFor;
import static com.bratelio.activity.DiscountTabTest.group;
import static com.bratelio.activity.DiscountTabTest.open;
import static com.bratelio.activity.DiscountTabTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.bratelio.R;
import com.bratelio.adapter.BusinessAdapter;
import com.bratelio.adapter.PromotionAdapter;
import com.bratelio.bean.vo.Act;
import com.bratelio.TestServer;
import com.bratelio.bean.req.LocationReqData;
import com.bratelio.bean.vo.City2;
import com.bratelio.bean.vo.PrefMer;
import com.bratelio.widget.spinner.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/** The rules the Discount tab's screens rest on: paging, filters, distance, error replies. */
@RunWith(RobolectricTestRunner.class)
public class DiscountRulesTest {

	@Test
	public void promotionsPageOnAndFilterByBank() throws Exception {
		TestServer.start();
		PromotionListActivity activity = open(PromotionListActivity.class, new Intent());
		UltimateRecyclerView list = (UltimateRecyclerView) activity.findViewById(R.id.ultimateRecyclerView);
		// The test relies on the adapter changing this same list in place as pages arrive and
		// filters change.
		List<Act> shown = ((PromotionAdapter) list.getAdapter()).getData();
		// The first page brings five promotions; scrolling to the last row asks for the next page,
		// which appends two more.
		assertTrue(waitFor(() -> shown.size() == 5));
		list.mRecyclerView.scrollToPosition(list.getAdapter().getItemCount() - 1);
		assertTrue(waitFor(() -> shown.size() == 7));
		assertEquals("浦发周末洗车满100减20", shown.get(5).getTitle());

		Spinner spBank = (Spinner) activity.findViewById(R.id.spBank);
		// Picks the bank at position 2 directly through the spinner's item-click handler; the list
		// is then replaced by that bank's single promotion.
		spBank.onItemClick(null, null, 2, 2);
		assertEquals("建设银行", spBank.getText().toString());
		assertTrue(waitFor(() -> shown.size() == 1));
		assertEquals("建行龙卡周六19元看电影", shown.get(0).getTitle());
	}

	@Test
	public void merchantsShowTheirDistanceNearestFirst() throws Exception {
		TestServer.start();
		// A fixed location, reported with location.do before the list opens, so merchants get
		// distances from it.
		Global.getInstance().setLocation(31.2304, 121.4737);
		ProcessManager.getInstance().addProcess(RuntimeEnvironment.getApplication(), new BaseReq("location.do", new LocationReqData()));
		BusinessListActivity activity = open(BusinessListActivity.class, new Intent());
		// Waits until a distance with km directly after the number is shown and none with a space
		// before km.
		assertTrue(waitFor(() -> shows(activity, "km") && !shows(activity, " km")));
		List<Double> km = new ArrayList<>();
		for (String shown : texts(activity.findViewById(R.id.ultimateRecyclerView))) {
			if (shown.endsWith("km")) {
				// Drops the two-letter km suffix, so for example "0.35km" parses to 0.35.
				km.add(Double.valueOf(shown.substring(0, shown.length() - 2)));
			}
		}
		// More than one distance, the nearest under 1 km, and every later one no smaller than the
		// one before.
		assertTrue(km.toString(), km.size() > 1 && km.get(0) < 1);
		for (int i = 1; i < km.size(); i++) {
			assertTrue(km.toString(), km.get(i - 1) <= km.get(i));
		}
	}

	@Test
	public void unknownMerchantShowsTheServersMessage() throws Exception {
		TestServer.start();
		// M999 matches no merchant, and the screen must show the server's error message.
		BusinessDetailActivit activity = open(BusinessDetailActivit.class, new Intent().putExtra(BusinessDetailActivit.KEY_ID, "M999"));
		assertTrue(waitFor(() -> shows(activity, "商户不存在")));
	}

	@Test
	public void cityListFallsBackToTheBundledOneWhenTheServerIsDown() throws Exception {
		TestServer.start();
		// Offline, the city list comes from the bundled data; its hot group's first city is
		// checked.
		TestServer.offline(() -> {
			SelectCityActivity activity = open(SelectCityActivity.class, new Intent());
			ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
			assertTrue(waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 2));
			assertEquals("上海", ((City2) list.getExpandableListAdapter().getChild(group(list.getExpandableListAdapter(), "热"), 0)).getCityName());
		});
	}

	@Test
	public void aNewSearchStartsAtItsFirstPage() throws Exception {
		ApiServer server = TestServer.start();
		// put returns the earlier value, which finally puts back so other tests see the server's
		// usual paging.
		Object pageNum = server.store().data.put("pageNum", 1);
		try {
			SearchActivity activity = open(SearchActivity.class, new Intent());
			GridView grid = (GridView) activity.findViewById(R.id.gridView);
			assertTrue(waitFor(() -> grid.getCount() > 0));
			EditText keyword = (EditText) activity.findViewById(R.id.edSearh);
			keyword.setText("美食");
			keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			UltimateRecyclerView list = (UltimateRecyclerView) activity.findViewById(R.id.ultimateRecyclerView);
			List<PrefMer> shown = ((BusinessAdapter) list.getAdapter()).getData();
			// With pageNum set to 1 the search gives one result per page; scrolling fetches page
			// two and the list grows to two.
			assertTrue(waitFor(() -> shown.size() == 1));
			list.mRecyclerView.scrollToPosition(0);
			assertTrue(waitFor(() -> shown.size() == 2));

			keyword.setText("");
			grid.performItemClick(null, 1, 1);
			// A hot word with the keyword cleared starts a new search: one result, not three,
			// shows it began again at page one.
			assertTrue(waitFor(() -> ((BusinessAdapter) list.getAdapter()).getData().size() == 1 && shows(activity, "星巴克咖啡")));
		} finally {
			server.store().data.put("pageNum", pageNum);
		}
	}

	@Test
	public void listsThatFailShowWhyAndStopLoading() throws Exception {
		TestServer.start();
		TestServer.offline(() -> {
			for (Class<? extends BaseActivity> screen : Arrays.asList(PromotionListActivity.class, BusinessListActivity.class)) {
				BaseActivity activity = open(screen, new Intent());
				// Each list screen must show the network toast and hide its loading layout; the
				// toast is reset so the next screen's wait cannot pass on an earlier toast.
				assertTrue(waitFor(() -> "网络状态不佳".equals(ShadowToast.getTextOfLatestToast())));
				assertEquals(View.GONE, activity.findViewById(R.id.layoutLoading).getVisibility());
				ShadowToast.reset();
			}
			// KEY_SEARCH makes the search screen search at once, so it fails in the same way.
			open(SearchActivity.class, new Intent().putExtra(SearchActivity.KEY_SEARCH, "火锅"));
			assertTrue(waitFor(() -> "网络状态不佳".equals(ShadowToast.getTextOfLatestToast())));
		});
	}

	@Test
	public void locatingGoesOnWhenTheMerchantListComesBack() throws Exception {
		TestServer.start();
		ActivityController<BusinessListActivity> screen = Robolectric.buildActivity(BusinessListActivity.class, new Intent()).setup();
		View locate = screen.get().findViewById(R.id.butFindLocation);
		// Tapping locate starts its animation.
		locate.performClick();
		assertTrue(locate.getAnimation() != null);
		// The screen is stopped and restarted while the merchant request is in flight; the
		// animation must still end once the list reply arrives.
		screen.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		screen.restart().resume();
		assertTrue(waitFor(() -> locate.getAnimation() == null));
	}
}
