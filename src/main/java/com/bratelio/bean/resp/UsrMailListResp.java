/*
 * Response bean pairing a list of UsrMail with one extra text field, advWords; both are stored as
 * given and are null until set.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.UsrMail;

import java.util.ArrayList;

public class UsrMailListResp extends BaseResp {
	private ArrayList<UsrMail> usrMailList;

	private String advWords;

	
	public ArrayList<UsrMail> getUsrMailList() {
		return usrMailList;
	}

	public void setUsrMailList(ArrayList<UsrMail> usrMailList) {
		this.usrMailList = usrMailList;
	}

	public String getAdvWords() {
		return advWords;
	}

	public void setAdvWords(String advWords) {
		this.advWords = advWords;
	}
}
