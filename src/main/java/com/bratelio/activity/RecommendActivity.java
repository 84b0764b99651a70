/*
 * Shows a list of recommendations from the "recommendInfo" service and opens a tapped item's URL
 * with an ACTION_VIEW intent. Unlike the other screens, it sends through BaseActivity.sendRequest
 * and answers in its own onResponse, which posts MSG_LOAD_RESULT with a success flag.
 * handleMessage also handles retries, item clicks and image-loaded notices. The image notices can
 * reach it because onResume registers the activity's handler with ImageManager.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bratelio.R;
import com.bratelio.activity.adapter.RecommendAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.RecommendInfoResp;
import com.bratelio.bean.vo.RecommendInfo;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.RequestHandle;

public class RecommendActivity extends BaseActivity {
    RecommendAdapter adapter;
    /**
     * Handle of the last recommendInfo request, passed to cancelRequest before a reload.
     */
    RequestHandle request;
    private ListView listView;

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume, so ImageManager posts its image notices to this screen's
        // handler.
        ImageManager.getInstance().setHandler(handler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hisun_activity_recommend);

        initViews();
        initListeners();

        loadRecommend();
    }

    public void loadRecommend() {
        cancelRequest(request);
        // The response arrives in onResponse below.
        request = sendRequest(new BaseReq("recommendInfo", new BaseReqData()));
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        if (resp.isSuccess()) {
            // The success flag decides between the content view and the error view in
            // handleMessage.
            sendMessage(MSG_LOAD_RESULT, true, resp);
        } else {
            sendMessage(MSG_LOAD_RESULT, false);
        }

        return false;
    }

    @Override
    public void handleMessage(int what, Object... params) {
        if (what == MSG_ITEM_CLICK) {
            RecommendInfo rec = (RecommendInfo) params[0];

            // The item's URL is opened in a new task with an ACTION_VIEW intent.
            Uri uri = Uri.parse(rec.getUrl());
            startActivity(new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (what == MSG_RETRY) {
            // A retry sends the request again and shows the loading view until the result arrives.
            loadRecommend();
            showLoadingView();
        } else if (what == MSG_IMAGE_LOADED) {
            ImageManager.ImageDesc desc = (ImageManager.ImageDesc) params[0];
            // Only image notices of type 5 redraw the list; all others are ignored.
            if (desc.getType() == 5 && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (what == MSG_LOAD_RESULT) {
            // On success, the content is shown and the adapter gets the list; a failure shows the
            // error view.
            if ((Boolean) params[0]) {
                RecommendInfoResp resp = (RecommendInfoResp) params[1];
                showContentView();
                adapter.setData(resp.getList());
            } else {
                showErrorView();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (ListView) findViewById(R.id.listViewRecommend);
        // The adapter is created here, so it exists before any load result is handled.
        listView.setAdapter(adapter = new RecommendAdapter(this));
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void onClick(View v) {
    }
}
