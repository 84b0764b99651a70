package com.bratelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.vallalor.common.utils.Global;
import com.bratelio.R;
import com.bratelio.bean.vo.City2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import server.ApiServer;

/** The Discount tab's screens, each opened as its caller opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscountTabTest {
	private ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start(0);
		System.setProperty("bratelio.baseUrl", server.baseUrl());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("bratelio.baseUrl");
	}

	/** Lets the request threads answer and the main looper run, until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.call());
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
		return controller.setup().get();
	}

	static int group(ExpandableListAdapter adapter, String tag) {
		int group = 0;
		while (!tag.equals(adapter.getGroup(group))) {
			group++;
		}
		return group;
	}

	@Test
	public void cityIsChosenFromTheServersList() throws Exception {
		SelectCityActivity activity = open(SelectCityActivity.class, new Intent());
		final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 2);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		int group = group(adapter, "B");
		assertEquals("北京", ((City2) adapter.getChild(group, 0)).getCityName());
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
		assertEquals("北京", Global.getInstance().getCity());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
