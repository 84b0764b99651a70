/*
 * Holds four text fields for one history row; creDt and payBal are strings, so sorting by date or
 * summing amounts requires parsing them first.
 */
package com.bratelio.bean.vo;

public class JfHisListInfo {
    private String creDt;
    private String acFlg;
    private String payBal;
    private String payDesc;
    
	public String getCreDt() {
		return creDt;
	}
	public void setCreDt(String creDt) {
		this.creDt = creDt;
	}
	public String getAcFlg() {
		return acFlg;
	}
	public void setAcFlg(String acFlg) {
		this.acFlg = acFlg;
	}
	public String getPayBal() {
		return payBal;
	}
	public void setPayBal(String payBal) {
		this.payBal = payBal;
	}
	public String getPayDesc() {
		return payDesc;
	}
	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

}
