/*
 * Holds one report-interpretation record as plain mutable fields. It records who interpreted the
 * report, the result text, status and type codes, and feedback and modify times as strings. It
 * also keeps a phone number and a reservation date with a separate integer reservation time.
 * Callers fill it through setters and read it through getters; nothing is validated or derived,
 * and unset fields stay null or zero.
 */
package com.garlevel.app.healthmanage.bean;

import java.io.Serializable;

public class ReportInterpretationInfo implements Serializable {

	/**
	 * Fixed so that Java serialization of instances keeps matching across builds while the field
	 * layout stays compatible; changing it makes previously serialized forms fail to load.
	 */
	private static final long serialVersionUID = 5127043421446833978L;
	/** 解读师 */
    private long analysisOperator;

    /** 解读结果 */
    private String analysisResult;

    /** 解读状态 */
    private int analysisStatus;

    /** 解读结果反馈时间 */
    private String analysisTime;

    /** 解读类型 */
    private int analysisType;

    /** 修改时间 */
    private String modifyTime;

    /** 手机号 */
    private String phone;


    /**  预约日期 */
    private String reserveDate;

    /** 预约时间 */
    private int reserveDateTime;

    public long getAnalysisOperator() {
        return analysisOperator;
    }

    public String getAnalysisResult() {
        return analysisResult;
    }

    public int getAnalysisStatus() {
        return analysisStatus;
    }

    public String getAnalysisTime() {
        return analysisTime;
    }

    public int getAnalysisType() {
        return analysisType;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    /**
     * Returns the reservation time as an int, kept apart from the string reserveDate; combining
     * the two is left to the caller.
     */
    public int getReserveDateTime() {
        return reserveDateTime;
    }

    /**
     * Takes the interpreter as a long value rather than a name; an unset record reports 0.
     */
    public void setAnalysisOperator(long analysisOperator) {
        this.analysisOperator = analysisOperator;
    }

    public void setAnalysisResult(String analysisResult) {
        this.analysisResult = analysisResult;
    }

    public void setAnalysisStatus(int analysisStatus) {
        this.analysisStatus = analysisStatus;
    }

    public void setAnalysisTime(String analysisTime) {
        this.analysisTime = analysisTime;
    }

    public void setAnalysisType(int analysisType) {
        this.analysisType = analysisType;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public void setReserveDateTime(int reserveDateTime) {
        this.reserveDateTime = reserveDateTime;
    }

}
