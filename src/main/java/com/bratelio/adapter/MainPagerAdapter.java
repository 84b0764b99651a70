/*
 * Builds three fragments once in the constructor, in the page order discount, wealth, bill, and
 * returns those same instances on every getItem call. The owner must call onPageSelected on page
 * changes. It calls onSelect(true) on the chosen fragment and onSelect(false) on every other one.
 */
package com.bratelio.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratelio.fragment.BaseFragment;
import com.bratelio.fragment.BillFragment;
import com.bratelio.fragment.DiscountFragment;
import com.bratelio.fragment.WealthFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> mFragments = new ArrayList<>();

	public MainPagerAdapter(FragmentActivity mActivity) {
		super(mActivity.getSupportFragmentManager());
		mFragments.add(DiscountFragment.newInstance());
		mFragments.add(WealthFragment.newInstance());
		mFragments.add(BillFragment.newInstance());
	}

	@Override
	public BaseFragment getItem(int position) {
		// A negative position yields null; a position past the end throws from List.get.
		return mFragments != null && position >= 0 ? mFragments.get(position) : null;
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < mFragments.size(); i++) {
			if (i == position){
				mFragments.get(i).onSelect(true);
			}else{
				mFragments.get(i).onSelect(false);
			}
		}
	}
}
