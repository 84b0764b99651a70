package com.bratelio.activity;

import static com.bratelio.activity.DiscountTabTest.open;
import static com.bratelio.activity.DiscountTabTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bratelio.R;
import com.bratelio.bean.vo.City2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the Discount tab's screens rest on: paging, filters, distance, error replies. */
@RunWith(RobolectricTestRunner.class)
public class DiscountRulesTest {

	@Test
	public void cityListFallsBackToTheBundledOneWhenTheServerIsDown() throws Exception {
		System.setProperty("bratelio.baseUrl", "http://127.0.0.1:9");
		try {
			SelectCityActivity activity = open(SelectCityActivity.class, new Intent());
			final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
			waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 2);
			ExpandableListAdapter adapter = list.getExpandableListAdapter();
			assertEquals("上海", ((City2) adapter.getChild(DiscountTabTest.group(adapter, "热"), 0)).getCityName());
		} finally {
			System.clearProperty("bratelio.baseUrl");
		}
	}
}
