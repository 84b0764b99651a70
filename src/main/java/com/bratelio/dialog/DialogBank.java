/*
 * Fills the five text views of the sxp_dialog_bank layout, one setter each; the close button
 * dismisses the dialog.
 */
package com.bratelio.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bratelio.R;

/**
 * A bank's offer at a merchant: the bank and offer, the merchant, its address, the terms and the
 * period.
 */
public class DialogBank extends BaseDialog {
    private TextView tvBankName, tvName, tvArea, tvDesc, tvDate;

    public DialogBank(@NonNull Activity context) {
        super(context, R.style.dialog);
        // The content view must be set before the findViewById calls below. They search this
        // layout and would return null without it.
        setContentView(R.layout.sxp_dialog_bank);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        tvName = (TextView) findViewById(R.id.tvName);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvDate = (TextView) findViewById(R.id.tvDate);
        findViewById(R.id.butClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each setter writes into its view at once, so it works before or after show(). Like any view
     * change, it belongs on the UI thread.
     */
    public void setBankName(String str) {
        tvBankName.setText(str);
    }

    public void setName(String str) {
        tvName.setText(str);
    }

    /**
     * The address goes into the view with the id tvArea.
     */
    public void setAddress(String str) {
        tvArea.setText(str);
    }

    public void setDesc(String str) {
        tvDesc.setText(str);
    }

    public void setDate(String str) {
        tvDate.setText(str);
    }
}
