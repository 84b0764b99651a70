package com.bratelio.bean.req;


/**
 * Request data with one added string, actId, used to query details by that ID.
 */
public class QueryActDetailsReqData  extends BaseReqData {

    private String actId;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }
}
