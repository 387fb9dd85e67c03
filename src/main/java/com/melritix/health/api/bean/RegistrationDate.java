/*
 * Serializable bean for one day's registration offer: cost, date, an int hao_type, hospital name,
 * a string type and a list of RegistrationTime slots. Each slot carries its own code, number, time
 * and Doctor, plus a reference back to its parent RegistrationDate. Every member is a plain getter
 * or setter with no validation, so nulls pass through unchanged.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 就诊信息类
 */
public class RegistrationDate implements Serializable{

    private String cost;
    private String date;
    private int hao_type;
    private String hos_name;

    /**
     * Time slots for this date. setList does not fill in each slot's registrationDate, so callers
     * must link each slot back themselves when they need it.
     */
    private List<RegistrationTime> list;
    private String type;

    public String getCost() {
        return cost;
    }

    public String getDate() {
        return date;
    }

    public int getHao_type() {
        return hao_type;
    }

    public String getHos_name() {
        return hos_name;
    }

    public List<RegistrationTime> getList() {
        return list;
    }

    public String getType() {
        return type;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHao_type(int hao_type) {
        this.hao_type = hao_type;
    }

    public void setHos_name(String hos_name) {
        this.hos_name = hos_name;
    }

    public void setList(List<RegistrationTime> list) {
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Java serialization of a slot also writes its Doctor and its parent date, so a non-null
     * Doctor must itself be serializable. The cycle between parent and slot is handled by the
     * serialization stream.
     */
    public static class RegistrationTime implements Serializable{
        private String code;

        private Doctor doctor;
        private String no;

        public RegistrationDate getRegistrationDate() {
            return registrationDate;
        }

        public void setRegistrationDate(RegistrationDate registrationDate) {
            this.registrationDate = registrationDate;
        }

        /**
         * Back reference to the owning date. It is only ever set through setRegistrationDate.
         */
        private RegistrationDate registrationDate;
        private String time;

        public String getCode() {
            return code;
        }

        public Doctor getDoctor() {
            return doctor;
        }

        public String getNo() {
            return no;
        }

        public String getTime() {
            return time;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDoctor(Doctor doctor) {
            this.doctor = doctor;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Nothing in this class reads these constants. Callers compare values against them.
     */
    public static class Type{
        //1=充足，2=紧张，3=暂停,
        public static final int FULL = 1;
        public static final int HAVE = 2;
        public static final int STOP = 3;
    }
}
