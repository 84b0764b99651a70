package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 登出
 * 
 */
public class LogoutResp extends BaseResp {

}
