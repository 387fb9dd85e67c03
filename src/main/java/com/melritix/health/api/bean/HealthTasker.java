/*
 * Holds a score and a count of undone tasks, both as Strings, so any numeric check, even against
 * zero, needs parsing first.
 */
package com.melritix.health.api.bean;

public class HealthTasker {

    /**
     * h_score : 2700
     * undone_task_num : 1
     */

    private String h_score;
    private String undone_task_num;

    public String getH_score() {
        return h_score;
    }

    public String getUndone_task_num() {
        return undone_task_num;
    }

    public void setH_score(String h_score) {
        this.h_score = h_score;
    }

    public void setUndone_task_num(String undone_task_num) {
        this.undone_task_num = undone_task_num;
    }
}
