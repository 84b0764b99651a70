/*
 * Returns hot keywords as a List of Keyword, the same type SearchKeyAdapter.setData takes, so the
 * list can be handed over as is; it extends the library BaseResp.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Keyword;
import java.util.List;

/**
 * 初始化搜索页面: hot keywords
 */
public class InitSearchKeywordPageResp extends BaseResp {

	private List<Keyword> keywordList;

	public List<Keyword> getKeywordList() {
		return keywordList;
	}

	public void setKeywordList(List<Keyword> keywordList) {
		this.keywordList = keywordList;
	}
}
