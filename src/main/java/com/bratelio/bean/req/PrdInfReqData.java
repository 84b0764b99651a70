/*
 * Product detail request with one added field, the product ID string.
 */
package com.bratelio.bean.req;


/**
 * 商品详细信息
 */
public class PrdInfReqData extends BaseReqData {

	private String prdId;

	public String getPrdId()
	{
		return prdId;
	}

	public void setPrdId(String prdId)
	{
		this.prdId = prdId;
	}

}
