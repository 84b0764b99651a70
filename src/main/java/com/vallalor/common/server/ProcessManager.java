/*
 * Builds a TextMessageProcess for each request, starts it on one shared thread pool and returns it
 * at once, so the caller never waits for the reply.
 */
package com.vallalor.common.server;

import android.content.Context;

import com.vallalor.common.bean.req.BaseReq;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request's TextMessageProcess off the UI thread.
 */
public class ProcessManager {

	private static ProcessManager instance;
	/**
	 * A cached pool starts each process at once, on an idle thread or a new one.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized ProcessManager getInstance() {
		if (instance == null) {
			instance = new ProcessManager();
		}
		return instance;
	}

	public TextMessageProcess addProcess(Context context, BaseReq req) {
		return addProcess(context, req, null);
	}

	public TextMessageProcess addProcess(Context context, BaseReq req, ProcessListener listener) {
		TextMessageProcess process = new TextMessageProcess(context, req, listener);
		executor.execute(process);
		return process;
	}
}
