package com.vallalor.common.bean.em;

/**
 * 分享渠道: each bears the name of the share platform that it goes to.
 */
public enum ShareChannels {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SMS
}
