/*
 * Shows the layout_luck2 section of the sxp_dialog_luck layout as a window sized to its content.
 * Its btnZd button closes the dialog, opens IntegralHistoryActivity and finishes the host
 * activity. The dialog is not shown while that activity is finishing.
 */
package com.bratelio.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.activity.IntegralHistoryActivity;

public class LuckDrawDialog2 extends BaseDialog {  
    LinearLayout layout_luck1;
    Button btnZd;

    public LuckDrawDialog2(@NonNull Activity context) {
        super(context, R.style.dialog);
        setContentView(R.layout.sxp_dialog_luck);
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        findViews();
        btnZd.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
            	// Here context is the Activity passed to the constructor. The order is: dismiss
            	// the dialog, start the history screen, then finish the host. A click flagged by
            	// Utils.isFastClick does none of these.
            	if(!Utils.isFastClick()){
                    dismiss();
                    Intent intent = new Intent(context,IntegralHistoryActivity.class);
                    context.startActivity(intent);
                    context.finish();
            	}
               
            }
        });
    }

    private void findViews() {
        btnZd = (Button) findViewById(R.id.btnZd);
        // The field named layout_luck1 holds the view with id layout_luck2, and this section is
        // made visible every time the dialog is built.
        layout_luck1 = (LinearLayout) findViewById(R.id.layout_luck2);
        layout_luck1.setVisibility(View.VISIBLE);
       
    }
    
    @Override
    public void show() {
        if ((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) return;
        super.show();
    }
}
