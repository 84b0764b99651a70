/*
 * Supplies one PromotionDetailFragment per activity page. Each new fragment gets its Act through a
 * Bundle under "KEY_ACT". getItem first looks in mFragments for a fragment stored under that Act
 * and otherwise builds a new one. The page count follows the list given to setData.
 */
package com.bratelio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratelio.bean.vo.Act;
import com.bratelio.fragment.PromotionDetailFragment;

import java.util.HashMap;
import java.util.List;

public class PromotionDetailAdapter extends FragmentPagerAdapter {

    private List<Act>                       data;
    /**
     * Keyed by Act, so a lookup depends on how Act defines equals and hashCode.
     */
    private HashMap<Act, Fragment>          mFragments;

    public PromotionDetailAdapter(FragmentManager fm) {
        super(fm);
        mFragments = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // setData must have been called, and position must be below getCount().
        Act adv = data.get(position);
        Fragment f = mFragments.get(adv);
        if (f == null) {
            f = new PromotionDetailFragment();
            Bundle bund = new Bundle();
            // Act is stored as a Serializable, so the fragment reads back its own copy from its
            // arguments.
            bund.putSerializable("KEY_ACT", adv);
            f.setArguments(bund);
        }
        return f;
    }

    public List<Act> getData() {
        return data;
    }

    public void setData(List<Act> data) {
        // Replaces the list without notifying; callers must call notifyDataSetChanged for the
        // pager to update.
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return data == null? 0 :data.size();
    }
}
