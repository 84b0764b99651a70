/*
 * Wraps a PickerScrollView in a dialog so the caller can offer a list and receive the chosen
 * entry. The caller fills it with setData, can set a starting index, a title and an optional unit
 * label, and registers an onDone callback. Pressing the submit button passes
 * pickerView.getSelected() to that callback and then closes the dialog.
 */
package com.bratelio.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.widget.PickerScrollView;

import java.util.List;

/**
 * 通用选择对话框
 */
public class DialogChoice extends BaseDialog {   
    private PickerScrollView pickerView;
    private TextView tvUnit, tvTitle;
    private View butSubmit;
    private Object selectObj;
    /**
     * Callback for the submit button; it may be null, in which case submit only dismisses.
     */
    private onDone monDone;

    public DialogChoice(@NonNull Activity context) {
        super(context, R.style.dialog);
        setContentView(R.layout.sxp_dialog_choice);
        pickerView = (PickerScrollView) findViewById(R.id.pickerView);
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        butSubmit = findViewById(R.id.butSubmit);
        butSubmit.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
            	// A click that Utils.isFastClick flags is ignored entirely, so the callback and
            	// dismiss do not run for it.
            	if(!Utils.isFastClick()){
            		if(monDone != null){
                        monDone.onDone(pickerView.getSelected());
                    }
                    dismiss();
            	}
                
            }
        });
    }

    public void setTitle(String str){
        tvTitle.setText(str);
    }

    public void setUnit(String str){
        tvUnit.setText(str);
        tvUnit.setVisibility(View.VISIBLE);
    }

    public void setData(List data){
        pickerView.setData(data);
    }

    /**
     * The index is passed to the picker unchanged; this class does not check its range against the
     * data.
     */
    public void setSlected(int index) {
        pickerView.setSelected(index);
    }

    @Override
    public void show() {
        // Showing is skipped when the host activity is finishing.
        if ((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) return;
        super.show();
    }

    public interface onDone {
        void onDone(Object selectObj);
    }

    public DialogChoice.onDone getMonDone() {
        return monDone;
    }

    public void setMonDone(DialogChoice.onDone monDone) {
        this.monDone = monDone;
    }
}
