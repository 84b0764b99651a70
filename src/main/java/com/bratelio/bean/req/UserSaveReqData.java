package com.bratelio.bean.req;

/**
 * 用户收藏数量接口
 */
public class UserSaveReqData extends BaseReqData {
}
