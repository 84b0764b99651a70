package com.bratelio.activity;

/**
 * Receives, on the UI thread, what BaseActivity.getDataFromServer's parser made of the reply
 * (null when the request failed); reached tells whether the server was reached.
 */
public interface DataCallback<T> {

	void processData(T data, boolean reached);
}
