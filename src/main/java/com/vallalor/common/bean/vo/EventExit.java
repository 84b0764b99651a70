package com.vallalor.common.bean.vo;

/**
 * 退出事件: posted on EventBus to close the app.
 */
public class EventExit extends EventBase {
}
