/*
 * Request data for bill-day setup, carrying card and bank identity (last card digits, bank name
 * and code), the holder name, the bill and repayment days, and the bill amount and limit. Each
 * field is a String with a matching getter and setter, and the remaining request fields come from
 * BaseReqData.
 */
package com.bratelio.bean.req;


/**
 * 账单日设置
 */
public class BilSetReqData extends BaseReqData {

	/**
	 * Card-number tail, the same kind of value as crdLast in BilCrdUpdReqData.
	 */
	private String crdLast;

	private String bnkNm;

	private String usrNm;

	private String bilDay;

	private String hkDay;

	/**
	 * Amount and limit are plain strings, so decimal formatting is fixed by whoever fills them in.
	 */
	private String bilAmt;

	private String bilLimit;

	private String bnkCode;

	public String getCrdLast()
	{
		return crdLast;
	}

	public void setCrdLast(String crdLast)
	{
		this.crdLast = crdLast;
	}

	public String getBnkNm()
	{
		return bnkNm;
	}

	public void setBnkNm(String bnkNm)
	{
		this.bnkNm = bnkNm;
	}

	public String getUsrNm()
	{
		return usrNm;
	}

	public void setUsrNm(String usrNm)
	{
		this.usrNm = usrNm;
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

	public String getBilAmt()
	{
		return bilAmt;
	}

	public void setBilAmt(String bilAmt)
	{
		this.bilAmt = bilAmt;
	}

	public String getBilLimit()
	{
		return bilLimit;
	}

	public void setBilLimit(String bilLimit)
	{
		this.bilLimit = bilLimit;
	}

	public String getBnkCode()
	{
		return bnkCode;
	}

	public void setBnkCode(String bnkCode)
	{
		this.bnkCode = bnkCode;
	}

}
