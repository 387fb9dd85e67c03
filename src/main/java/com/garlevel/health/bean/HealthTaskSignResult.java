/*
 * Sign-in result: current and next score and h_score, plus the day count.
 */
package com.garlevel.health.bean;

public class HealthTaskSignResult {

    public int score;
    public int h_score;
    public int next_score;
    public int next_h_score;
    public int day_count;//签到天数
}
