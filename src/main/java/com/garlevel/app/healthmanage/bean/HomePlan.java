/*
 * Wraps the home plan payload: a status code and a HomePlanChild that holds the plan's content.
 */
package com.garlevel.app.healthmanage.bean;

//{
//        result : {}
//        status : 1
//        }

public class HomePlan {

    /**
     * The four status codes run from 0 to 3. status is an int that defaults to 0, so an unset
     * status reads as STATUS_UN_START.
     */
    public static final int STATUS_EXECUTE = 1;
    public static final int STATUS_OVERDUE = 3;
    public static final int STATUS_UN_START = 0;
    public static final int STATUS_UPDATE = 2;

    private com.garlevel.app.healthmanage.bean.HomePlanChild result;
    private int status;

    public com.garlevel.app.healthmanage.bean.HomePlanChild getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setResult(com.garlevel.app.healthmanage.bean.HomePlanChild result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
