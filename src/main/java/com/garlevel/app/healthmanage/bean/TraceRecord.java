/*
 * Holds one recorded movement session with its task name and type, movement kind, calorie and coin
 * counts, distance, speed, times and a path URL. Values are only stored and returned, and nothing
 * here computes or checks them.
 */
package com.garlevel.app.healthmanage.bean;

public class TraceRecord {

    public static final int MOVE_TYPE_WALK_TIME = 1;//走路记时
    /**
     * Walking measured by distance, the counterpart to walk timing.
     */
    public static final int MOVE_TYPE_WALK_DISTANCE = 2;
    public static final int MOVE_TYPE_RUN_TIME = 3;//跑步计时
    /**
     * Running measured by distance.
     */
    public static final int MOVE_TYPE_RUN_DISTANCE = 4;

    private int calorie;
    private int coins;
    private String createTime;
    /**
     * Distance and speed are strings, so any number format or unit comes in with the value and is
     * not parsed here.
     */
    private String distance;
    private String lastTime;
    private String pathUrl;
    private String speed;
    private String taskName;
    private int taskType;
    /**
     * A plain int: nothing restricts it to the four MOVE_TYPE values, and an unset record reads 0,
     * which matches none of them.
     */
    private int moveType;

    public int getCalorie() {
        return calorie;
    }

    public int getCoins() {
        return coins;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getMoveType() {
        return moveType;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setMoveType(int moveType) {
        this.moveType = moveType;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
