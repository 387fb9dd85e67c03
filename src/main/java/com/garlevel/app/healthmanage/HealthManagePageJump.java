package com.garlevel.app.healthmanage;

import android.content.Context;

import com.garlevel.app.healthmanage.bloodpressure.BloodPressureActivity;
import com.garlevel.app.healthmanage.bloodpressure.input.BloodPressureInputActivity;
import com.garlevel.app.healthmanage.bloodsugar.add.BloodSugarAddActivity;
import com.garlevel.app.healthmanage.bloodsugar.detail.BloodSugarDetailActivity;
import com.garlevel.app.healthmanage.sleep.SleepActivity;
import com.garlevel.app.healthmanage.sleep.input.SleepInputActivity;
import com.garlevel.app.healthmanage.temperature.add.TemperatureAddActivity;
import com.garlevel.app.healthmanage.temperature.detail.TemperatureDetailActivity;
import com.garlevel.app.healthmanage.weight.add.WeightAddActivity;
import com.garlevel.app.healthmanage.weight.detail.WeightDetailActivity;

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

    /**
     * Opens the detail page of a sign type (ID) from the archive.
     */
    public static void jumpTo(Context context, int type) {
        toDetail(context, type, false);
    }

    /**
     * Opens the record page of a sign type (ID); after a record is kept its detail page shows. A
     * type without a page (heart rate) opens nothing.
     */
    public static void toInput(Context context, int type) {
        if (type == ID.BLOOD_PRESSURE.getId()) {
            BloodPressureInputActivity.start(context, true);
        } else if (type == ID.BLOOD_SUGAR.getId()) {
            BloodSugarAddActivity.startWithDetail(context, true);
        } else if (type == ID.WEIGHT.getId()) {
            WeightAddActivity.startWithShowFlag(context, true);
        } else if (type == ID.SLEEP.getId()) {
            SleepInputActivity.start(context, true);
        } else if (type == ID.TEMPERATURE.getId()) {
            TemperatureAddActivity.startAndShow(context, true);
        }
    }

    /**
     * Opens the detail page of a sign type (ID), or its record page when nothing is recorded yet
     * (isEmpty).
     */
    public static void toDetail(Context context, int type, boolean isEmpty) {
        if (isEmpty) {
            toInput(context, type);
        } else if (type == ID.BLOOD_PRESSURE.getId()) {
            BloodPressureActivity.start(context);
        } else if (type == ID.BLOOD_SUGAR.getId()) {
            BloodSugarDetailActivity.start(context);
        } else if (type == ID.WEIGHT.getId()) {
            WeightDetailActivity.start(context);
        } else if (type == ID.SLEEP.getId()) {
            SleepActivity.start(context);
        } else if (type == ID.TEMPERATURE.getId()) {
            TemperatureDetailActivity.start(context);
        }
    }
}
