// Stand-in for Umeng share's WeChat callback activity: WeChat is not here, so nothing ever calls
// back, and the activity closes as soon as it opens.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
