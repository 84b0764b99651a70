package com.bratelio.vo;

/**
 * 模糊搜索结果
 */
public class FuzzySearchVo {
}
