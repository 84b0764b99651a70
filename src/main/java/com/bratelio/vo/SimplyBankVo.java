package com.bratelio.vo;

/**
 * 银行列表项
 */
public class SimplyBankVo {
}
