/*
 * Holds one network-speed record as plain properties with getters and setters and no logic. It
 * implements Serializable so it can be passed wherever Java serialization is used.
 */
package com.melritix.health.api.modules.user.bean;

import java.io.Serializable;

public class NetworkSpeed implements Serializable {
    /**
     * Times and the speed values are kept as Strings, while rx, tx and remain_time are longs. This
     * class fixes no unit for any of them.
     */
    private String end_time;
    private boolean is_speed;
    private String next_speed_level;
    private String next_up_speed;
    private long remain_time;
    private long rx;
    private String start_time;
    private long tx;
    private String now_up_speed;

    public String getEnd_time() {
        return end_time;
    }

    public String getNext_speed_level() {
        return next_speed_level;
    }

    public String getNext_up_speed() {
        return next_up_speed;
    }

    public String getNow_up_speed() {
        return now_up_speed;
    }

    public long getRemain_time() {
        return remain_time;
    }

    public long getRx() {
        return rx;
    }

    public String getStart_time() {
        return start_time;
    }

    public long getTx() {
        return tx;
    }

    /**
     * The getter for is_speed is named is_speed() rather than a get or isIs form, while its setter
     * is setIs_speed.
     */
    public boolean is_speed() {
        return is_speed;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setIs_speed(boolean is_speed) {
        this.is_speed = is_speed;
    }

    public void setNext_speed_level(String next_speed_level) {
        this.next_speed_level = next_speed_level;
    }

    public void setNext_up_speed(String next_up_speed) {
        this.next_up_speed = next_up_speed;
    }

    public void setNow_up_speed(String now_up_speed) {
        this.now_up_speed = now_up_speed;
    }

    public void setRemain_time(long remain_time) {
        this.remain_time = remain_time;
    }

    public void setRx(long rx) {
        this.rx = rx;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTx(long tx) {
        this.tx = tx;
    }

}
