/*
 * Supplies a two-page pager: position 0 gets a new ImportEmailFragment and any other position a
 * new ImportManualFragment, each built by newInstance when the pager asks for it.
 */
package com.bratelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratelio.fragment.ImportEmailFragment;
import com.bratelio.fragment.ImportManualFragment;

public class ImportAdapter extends FragmentPagerAdapter {


    public ImportAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0? ImportEmailFragment.newInstance():ImportManualFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
