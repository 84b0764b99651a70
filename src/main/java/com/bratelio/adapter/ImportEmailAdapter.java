/*
 * Shows a list of UsrMail entries followed by one extra trailing row that uses a separate "add"
 * layout. The view type picks the layout: type 1 for mail rows, and type 2 for the trailing row
 * and for the only row when the list is null. Only type-1 holders receive mail data.
 */
package com.bratelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.vo.UsrMail;
import com.bratelio.holder.ImportEmailHolder;

import java.util.ArrayList;

/**
 * @Description：邮箱列表适配器
 */
public class ImportEmailAdapter extends RecyclerView.Adapter<ImportEmailHolder> {

    private ArrayList<UsrMail> mList;
    private ImportEmailHolder.onItemClickListener mListener;

    public boolean isEmpty(){
        return mList == null || mList.isEmpty();
    }

    @Override
    public ImportEmailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sxp_item_import_email, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sxp_item_import_email_add, parent, false);
        }
        ImportEmailHolder holder = new ImportEmailHolder(view, viewType);
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImportEmailHolder holder, int position) {
        int itemType = getItemViewType(position);
        // Checks both the computed type and the holder's own type, so a holder inflated with the
        // add layout is never given mail fields.
        if (itemType == 1 && holder.getItemViewType() == 1){
            UsrMail usrMail = getItem(position);
            if (usrMail != null){
                // The address shown is MailUsr and MailType joined with no separator.
                holder.tvMailAddr.setText(usrMail.getMailUsr()+usrMail.getMailType());
                holder.tvLastTime.setText("上次导入时间: " + Utils.changeDate(usrMail.getLastImpTm(), "yyyy/MM/dd HH:mm:ss"));
            }
        }
    }

    public UsrMail getItem(int position){
        return position < 0 || mList == null || position >= mList.size()? null:mList.get(position);
    }

    @Override
    public int getItemCount() {
        // One more than the list size, so a null or empty list still yields the single add row;
        // e.g. 3 mails give 4 rows, with positions 0–2 of type 1 and position 3 of type 2.
        return mList == null ? 1 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mList == null || position >= mList.size() ? 2 : 1;
    }

    public ImportEmailHolder.onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(ImportEmailHolder.onItemClickListener listener) {
        mListener = listener;
    }

    public ArrayList<UsrMail> getList() {
        return mList;
    }

    public void setList(ArrayList<UsrMail> list) {
        mList = list;
    }
}
