/*
 * Pages through merchant details, building one BusinessDetailFragment per PrefMer in data and
 * passing that merchant to it as a serializable argument. setData must be called before the pager
 * asks for pages, and until then getCount reports zero pages.
 */
package com.bratelio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratelio.bean.vo.Act;
import com.bratelio.bean.vo.PrefMer;
import com.bratelio.fragment.BusinessDetailFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 优惠商家,明细界面 adapter
 */
public class BusinessDetailAdapter extends FragmentPagerAdapter {
    private HashMap<Act, Fragment> mFragments = new HashMap<Act, Fragment>();
    private List<PrefMer> data;

    public BusinessDetailAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        PrefMer prefMer = data.get(position);
        // Looks up a cached fragment for this merchant; when none is found a new one is built.
        Fragment fragment = mFragments.get(prefMer);
        if (null == fragment) {
            fragment = new BusinessDetailFragment();

            Bundle bund = new Bundle();
            // The merchant travels in the fragment's arguments Bundle under "KEY_PREFMER", which
            // requires PrefMer to be Serializable.
            bund.putSerializable("KEY_PREFMER", prefMer);
            fragment.setArguments(bund);
        }
        return fragment;
    }

    public List<PrefMer> getData() {
        return data;
    }

    public void setData(List<PrefMer> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null data means zero pages.
        return data == null ? 0 : data.size();
    }
}
