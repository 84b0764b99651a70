// Stand-in for the ViewFlow library's FlowIndicator: shows which page of a ViewFlow is shown.
package org.taptwo.android.widget;

import android.view.View;

public interface FlowIndicator {
    void setViewFlow(ViewFlow viewFlow);

    void onSwitched(View view, int position);
}
