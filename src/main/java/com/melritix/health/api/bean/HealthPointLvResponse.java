/*
 * Carries the user's score status together with a level table held as HealthPointLv rows. The
 * types are mixed: h_score, nextHscore and nowLevel are Strings, the two nextSign values are
 * doubles and the row scores are ints. Comparing the user's score with a row therefore needs
 * parsing first. Nothing here sorts or searches the list; it is returned exactly as set.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class HealthPointLvResponse {

    /**
     * h_score : 120
     * list : [{"h_score":120,"level":0},{"h_score":420,"level":1},{"h_score":720,"level":2},{"h_score":1260,"level":3},{"h_score":1980,"level":4},{"h_score":2880,"level":5},{"h_score":3960,"level":6},{"h_score":5220,"level":7},{"h_score":6660,"level":8},{"h_score":8280,"level":9},{"h_score":10080,"level":10},{"h_score":12060,"level":11},{"h_score":14220,"level":12},{"h_score":16560,"level":13},{"h_score":19080,"level":14},{"h_score":21780,"level":15},{"h_score":24660,"level":16},{"h_score":27720,"level":17},{"h_score":30960,"level":18},{"h_score":34380,"level":19},{"h_score":37980,"level":20}]
     * nextHscore : 420
     * nextSignHscore : 4.9
     * nextSignScore : 5.7
     * nowLevel : 9
     */

    private String h_score;
    /**
     * Held as text, so it must be parsed before comparing with a row's int h_score. Example:
     * Integer.parseInt("420") gives 420, while null or empty text throws NumberFormatException.
     */
    private String nextHscore;
    /**
     * Both nextSign values are doubles, so fractions such as 4.9 survive; converting them to int
     * would drop the .9.
     */
    private double nextSignHscore;
    private double nextSignScore;
    private String nowLevel;
    /**
     * h_score : 120
     * level : 0
     */

    private List<HealthPointLv> list;

    public String getH_score() {
        return h_score;
    }

    public List<HealthPointLv> getList() {
        return list;
    }

    public String getNextHscore() {
        return nextHscore;
    }

    public double getNextSignHscore() {
        return nextSignHscore;
    }

    public double getNextSignScore() {
        return nextSignScore;
    }

    public String getNowLevel() {
        return nowLevel;
    }

    public void setH_score(String h_score) {
        this.h_score = h_score;
    }

    public void setList(List<HealthPointLv> list) {
        this.list = list;
    }

    public void setNextHscore(String nextHscore) {
        this.nextHscore = nextHscore;
    }

    public void setNextSignHscore(double nextSignHscore) {
        this.nextSignHscore = nextSignHscore;
    }

    public void setNextSignScore(double nextSignScore) {
        this.nextSignScore = nextSignScore;
    }

    public void setNowLevel(String nowLevel) {
        this.nowLevel = nowLevel;
    }

}
