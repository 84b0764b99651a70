package com.bratelio.bean.resp;

import java.io.Serializable;

/**
 * 团购订单数据
 */
public class GetGroupbuyOrderRespData {

	/**
	 * 团购订单: what GroupBuyActivity hands to OrderDetailActivity; GroupbuyOrder is one.
	 */
	public interface MyGroupBuyOrderVo extends Serializable {
	}
}
