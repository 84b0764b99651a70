/*
 * Carries a list of BannerRecords on top of BaseResp; the same list reference goes in and comes
 * out, and it is null until set.
 */
package com.bratelio.bean.resp;

import com.bratelio.bean.vo.BannerRecords;

import java.util.ArrayList;

/**
 * 获取卡包banner响应对象
 * 
 */
public class GetCardBannerResp extends BaseResp {
  /** 查询批量banner信息列表 */
  private ArrayList<BannerRecords> bannerRecords;

  public ArrayList<BannerRecords> getBannerRecords() {
    return bannerRecords;
  }

  public void setBannerRecords(ArrayList<BannerRecords> bannerRecords) {
    this.bannerRecords = bannerRecords;
  }
}
