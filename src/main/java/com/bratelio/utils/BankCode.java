/*
 * Keeps a fixed list of fifteen Bnk entries, each pairing an upper-case code with a Chinese
 * display name. The list is built in the constructor, so each new instance gets its own copy.
 */
package com.bratelio.utils;

import com.bratelio.bean.vo.Bnk;

import java.util.ArrayList;

/**银行代码表
 */
@SuppressWarnings("ALL")
public class BankCode {

    private ArrayList<Bnk> banks = new ArrayList<>();

    /**
     * Adds the entries in a fixed order, and anything that shows the list shows them in that
     * order.
     */
    public BankCode(){
        banks.add(new Bnk("CMB","招商银行"));
        banks.add(new Bnk("CCB","建设银行"));
        banks.add(new Bnk("BOC","中国银行"));
        banks.add(new Bnk("ABC","农业银行"));
        banks.add(new Bnk("ICBC","工商银行"));
        banks.add(new Bnk("CIB","兴业银行"));
        banks.add(new Bnk("BCM","交通银行"));
        banks.add(new Bnk("CMBC","民生银行"));
        banks.add(new Bnk("CEB","光大银行"));
        banks.add(new Bnk("CCBC","中信银行"));
        banks.add(new Bnk("PAB","平安银行"));
        banks.add(new Bnk("HXB","华夏银行"));
        banks.add(new Bnk("PSBC","邮储银行"));
        banks.add(new Bnk("SPDB","浦发银行"));
        banks.add(new Bnk("GDB","广发银行"));
    }

    /**
     * Returns the field itself, so a caller that changes the list changes this instance's list
     * too.
     */
    public ArrayList<Bnk> getBanks() {
        return banks;
    }

    public void setBanks(ArrayList<Bnk> banks) {
        this.banks = banks;
    }
}
