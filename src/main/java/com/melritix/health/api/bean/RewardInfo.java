/*
 * One reward option as public fields, all set together by the only constructor.
 */
package com.melritix.health.api.bean;

/**
 * 悬赏积分选项
 */
public class RewardInfo {

    public int status; // 1 选中
    public int value;
    public boolean canPay;

    public RewardInfo(int status, int value, boolean canPay) {
        this.status = status;
        this.value = value;
        this.canPay = canPay;
    }
}
