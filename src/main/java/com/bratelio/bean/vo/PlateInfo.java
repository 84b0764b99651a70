/*
 * Describes one H5 section: name, page URL, type, order, logo and description. Every field is a
 * string passed through unchanged by its getter and setter; nothing is parsed or checked.
 */
package com.bratelio.bean.vo;

public class PlateInfo {
    private String plateName;// 板块名称
    private String plateUrl;// h5板块访问地址
    private String plateType;// h5板块类型
    /**
     * Held as text; compare it as a number if sections are sorted by it, since "10" sorts before
     * "9" as a string.
     */
    private String plateOrder;// h5板块顺序码
    private String plateLogo;// h5板块logo
    private String plateDesc;// h5板块描述

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getPlateUrl() {
        return plateUrl;
    }

    public void setPlateUrl(String plateUrl) {
        this.plateUrl = plateUrl;
    }

    public String getPlateType() {
        return plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public String getPlateOrder() {
        return plateOrder;
    }

    public void setPlateOrder(String plateOrder) {
        this.plateOrder = plateOrder;
    }

    public String getPlateLogo() {
        return plateLogo;
    }

    public void setPlateLogo(String plateLogo) {

        this.plateLogo = plateLogo;
    }

    public String getPlateDesc() {
        return plateDesc;
    }

    public void setPlateDesc(String plateDesc) {
        this.plateDesc = plateDesc;
    }
}
