/*
 * Serializable merchant-category entry with a display name, sort order and value, all strings.
 */
package com.bratelio.bean.vo;

import java.io.Serializable;

public class MerType implements Serializable {
    private String merName;
    /**
     * Text, so string comparison orders "10" before "9".
     */
    private String sortOrder;
    private String merValue;

    /**
     * Returns merName so views that render items via toString show the name.
     */
    @Override
    public String toString() {
        return merName;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getMerValue() {
        return merValue;
    }

    public void setMerValue(String merValue) {
        this.merValue = merValue;
    }
}
