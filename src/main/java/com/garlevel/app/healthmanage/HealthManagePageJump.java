package com.garlevel.app.healthmanage;

/**
 * 健康管理页面跳转
 */

public class  HealthManagePageJump {

    /**
     * Each value carries a fixed numeric id, 0 to 5 in declaration order, returned by getId.
     */
    public enum ID {
        HEART_RATE(0),//心率
        BLOOD_PRESSURE(1),//血压
        BLOOD_SUGAR(2),//血糖
        WEIGHT(3),//体重
        SLEEP(4),//睡眠
        TEMPERATURE(5);//体温

        ID(int id) {
            this.mId = id;
        }

        private int mId;

        public int getId() {
            return mId;
        }

    }

}
