/*
 * Credit-card settings request with a bank code and an operation type, both strings. It adds only
 * accessors to BaseReqData.
 */
package com.bratelio.bean.req;


/**
 * 信用卡设置
 */
public class CreditSetReqData extends BaseReqData{

	private String bnkCode;

	private String operType;

	public String getBnkCode()
	{
		return bnkCode;
	}

	public void setBnkCode(String bnkCode)
	{
		this.bnkCode = bnkCode;
	}

	public String getOperType()
	{
		return operType;
	}

	public void setOperType(String operType)
	{
		this.operType = operType;
	}

}
