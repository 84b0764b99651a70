/*
 * Builds a VersionVo from the top-level "androidVersion" and "androidDownload" fields; both are
 * required, since getString throws JSONException if either is absent.
 */
package com.bratelio.parser;

import com.bratelio.vo.VersionVo;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplyVersionParser extends BaseParser<VersionVo> {

	@Override
	public VersionVo parseJSON(String jo) throws JSONException {
		VersionVo versionVo = new VersionVo();
		JSONObject json = new JSONObject(jo);
		// 获取版本号与下载地址
		versionVo.setAndroidVersion(json.getString("androidVersion"));
		versionVo.setAndroidDownload(json.getString("androidDownload"));
		return versionVo;
	}

}
