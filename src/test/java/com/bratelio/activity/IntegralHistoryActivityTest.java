package com.bratelio.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.StandInTest;
import com.bratelio.adapter.IntegralHistoryAdapter;
import com.bratelio.bean.req.reqLuckySelectData;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.vallalor.common.bean.req.BaseReq;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntegralHistoryActivityTest extends StandInTest {

    @Test
    public void historyShowsTheUsersLinesNewestFirstAndLoadsTheNextPage() throws Exception {
        login("13800138000");
        reqLuckySelectData draw = new reqLuckySelectData();
        draw.setType("0");
        for (int i = 0; i < 5; i++) {
            send(new BaseReq("luckySelect.do", draw));
        }
        IntegralHistoryActivity activity = Robolectric.buildActivity(IntegralHistoryActivity.class).setup().get();
        final UltimateRecyclerView list = activity.findViewById(R.id.ultimateRecyclerView);
        final IntegralHistoryAdapter adapter = (IntegralHistoryAdapter) list.getAdapter();

        waitUntil(() -> adapter.getAdapterItemCount() == 5 && list.mRecyclerView.getChildCount() > 0);
        assertEquals(adapter.getData().get(0).getPayDesc(), ((TextView) list.mRecyclerView.getChildAt(0).findViewById(R.id.sxp_txt_title)).getText().toString());
        list.mRecyclerView.scrollBy(0, 3000);
        waitUntil(() -> adapter.getAdapterItemCount() > 5);
        assertEquals("每日登录", adapter.getData().get(adapter.getAdapterItemCount() - 1).getPayDesc());
    }
}
