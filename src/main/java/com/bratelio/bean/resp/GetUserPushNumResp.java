/*
 * Carries the count of unread pushes on top of BaseResp; the count is 0 when never set.
 */
package com.bratelio.bean.resp;

/**
 * 查询未读推送数量返回信息
 * 
 * @ClassName: GetUserPushNumResp
 */
public class GetUserPushNumResp extends BaseResp {

	private int pushNum;

	public int getPushNum() {
		return pushNum;
	}

	public void setPushNum(int pushNum) {
		this.pushNum = pushNum;
	}

}
