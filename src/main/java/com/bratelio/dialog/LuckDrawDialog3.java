package com.bratelio.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.bratelio.R;

/**
 * Dialog that reuses sxp_dialog_luck with its layout_luck3 section shown: the draw won nothing.
 * PrizeDetailsActivity closes it 2000 ms after showing it.
 */
public class LuckDrawDialog3 extends BaseDialog {

    public LuckDrawDialog3(@NonNull Activity context) {
        super(context, R.style.dialog);
        setContentView(R.layout.sxp_dialog_luck);
        findViewById(R.id.layout_luck3).setVisibility(View.VISIBLE);
    }
}
