/*
 * Returns the home page's category list and banner list together in one reply. Through its import
 * it extends the library BaseResp rather than the same-named class in this package, and either
 * list stays null when not set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Banner;
import com.bratelio.bean.vo.Category;
import java.util.List;

/**
 * 首页banner与分类返回信息
 */
public class BannerCategResp extends BaseResp {

	private List<Category> categoryList;
	private List<Banner> bannerList;

	public List<Category> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<Category> categoryList) {
		this.categoryList = categoryList;
	}

	public List<Banner> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<Banner> bannerList) {
		this.bannerList = bannerList;
	}
}
