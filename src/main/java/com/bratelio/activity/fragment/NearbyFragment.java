package com.bratelio.activity.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.bratelio.activity.BaseActivity;
import com.bratelio.activity.NearMapActivity2;
import com.bratelio.bean.resp.NearBankPreferResp;
import com.bratelio.utils.AppGlobals;

/**
 * The nearby tab: the offers around the user, nearest first; the map shows them and may search
 * around another point, whose offers come back here.
 */
public class NearbyFragment extends DiscountFragment {

	public NearbyFragment() {
		sortType = AppGlobals.SORT_TYPES[1];
	}

	public void showFilterPanel() {
		showFilter();
	}

	/** The map opens once a list has loaded, and shows it. */
	public void showMap() {
		if (adapter.getData() == null) {
			return;
		}
		NearBankPreferResp shown = new NearBankPreferResp();
		shown.setSpecialOffers(adapter.getData());
		getActivity().startActivityForResult(new Intent(getActivity(), NearMapActivity2.class).putExtra("type", categoryName)
				.putExtra("data", JSON.toJSONString(shown)), BaseActivity.REQUEST_NEARBY);
	}

	/** The user's banks changed, and with them the offers that concern the user. */
	public void onBanksChanged() {
		reloadData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == BaseActivity.REQUEST_NEARBY) {
			if (data != null && data.getStringExtra("data") != null) {
				categoryName = data.getStringExtra("type");
				preferType = data.getStringExtra("preferType");
				showOffers(JSON.parseObject(data.getStringExtra("data"), NearBankPreferResp.class).getSpecialOffers(), true);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onEvent(int what, Object... args) {
		if (what == BaseActivity.EVENT_NEARBY_UPDATE) {
			reloadData();
		} else {
			super.onEvent(what, args);
		}
	}
}
