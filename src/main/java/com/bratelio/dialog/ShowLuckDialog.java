package com.bratelio.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bratelio.R;

/**
 * The turntable's result: the points the drawn prize is worth, or no prize when it is worth "0".
 */
public class ShowLuckDialog extends BaseDialog {

    public ShowLuckDialog(Activity activity, String jf) {
        super(activity, R.style.dialog);
        setContentView(R.layout.sxp_dialog_show_luck);
        TextView tvLuck = (TextView) findViewById(R.id.tvLuck);
        tvLuck.setText("0".equals(jf) ? activity.getString(R.string.sxp_luck_none) : activity.getString(R.string.sxp_luck_points, jf));
        findViewById(R.id.butOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
