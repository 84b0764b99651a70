/*
 * Holds a coupon row with rule, name and date text, an image, a LinearLayout, an ExpandableLayout
 * and a purchase button. Only body rows (isBody true) look these up and take taps, which reach the
 * listener with the adapter position. Other rows keep null fields and ignore taps.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.widget.ExpandableLayout;

public class MyCouponsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView tvRule,tvName,tvDate;
    public ImageView img;
    public LinearLayout lineCout;
    public ExpandableLayout linexplain;
    private onItemClickListener mListener;
    public Button btnPurche;
    public boolean isBody = false;

    public MyCouponsHolder(View itemView,boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if(isBody){
            linexplain = (ExpandableLayout) itemView.findViewById(R.id.sxp_item_explain);
            lineCout = (LinearLayout) itemView.findViewById(R.id.sxp_item_coup);
            btnPurche = (Button) itemView.findViewById(R.id.thb_btn_purchase);
            tvRule = (TextView) itemView.findViewById(R.id.tv_rule);
            tvName  =(TextView) itemView.findViewById(R.id.tvName);
            // tvDate is read from id card_bank and img from id card_logo, the same ids
            // CardProgresHolder uses, so the body layout must define both.
            tvDate = (TextView) itemView.findViewById(R.id.card_bank);
            img = (ImageView) itemView.findViewById(R.id.card_logo);
            // Only the whole row is wired to onClick. btnPurche, lineCout and linexplain get no
            // handler in this class.
            itemView.setOnClickListener(this);
        }
    }
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // A tap is skipped when Utils.isFastClick() returns true or no listener is set.
        if(!Utils.isFastClick() && mListener != null){
            mListener.onItemOlick(getAdapterPosition());
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
