/*
 * One entry of a coin flow, stored in GoldCoinFlow's list. It holds the coin amount, a creation
 * time as a long, an operation type and a source description.
 */
package com.garlevel.app.welfare.bean;

public class UserCoinDetailListBean {

    /**
     * This is the only named operationType value. setOperationType takes any int, so other values
     * can appear.
     */
    public static final int OPERATION_ADD = 1;

    private int coins;

    /**
     * The unit and time zone of this value are not fixed by this class.
     */
    private long gmtCreatetime;

    private int operationType;

    private String sourceDesc;

    public int getCoins() {
        return coins;
    }

    public long getGmtCreatetime() {
        return gmtCreatetime;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setGmtCreatetime(long gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }
}
