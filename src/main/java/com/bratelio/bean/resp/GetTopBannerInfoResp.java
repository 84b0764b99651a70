/*
 * Returns top banners as an ArrayList of BannerInfo, a different element type from the Banner list
 * in BannerCategResp even though both fields are named bannerList.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.BannerInfo;
import java.util.ArrayList;

/**
 * 首页顶部banner返回信息
 */
public class GetTopBannerInfoResp extends BaseResp {

	private ArrayList<BannerInfo> bannerList;

	public ArrayList<BannerInfo> getBannerList() {
		return bannerList;
	}

	public void setBannerList(ArrayList<BannerInfo> bannerList) {
		this.bannerList = bannerList;
	}
}
