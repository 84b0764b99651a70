/*
 * Request data for a credit-card bill setting: account ID, last card digits, bill day, repayment
 * day and credit limit, all stored as strings. It adds only accessors to the shared fields of
 * BaseReqData.
 */
package com.bratelio.bean.req;


/**
 * 账单日信用卡受信设置
 */
public class BilCrdUpdReqData extends BaseReqData {

	private String bnkId;//账户ID

	private String crdLast;//卡号后四位

	private String bilDay;//账单日

	private String hkDay;//还款日

	/**
	 * Kept as a string, so formatting and checking the amount are left to the caller.
	 */
	private String crdLmtBal;//信用额度

	public String getBnkId()
	{
		return bnkId;
	}

	public void setBnkId(String bnkId)
	{
		this.bnkId = bnkId;
	}

	public String getCrdLast()
	{
		return crdLast;
	}

	public void setCrdLast(String crdLast)
	{
		this.crdLast = crdLast;
	}

	public String getBilDay()
	{
		return bilDay;
	}

	public void setBilDay(String bilDay)
	{
		this.bilDay = bilDay;
	}

	public String getHkDay()
	{
		return hkDay;
	}

	public void setHkDay(String hkDay)
	{
		this.hkDay = hkDay;
	}

	public String getCrdLmtBal()
	{
		return crdLmtBal;
	}

	public void setCrdLmtBal(String crdLmtBal)
	{
		this.crdLmtBal = crdLmtBal;
	}

}
