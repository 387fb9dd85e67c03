package com.melritix.health.api.bean;

/**
 * A doctor's satisfaction summary: the number of ratings and the level (average stars).
 */
public class DoctorSatisfaction {
    private int count;
    private float level;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }
}
