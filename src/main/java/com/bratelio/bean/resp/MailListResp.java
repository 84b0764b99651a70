/*
 * Returns the supported mailboxes as an ArrayList of Mail; it extends the library BaseResp named
 * in its import, so it lacks the result field of this package's BaseResp.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.Mail;

import java.util.ArrayList;

/**
 * 邮箱列表返回信息
 */
public class MailListResp extends BaseResp {
	private ArrayList<Mail> mailList;// 支持的邮箱

	public ArrayList<Mail> getMailList() {
		return mailList;
	}

	public void setMailList(ArrayList<Mail> mailList) {
		this.mailList = mailList;
	}
}
