package com.vallalor.common.bean.vo;

/**
 * 事件基类: the events posted on EventBus extend it.
 */
public class EventBase {
}
