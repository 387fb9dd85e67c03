/*
 * Holds one exercise record: creation time and task name as strings, a record id, a movement type
 * code, a movement value and a user id. It is a plain getter-setter holder with no derived values.
 */
package com.garlevel.app.healthmanage.bean;

public class RunRecord {

    /** createTime 时间 */
    private String createTime;

    private int id;

    private int moveType;

    /**
     * Movement value is stored as a string, so any numeric use needs parsing by the reader, which
     * must cope with null and non-numeric text.
     */
    private String moveValue;

    /** taskName 任务名称 */
    private String taskName;

    private long userId;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getMoveType() {
        return moveType;
    }

    public String getMoveValue() {
        return moveValue;
    }

    public String getTaskName() {
        return taskName;
    }

    public long getUserId() {
        return userId;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setMoveType(final int moveType) {
        this.moveType = moveType;
    }

    public void setMoveValue(final String moveValue) {
        this.moveValue = moveValue;
    }

    public void setTaskName(final String taskName) {
        this.taskName = taskName;
    }

    public void setUserId(final long userId) {
        this.userId = userId;
    }
}
