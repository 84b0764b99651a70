/*
 * Carries one tab index, set once in the constructor; there is no setter.
 */
package com.bratelio.bean.vo;

/**
 * Tab事件
 */

public class EventTab {
    int tab;

    public EventTab(int index){
        tab = index;
    }

    public int getTab() {
        return tab;
    }
}
