package com.vallalor.common.server;

import com.vallalor.common.bean.resp.BaseResp;

/**
 * Receives the reply of a TextMessageProcess, on the process's worker thread.
 */
public interface ProcessListener {

	boolean onDone(BaseResp responseBean);
}
