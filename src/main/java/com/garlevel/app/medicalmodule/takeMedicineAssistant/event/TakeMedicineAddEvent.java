/*
 * Carries a just-added medicine's reminder settings to the event's receivers. The constructor
 * stores each value as given and only getters follow, so the fields never change. The times array,
 * though, is the caller's own, so edits to it show through getTimes.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.event;

/**
 * 添加用药成功: 提醒方式, 频次(天), 结束日期和每天的服药时间, 用药列表据此设置提醒
 */
public class TakeMedicineAddEvent {

    private final int remindMode;
    private final int frequencyDay;
    private final String endTime;
    private final String[] times;

    public TakeMedicineAddEvent(int remindMode, int frequencyDay, String endTime, String[] times) {
        this.remindMode = remindMode;
        this.frequencyDay = frequencyDay;
        this.endTime = endTime;
        this.times = times;
    }

    public int getRemindMode() {
        return remindMode;
    }

    public int getFrequencyDay() {
        return frequencyDay;
    }

    public String getEndTime() {
        return endTime;
    }

    public String[] getTimes() {
        return times;
    }
}
