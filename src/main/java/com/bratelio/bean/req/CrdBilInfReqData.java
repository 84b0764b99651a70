/*
 * Request data identifying a bill by account ID and bank code, both plain strings with getters and
 * setters.
 */
package com.bratelio.bean.req;


public class CrdBilInfReqData  extends BaseReqData{
    /// <summary>
    /// 账单id
    /// </summary>
    private String bnkId;
    /**
     * Bank code string, set independently of bnkId.
     */
    private String bnkCode;

    public String getBnkId() {
        return bnkId;
    }

    public void setBnkId(String bnkId) {
        this.bnkId = bnkId;
    }

    public String getBnkCode() {
        return bnkCode;
    }

    public void setBnkCode(String bnkCode) {
        this.bnkCode = bnkCode;
    }
}
