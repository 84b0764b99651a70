/*
 * Hidden screen that lists build and configuration details. It opens only once open has been
 * called more than seven times. initData fills params with name/value pairs, including a final
 * entry that gathers one line for each configuration value that differs from its online
 * counterpart. ItemAdapter renders params one row at a time. initData must run before the adapter
 * is attached, because getCount reads params.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallalor.common.utils.CommonConfig;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;

import java.util.ArrayList;
import java.util.List;

public class DeveloperActicity extends Activity {
    /**
     * Static, so the count is shared by all callers for the life of the process and is never
     * reset.
     */
    private static int RECIPROCA = 7;
    private ItemAdapter mAdapter;
    private List<Item> params;

    /**
     * Synchronized static, so concurrent calls decrement one at a time. Calls 1 to 7 bring the
     * counter from 7 down to 0. The 8th call makes it -1 and opens the screen, and every later
     * call opens it again.
     */
    public synchronized static void open(Context context) {
        RECIPROCA--;
        if (RECIPROCA < 0) {
            Intent intent = new Intent(context, DeveloperActicity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView mListView = new ListView(this);
        setContentView(mListView);
        initData();
        mAdapter = new ItemAdapter();
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        params = new ArrayList<Item>();
        params.add(new Item("版本号", String.format("%s (%d)", CommonConfig.getVERSION(), CommonConfig.getVersionCode())));
        params.add(new Item("渠道编码", CommonConfig.getUmengChannel(this)));
        params.add(new Item("服务器地址", CommonConfig.getBASE_URL()));
        params.add(new Item("IMEI", CommonConfig.getIMEI(this)));
        params.add(new Item("MAC", CommonConfig.getMAC_ADDRESS()));
        params.add(new Item("极光推送", CommonConfig.getPushId()));
        StringBuilder errorInfo = new StringBuilder();
        if (!CommonConfig.getJPushCode(this).equals(CommonConfig.getONLINE_JPUSH_KEY())) {
            errorInfo.append("极光推送KEY错误").append("\n");
        }
        if (!CommonConfig.getUMengKey(this).equals(CommonConfig.getONLINE_UMENG_KEY())) {
            errorInfo.append("友盟KEY错误").append("\n");
        }
        if (!CommonConfig.getAppPackageName(this).equals(CommonConfig.getONLINE_PACKAGE_NAME())) {
            errorInfo.append("包名错误").append("\n");
        }
        if (!CommonConfig.isMutil()) {
            errorInfo.append("代码未混淆").append("\n");
        }
        if (!CommonConfig.getONLINE_SIGN_MD5().equals(Utils.getSignInfo(this))) {
            errorInfo.append("与生产证书不符").append("\n");
        }
        // An empty buffer means every check matched, so a fixed production message is shown
        // instead.
        if (errorInfo.length() == 0) {
            params.add(new Item("其他信息", "这是一个生产版本"));
        } else {
            // Drops only the trailing newline, so "A\nB\n" becomes "A\nB".
            errorInfo.delete(errorInfo.length() - 1, errorInfo.length());
            params.add(new Item("其他信息", errorInfo.toString()));
        }
    }

    /**
     * Plain name/value pair; the adapter reads both fields directly.
     */
    class Item {
        String name, value;

        public Item(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return params.size();
        }

        @Override
        public Item getItem(int position) {
            return params.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when there is none to reuse. Both texts are set on every
            // call, so a reused row never keeps the previous row's values.
            if (convertView == null) {
                convertView = View.inflate(DeveloperActicity.this, R.layout.activity_developer_item, null);
            }
            Item item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tvTitle)).setText(item.name);
            ((TextView) convertView.findViewById(R.id.tvDetail)).setText(item.value);
            return convertView;
        }
    }
}
