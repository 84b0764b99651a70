// Stand-in for Umeng's feedback service (FeedbackAgent): no feedback service is here, so starting
// it only says so in a Toast.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Toast.makeText(context, "反馈服务暂不可用", Toast.LENGTH_SHORT).show();
    }
}
