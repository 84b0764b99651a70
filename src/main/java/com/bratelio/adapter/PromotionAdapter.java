/*
 * Lists promotion activities through UltimateViewAdapter. Each body row shows the title, a
 * begin~end date range, a round bank icon chosen by organisation code, and a picture loaded by
 * Glide. The backing list is created once and never reassigned: setData empties it with
 * clearInternal and refills it with insertInternal, the base class's helpers. Footer holders are
 * built as non-body PromotionHolders, which onBindViewHolder skips.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vallalor.common.utils.Utils;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.bratelio.R;
import com.bratelio.bean.vo.Act;
import com.bratelio.holder.PromotionHolder;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.CodeDrawable;

import java.util.ArrayList;

public class PromotionAdapter extends UltimateViewAdapter<PromotionHolder> {

    private Context mContext;

    public PromotionAdapter(Context context){
        mContext = context;
    }

    @Override
    public PromotionHolder newFooterHolder(View view) {
        // false marks the holder as non-body, so onBindViewHolder leaves the footer alone.
        return new PromotionHolder(view, false);
    }

    @Override
    public PromotionHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public PromotionHolder onCreateViewHolder(ViewGroup parent) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_promotion, parent, false);
        // The listener is copied now; setting it later does not reach holders that already exist.
        PromotionHolder holder = new PromotionHolder(view, true);
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        // No null check is needed because mData is initialised at declaration and never reassigned
        // in this class.
        return mData.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(PromotionHolder holder, int position) {
        // Skips the footer, whose holder was created with isBody false.
        if (holder.isBody) {
            final Act act = mData.get(position);

            holder.tvTitle.setText(act.getTitle());

            // Both dates pass through Utils.changeDate with the yyyy-MM-dd pattern and are joined
            // as "begin~end".
            holder.tvDate.setText(String.format("%s~%s", (Utils.changeDate(act.getBeginDate(),"yyyy-MM-dd")), Utils.changeDate(act.getEndDate(), "yyyy-MM-dd")));

            holder.imgBank.setImageResource(CodeDrawable.bankCircle(act.getOrgCode()));

            // The image field is passed straight to Glide as the load source; when it is empty the
            // branch below shows img_moren.
            if(!TextUtils.isEmpty(act.getActivityImgUuid())) {
                Glide.with(mContext)
                        .load(act.getActivityImgUuid()).centerCrop()
                        .into(holder.imgPic);
            } else {
                // Cancelling any earlier Glide request on this recycled view stops it from
                // overwriting the default image.
                Glide.clear(holder.imgPic);
                holder.imgPic.setImageResource(R.drawable.img_moren);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    /**
     * Created eagerly so getAdapterItemCount, isEmpty and getData never see null.
     */
    private ArrayList<Act> mData = new ArrayList<>();

    public ArrayList<Act> getData() {
        return mData;
    }

    public void setData(ArrayList<Act> data) {
        // Clears first, so passing null or an empty list leaves the adapter with no rows.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<Act> data) {
        // A null or empty batch is ignored, leaving the current rows unchanged.
        if (data != null && !data.isEmpty())
            insertInternal(data, mData);
    }

    private onItemClickListener mListener;

    public onItemClickListener getListener() {
        return mListener;
    }


    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }

}
