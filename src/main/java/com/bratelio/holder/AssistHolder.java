/*
 * Binds one Assist entry to a row with its name, description and a type icon, and turns a tap into
 * a call or message request to the listener. setAssist picks the icon and onClick picks the
 * callback with the same "01" type test, so the icon shown always matches the action taken.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.vo.Assist;

public class AssistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface onItemClickListener {
        void openMSM(Assist assist);

        void openCall(Assist assist);
    }

    private TextView tvName;
    private TextView tvDesc;
    private ImageView imgType;

    private Assist mAssist;
    private onItemClickListener itemClickListener;

    public AssistHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
        imgType = (ImageView) itemView.findViewById(R.id.imgType);
        itemView.setOnClickListener(this);
    }

    public void setAssist(Assist assist) {
        mAssist = assist;
        tvName.setText(mAssist.getAssistName());
        tvDesc.setText(mAssist.getAssistDesc());
        // "01" gets the phone icon; any other value, null included, gets the message icon.
        imgType.setImageResource("01".equals(mAssist.getAssistType()) ?
                R.mipmap.ic_dianhua : R.mipmap.ic_zd_xiaoxi);
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastClick()) return;
        // setAssist must have run before any click, since mAssist is read here. Any type other
        // than "01" goes to openMSM.
        if ("01".equals(mAssist.getAssistType())) {
            if (itemClickListener != null) {
                itemClickListener.openCall(mAssist);
            }
        } else {
            if (itemClickListener != null) {
                itemClickListener.openMSM(mAssist);
            }
        }
    }

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
