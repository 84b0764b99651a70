/*
 * Shows the app version from CommonConfig on a screen with no fragment, no callbacks and no clicks
 * of its own.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallalor.common.utils.CommonConfig;
import com.bratelio.R;
import com.bratelio.fragment.BaseFragment;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends BaseActivity {
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's setContentView runs findViews and then addAction, so tvVersion is bound
        // and filled before this call returns.
        setContentView(R.layout.sxp_activity_about);
    }

    @Override
    public void findViews() {
        tvVersion = (TextView) findViewById(R.id.tvDetail);
    }

    @Override
    public void addAction() {
        tvVersion.setText("版本 " + CommonConfig.getVERSION());
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {
    }

    @Override
    public void onClick(View v) {
    }
}
