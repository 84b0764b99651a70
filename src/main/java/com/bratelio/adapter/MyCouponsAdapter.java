/*
 * Binds a list of coupon records to rows that show name, expiry date, rule text and image, styled
 * by the coupon's state. Tapping a row's lineCout area expands or collapses its explanation panel.
 * The adapter keeps a single expanded position in selectedPosition and rebinds every row so only
 * that row shows its panel. The action button opens PrizeDetailsActivity only for state "0".
 * setData must be called before rows are bound, and setListener before holders are created,
 * because each holder copies the listener when it is made.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.activity.PrizeDetailsActivity;
import com.bratelio.bean.vo.MyCouponsInfo;
import com.bratelio.holder.MyCouponsHolder;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.widget.ExpandableLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsAdapter extends RecyclerView.Adapter<MyCouponsHolder> {


    private Context mContext;
    private ArrayList<MyCouponsInfo> mData;
    private onItemClickListener mListener;
    /**
     * Overwritten on every bind with the state of the row bound most recently, so it holds no
     * value for any particular row.
     */
    String state;
    /**
     * Position of the one row whose explanation panel is shown, or -1 when none is; a single int
     * means at most one row is expanded at a time.
     */
    int selectedPosition = -1 ;
    /**
     * Per-row flags sized from getItemCount() in the constructor; mData is still null there, so
     * the list starts with zero entries.
     */
    private List<Boolean> listselected;
    public List<Boolean> getListselected() {
        return listselected;
    }

    public void setListselected(List<Boolean> listselected) {
        this.listselected = listselected;
    }
    /**
     * getItemCount() returns 0 here because mData has not been set yet, so the loop adds nothing.
     */
    public MyCouponsAdapter(Context context){
        mContext = context;
        setListselected(new ArrayList<Boolean>(getItemCount()));
        for(int i=0; i<getItemCount(); i++){
            getListselected().add(false);
        }
    }

    @Override
    public MyCouponsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_coupons, parent, false);
        // The listener is handed over at creation, so a listener set after a holder exists never
        // reaches that holder.
        MyCouponsHolder holder = new MyCouponsHolder(view, true);
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyCouponsHolder holder, final int position) {
        // Only body holders get data; any other holder is returned unchanged.
        if (holder.isBody) {
            final MyCouponsInfo act = mData.get(position);

            holder.tvName.setText(act.getCoupNm());

            // The end date is reformatted by Utils.changeDate to the yyyy-MM-dd pattern and shown
            // after a "valid until" label.
            holder.tvDate.setText(String.format("有效期：%s",Utils.changeDate(act.getEndDt(),"yyyy-MM-dd")));
            // Each '|' in the product description becomes a line break, so "a|b" shows as two
            // lines.
            String newString=(act.getPrdDesc().toString()).replace("|", "\n");
            holder.tvRule.setText(newString);
            // Reset on every bind because holders are recycled and might otherwise keep another
            // row's colour.
            holder.tvRule.setTextColor(Color.rgb(74,74,74));// 预设颜色
            if(TextUtils.isEmpty(act.getCoupImg())){
                // Clearing cancels any Glide load still pending for this recycled view, so an
                // older image cannot arrive later and replace the fallback.
                Glide.clear(holder.img);
                holder.img.setImageDrawable(null);
                holder.img.setBackgroundResource(R.mipmap.cmb_d);
            }else {
                Glide.with(mContext)
                        .load(act.getCoupImg()).centerCrop()
                        .dontAnimate()
                        .into(holder.img);
            }
            state = act.getState();
            //0：待使用，1：已使用，2：已过期
            if("0".equals(act.getState())){
                // The state branches below set the img background again, replacing the cmb_d
                // fallback; a state other than "0", "1" or "2" leaves the recycled holder's
                // previous styling in place.
                holder.img.setBackgroundResource(R.mipmap.ic_wd_duihuanquan_s);
                holder.lineCout.setBackgroundResource(R.drawable.real_edit_bg);
                holder.btnPurche.setText("去使用");
                holder.btnPurche.setBackgroundResource(R.drawable.sxp_button_yellow);
                holder.btnPurche.setTextColor(Color.rgb(0,0,0));
            }else if("1".equals(act.getState())){
                holder.img.setBackgroundResource(R.mipmap.ic_wd_duihuanquan_n);
                holder.lineCout.setBackgroundColor(Color.rgb(227,227,227));
                holder.btnPurche.setText("已使用");
                holder.btnPurche.setBackgroundResource(R.drawable.mycoup_bg);
                holder.btnPurche.setTextColor(Color.rgb(155,155,155));
            }else if("2".equals(act.getState())){
                holder.img.setBackgroundResource(R.mipmap.ic_wd_duihuanquan_n);
                holder.lineCout.setBackgroundColor(Color.rgb(227,227,227));
                holder.btnPurche.setText("已过期");
                holder.btnPurche.setBackgroundResource(R.drawable.mycoup_bg);
                holder.btnPurche.setTextColor(Color.rgb(155,155,155));
            }
            /**
             * 如果该项被选中时显示该线性布局
             */

            holder.lineCout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick filters rapid repeat taps. A visible panel collapses, and
                    // selectedPosition returns to -1 only in the collapse-finish callback; a
                    // hidden panel expands and takes this position at once. Both paths use a
                    // layout height of 200. notifyDataSetChanged then rebinds every row so any
                    // other expanded row hides.
                    if(!Utils.isFastClick()){
                        int visable = holder.linexplain.getVisibility();
                        if (visable == View.VISIBLE) {
                            holder.linexplain.setLayoutHeight(200);
                            holder.linexplain.setOnCollapseFinishListener(new ExpandableLayout.OnCollapseFinishListener() {
                                @Override
                                public void onCollapseFinish() {
                                    selectedPosition = -1;
                                }
                            });
                            holder.linexplain.collapse();
                        } else {
                            holder.linexplain.setLayoutHeight(200);
                            holder.linexplain.expand();
                            // position is the value captured when this row was bound, not read
                            // again at click time.
                            selectedPosition = position;
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            // Applied on every bind so a recycled holder does not keep another row's panel
            // visibility.
            if ( selectedPosition == position) {
                holder.linexplain.setVisibility(View.VISIBLE);
            } else {
                holder.linexplain.setVisibility(View.GONE);
            }
            holder.btnPurche.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only unused coupons (state "0") open the details screen, passing the
                            // award id as "id" and a fixed "exchange details" label as "type".
                            if (!Utils.isFastClick()&&"0".equals(act.getState())) {
                                //积分兑换
                                Intent intent = new Intent(mContext,PrizeDetailsActivity.class);
                                intent.putExtra("id",act.getAwdId());
                                intent.putExtra("type","兑换详情");
                                mContext.startActivity(intent);
                            }
                        }
                    });


        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public ArrayList<MyCouponsInfo> getData() {
        return mData;
    }

    /**
     * Only the reference is replaced; the caller must notify the adapter for the list to redraw.
     */
    public void setData(ArrayList<MyCouponsInfo> data) {
        mData = data;
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }

}
