/*
 * Carries a sign-in record: a list of per-day entries plus a count of signed days. Each entry
 * keeps a date string, two float scores and an int sign flag.
 */
package com.melritix.health.api.modules.user.bean;

import java.util.List;

public class SignInInfo{
    /**
     * This field is null until setList is called. getList returns the stored list itself, so
     * changes made through it change this object.
     */
    private List<SignInItemInfo> list;
    private int sign_days;

    public List<SignInItemInfo> getList() {
        return list;
    }

    public int getSign_days() {
        return sign_days;
    }

    public void setList(List<SignInItemInfo> list) {
        this.list = list;
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
    }

    public static class SignInItemInfo {
        private String date;
        private float h_score;
        private int is_sign;
        private float score;

        public String getDate() {
            return date;
        }

        public float getH_score() {
            return h_score;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public float getScore() {
            return score;
        }

        /**
         * Only is_sign equal to 1 counts as signed; 0 and any other number give false.
         */
        public boolean isSignIn() {
            return is_sign == 1;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setH_score(float h_score) {
            this.h_score = h_score;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
