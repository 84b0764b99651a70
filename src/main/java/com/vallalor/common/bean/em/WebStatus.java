package com.vallalor.common.bean.em;

/**
 * Load state of a com.vallalor.common.widget.WebView page.
 */
public enum WebStatus {
	STARTED, FINISHED, FAILED
}
