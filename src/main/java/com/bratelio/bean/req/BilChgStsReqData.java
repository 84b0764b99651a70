/*
 * Request body that adds an operation type, a bill date and an account ID to the BaseReqData
 * fields, with plain getters and setters.
 */
package com.bratelio.bean.req;


public class BilChgStsReqData extends BaseReqData {

	/**
	 * Stored as a string code such as "1", not as a number or enum.
	 */
	private String oprType;//操作类型: 	1-快速开通 2-无邮箱发送 3-邮箱发送

	private String bilDt;//账单日期

	private String bnkId;//账户ID

	public String getOprType()
	{
		return oprType;
	}

	public void setOprType(String oprType)
	{
		this.oprType = oprType;
	}

	public String getBilDt()
	{
		return bilDt;
	}

	public void setBilDt(String bilDt)
	{
		this.bilDt = bilDt;
	}

	public String getBnkId()
	{
		return bnkId;
	}

	public void setBnkId(String bnkId)
	{
		this.bnkId = bnkId;
	}

}
