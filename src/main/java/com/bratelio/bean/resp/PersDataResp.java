package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 查询/修改我的资料
 * 
 * 
 */
public class PersDataResp extends BaseResp {

}
