/*
 * Shows the user's push messages. onCreate sends one "getUserPushJrn" request, and PushJrnCallback
 * turns the answer into MSG_LOAD_RESULT or MSG_LOAD_FAILED for handleMessage. A loaded list fills
 * PushJrnAdapter and sets the activity result to the unread count under "c"; a failure shows a
 * toast and closes the screen. Tapping a message marks it read, updates the returned count, and
 * opens the screen its push type points to.
 */
package com.bratelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.adapter.PushJrnAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetUserPushJrnResp;
import com.bratelio.bean.vo.PushJrn;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;

public class PushJrnListActivity extends BaseActivity {
    /**
     * Package-visible so the item click listener can redraw the list and read the unread count.
     */
    PushJrnAdapter pushJrnAdapter;

    private ListView listView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hisun_activity_push_jrn_list);

        initViews();
        initListeners();

        // The adapter is attached before the request is sent, so handleMessage always finds it.
        pushJrnAdapter = new PushJrnAdapter(this);
        listView.setAdapter(pushJrnAdapter);

        BaseReqData reqData = new BaseReqData();
        // Only pageNum is set, to 500; the other request fields keep their defaults.
        reqData.setPageNum(500);

        BaseReq req = new BaseReq("getUserPushJrn", reqData);
        RequestManager.getInstance().sendRequest(this, req, new PushJrnCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleMessage(int what, Object... params) {
        if (what == MSG_LOAD_RESULT) {
            GetUserPushJrnResp resp = (GetUserPushJrnResp) params[0];
            pushJrnAdapter.setData(resp.getPushJrnList());
            pushJrnAdapter.notifyDataSetChanged();
            showContentView();

            // Setting the result on load means the caller gets the unread count even if the user
            // leaves without tapping anything.
            setResult(RESULT_OK, new Intent().putExtra("c", pushJrnAdapter.getUnreadCount()));

            // An empty list swaps the list for the empty-message view; otherwise the layout's
            // visibility stays as it is.
            if (pushJrnAdapter.getCount() == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (what == MSG_LOAD_FAILED) {
            showToast("加载失败");
            finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (ListView) findViewByName("listViewPushJrn");
        emptyView = (TextView) findViewById(R.id.textViewNoMessgae);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        listView.setOnItemClickListener(new PushJrnItemClickListener(this));
    }

    /**
     * Push types 1 to 3 open a detail screen with the message info id as "id", and type 4 opens
     * WebActivity with that same value as "url". Any other type leaves the intent without a
     * component, which the caller checks.
     */
    public Intent buildDetailIntent(Context context, PushJrn push) {
        Intent intent = new Intent();

        switch (push.getPushType()) {
            case 1:
                intent.setClass(context, ActDetailActivity.class);
                intent.putExtra("id", push.getPushMsgInfoId());
                break;
            case 2:
                intent.setClass(context, DiscountDetailActivity.class);
                intent.putExtra("id", push.getPushMsgInfoId());
                break;
            case 3:
                intent.setClass(context, BankDisDetailActivity.class);
                intent.putExtra("id", push.getPushMsgInfoId());
                break;
            case 4:
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", push.getPushMsgInfoId());
                break;
        }

        return intent;
    }

    /** The list, or the failure, goes to the screen's handler. */
    static class PushJrnCallback implements ResponseCallback {
        private final PushJrnListActivity activity;

        PushJrnCallback(PushJrnListActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onResponse(BaseResp resp) {
            // A success passes the response on; a failure posts with no parameters.
            if (resp.isSuccess()) {
                activity.sendMessage(MSG_LOAD_RESULT, resp);
            } else {
                activity.sendMessage(MSG_LOAD_FAILED);
            }
            return true;
        }
    }

    /** A tapped message counts as read and opens what it tells of. */
    static class PushJrnItemClickListener implements AdapterView.OnItemClickListener {
        private final PushJrnListActivity activity;

        PushJrnItemClickListener(PushJrnListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PushJrn push = (PushJrn) parent.getItemAtPosition(position);
            // The message is marked read and the count is updated before navigating, so the result
            // is current when the user comes back.
            push.read();
            activity.pushJrnAdapter.notifyDataSetChanged();
            activity.setResult(RESULT_OK, new Intent().putExtra("c", activity.pushJrnAdapter.getUnreadCount()));
            Intent intent = activity.buildDetailIntent(activity, push);
            // Unknown push types open nothing, but they still count as read.
            if (intent.getComponent() != null) {
                activity.startActivity(intent);
            }
        }
    }
}
