package com.bratelio.bean.vo;

import com.vallalor.common.bean.vo.EventBase;

/**
 * 刷新事件
 */
public class EventRefresh extends EventBase {

}
