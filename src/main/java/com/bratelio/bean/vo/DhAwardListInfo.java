/*
 * Holds one award entry as ten text fields, each with a plain getter and setter and no checks. The
 * three image fields are declared below the accessors of the first seven, which changes nothing at
 * run time.
 */
package com.bratelio.bean.vo;

public class DhAwardListInfo {
	private String awdId;
	private String awdNm;
	/**
	 * awdBal, dhBal, totCnt and lftCnt are text, so comparing or subtracting them needs a parse
	 * first; for example a String compare ranks "9" above "10".
	 */
	private String awdBal;
	private String dhBal;
	private String totCnt;
	private String lftCnt;
    private String awdType;   //奖品类型
    
    public String getAwdId() {
        return awdId;
    }
    public void setAwdId(String awdId) {
        this.awdId = awdId;
    }
    public String getAwdNm() {
        return awdNm;
    }
    public void setAwdNm(String awdNm) {
        this.awdNm = awdNm;
    }
    public String getAwdBal() {
        return awdBal;
    }
    public void setAwdBal(String awdBal) {
        this.awdBal = awdBal;
    }
    public String getDhBal() {
        return dhBal;
    }
    public void setDhBal(String dhBal) {
        this.dhBal = dhBal;
    }
    public String getTotCnt() {
        return totCnt;
    }
    public void setTotCnt(String totCnt) {
        this.totCnt = totCnt;
    }
    public String getLftCnt() {
        return lftCnt;
    }
    public void setLftCnt(String lftCnt) {
        this.lftCnt = lftCnt;
    }
    public String getAwdType() {
        return awdType;
    }
    public void setAwdType(String awdType) {
        this.awdType = awdType;
    }
    private String prdSmallImg;  // 可兑换小图
    /**
     * prdExplImg and prdLogoImg, like prdSmallImg, are stored as given and are null until set.
     */
    private String prdExplImg;
    private String prdLogoImg;
	public String getPrdSmallImg() {
		return prdSmallImg;
	}
	public void setPrdSmallImg(String prdSmallImg) {
		this.prdSmallImg = prdSmallImg;
	}
	public String getPrdExplImg() {
		return prdExplImg;
	}
	public void setPrdExplImg(String prdExplImg) {
		this.prdExplImg = prdExplImg;
	}
	public String getPrdLogoImg() {
		return prdLogoImg;
	}
	public void setPrdLogoImg(String prdLogoImg) {
		this.prdLogoImg = prdLogoImg;
	}
}
