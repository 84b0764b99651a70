/*
 * Maps a bank code string to an Android drawable resource id. There are four lookup methods, and
 * each one picks from its own set of mipmap images, named with the suffixes _x, _d, _b and _h.
 * Every method compares the key, ignoring case, against the same chain of codes. When nothing
 * matches, it falls back to the CMB image of its own set, so an unknown, empty or null code never
 * throws and just returns that id. The codes are the same strings BankCode lists, plus extra ones
 * that have images here but no BankCode entry. No state is kept apart from the key strings.
 */
package com.bratelio.utils;

import android.support.annotation.DrawableRes;

import com.bratelio.R;

@SuppressWarnings("ALL")
public class CodeDrawable {
    /**
     * These fifteen keys are the codes BankCode lists, in the same order. Matching ignores case,
     * so "icbc" and "ICBC" are treated the same.
     */
    private static String KEY_CMB = "CMB";
    private static String KEY_CCB = "CCB";
    private static String KEY_BOC = "BOC";
    private static String KEY_ABC = "ABC";
    private static String KEY_ICBC = "ICBC";
    private static String KEY_CIB = "CIB";
    private static String KEY_BCM = "BCM";
    private static String KEY_CMBC = "CMBC";
    private static String KEY_CEB = "CEB";
    private static String KEY_CCBC = "CCBC";
    private static String KEY_PAB = "PAB";
    private static String KEY_HXB = "HXB";
    private static String KEY_PSBC = "PSBC";
    private static String KEY_SPDB = "SPDB";
    private static String KEY_GDB = "GDB";             //广发银行

    /**
     * CTB and SCB have an image in all four lookups but no BankCode entry.
     */
    private static String KEY_CTB = "CTB";
    private static String KEY_SCB = "SCB";

    /**
     * Only bankCircle knows CUP. The other three methods fall through to their CMB image for it.
     * BOB through BOSH are handled by all four methods.
     */
    private static String KEY_CUP = "CUP";
    private static String KEY_BOB = "BOB";
    private static String KEY_BONJ = "BONJ";
    private static String KEY_BOJS = "BOJS";
    private static String KEY_BOTJ = "BOTJ";
    private static String KEY_BCS = "BCS";
    private static String KEY_BOSH = "BOSH";

    /**
     * Returns an image from the _x set. For example, "icbc" matches KEY_ICBC and gives
     * R.mipmap.icbc_x, while "CUP" and "XYZ" both give cmb_x.
     */
    @DrawableRes
    public static int bankSmail(String key){
        // This default covers CMB itself and every unmatched key, including null, because
        // equalsIgnoreCase(null) is false.
        int bankIcon = R.mipmap.cmb_x;

        // CMB already holds the default value, so the method returns at once without walking the
        // chain.
        if (KEY_CMB.equalsIgnoreCase(key))return bankIcon;
        // The keys are all distinct, so the order of the branches only changes how many
        // comparisons run, not the result. Adding a code needs a branch here and in the other
        // three methods, plus a matching resource in each suffix set.
        if (KEY_CCB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ccb_x;
        }else if (KEY_BOC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.boc_x;
        }else if (KEY_ABC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.abc_x;
        }else if (KEY_ICBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.icbc_x;
        }else if (KEY_CIB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.cib_x;
        }else if (KEY_BCM.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.bcm_x;
        }else if (KEY_CMBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.cmbc_x;
        }else if (KEY_CEB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ceb_x;
        }else if (KEY_CCBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ccbc_x;
        }else if (KEY_PAB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.pab_x;
        }else if (KEY_HXB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.hxb_x;
        }else if (KEY_PSBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.psbc_x;
        }else if (KEY_SPDB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.spdb_x;
        }else if (KEY_GDB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.gdb_x;
        }else if (KEY_CTB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.ctb_x;
        }else if (KEY_SCB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.scb_x;
        }else if (KEY_BOB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bob_x;
        }else if (KEY_BONJ.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bonj_x;
        }else if (KEY_BOJS.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bojs_x;
        }else if (KEY_BOTJ.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.botj_x;
        }else if (KEY_BCS.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bcs_x;
        }else if (KEY_BOSH.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bosh_x;
        }
        // This is the single exit for every key other than CMB, whether it matched or not.
        return bankIcon;
    }

    /**
     * Uses the same chain as bankSmail but returns images from the _d set. For example, "BOC"
     * gives boc_d and "XYZ" gives cmb_d.
     */
    @DrawableRes
    public static int bank(String key){
        int bankIcon = R.mipmap.cmb_d;

        // Returns the default directly, as the other lookups do.
        if (KEY_CMB.equalsIgnoreCase(key))return bankIcon;
        if (KEY_CCB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ccb_d;
        }else if (KEY_BOC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.boc_d;
        }else if (KEY_ABC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.abc_d;
        }else if (KEY_ICBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.icbc_d;
        }else if (KEY_CIB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.cib_d;
        }else if (KEY_BCM.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.bcm_d;
        }else if (KEY_CMBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.cmbc_d;
        }else if (KEY_CEB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ceb_d;
        }else if (KEY_CCBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ccbc_d;
        }else if (KEY_PAB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.pab_d;
        }else if (KEY_HXB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.hxb_d;
        }else if (KEY_PSBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.psbc_d;
        }else if (KEY_SPDB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.spdb_d;
        }else if (KEY_GDB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.gdb_d;
        }else if (KEY_CTB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.ctb_d;
        }else if (KEY_SCB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.scb_d;
        }else if (KEY_BOB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bob_d;
        }else if (KEY_BONJ.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bonj_d;
        }else if (KEY_BOJS.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bojs_d;
        }else if (KEY_BOTJ.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.botj_d;
        }else if (KEY_BCS.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bcs_d;
        }else if (KEY_BOSH.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bosh_d;
        }

        return bankIcon;
    }

    /**
     * Uses the same chain again, returning images from the _b set with cmb_b as the fallback.
     */
    @DrawableRes
    public static int bankwhite(String key){
        int bankIcon = R.mipmap.cmb_b;

        if (KEY_CMB.equalsIgnoreCase(key))return bankIcon;
        if (KEY_CCB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ccb_b;
        }else if (KEY_BOC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.boc_b;
        }else if (KEY_ABC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.abc_b;
        }else if (KEY_ICBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.icbc_b;
        }else if (KEY_CIB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.cib_b;
        }else if (KEY_BCM.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.bcm_b;
        }else if (KEY_CMBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.cmbc_b;
        }else if (KEY_CEB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ceb_b;
        }else if (KEY_CCBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ccbc_b;
        }else if (KEY_PAB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.pab_b;
        }else if (KEY_HXB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.hxb_b;
        }else if (KEY_PSBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.psbc_b;
        }else if (KEY_SPDB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.spdb_b;
        }else if (KEY_GDB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.gdb_b;
        }else if (KEY_CTB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.ctb_b;
        }else if (KEY_SCB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.scb_b;
        }else if (KEY_BOB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bob_b;
        }else if (KEY_BONJ.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bonj_b;
        }else if (KEY_BOJS.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bojs_b;
        }else if (KEY_BOTJ.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.botj_b;
        }else if (KEY_BCS.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bcs_b;
        }else if (KEY_BOSH.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bosh_b;
        }

        return bankIcon;
    }

    /**
     * This is the only lookup with a CUP branch. Here "cup" gives cup_h, whereas the other three
     * methods return their CMB image for it.
     */
    @DrawableRes
    public static int bankCircle(String key){
        // Null, empty and unknown codes all end up with cmb_h.
        int bankIcon = R.mipmap.cmb_h;

        if (KEY_CMB.equalsIgnoreCase(key))return bankIcon;
        if (KEY_CCB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ccb_h;
        }else if (KEY_BOC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.boc_h;
        }else if (KEY_ABC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.abc_h;
        }else if (KEY_ICBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.icbc_h;
        }else if (KEY_CIB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.cib_h;
        }else if (KEY_BCM.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.bcm_h;
        }else if (KEY_CMBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.cmbc_h;
        }else if (KEY_CEB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ceb_h;
        }else if (KEY_CCBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.ccbc_h;
        }else if (KEY_PAB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.pab_h;
        }else if (KEY_HXB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.hxb_h;
        }else if (KEY_PSBC.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.psbc_h;
        }else if (KEY_SPDB.equalsIgnoreCase(key)){
            bankIcon=R.mipmap.spdb_h;
        }else if (KEY_GDB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.gdb_h;
        }else if (KEY_CTB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.ctb_h;
        }else if (KEY_SCB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.scb_h;
        }else if (KEY_CUP.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.cup_h;
        }else if (KEY_BOB.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bob_h;
        }else if (KEY_BONJ.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bonj_h;
        }else if (KEY_BOJS.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bojs_h;
        }else if (KEY_BOTJ.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.botj_h;
        }else if (KEY_BCS.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bcs_h;
        }else if (KEY_BOSH.equalsIgnoreCase(key)){
            bankIcon = R.mipmap.bosh_h;
        }

        return bankIcon;
    }


}
