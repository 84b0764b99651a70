package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * 邮箱列表返回信息
 */
public class MailListResp extends BaseResp {
}
