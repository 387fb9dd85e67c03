/*
 * Holds one medical record kept on the device, together with its retry count and status. It
 * converts that record into the two shapes other code reads: MedicalRecord and ReportResponseBean.
 * Identity comes only from the nullable database key _id, which is separate from the id field that
 * is copied into MedicalRecord. LocalMedicalRecordBeanDao fills instances through the full
 * constructor or the setters, and reads them back through the getters.
 */
package com.garlevel.app.healthmanage.bean;

public class LocalMedicalRecordBean {

    /**
     * Values for the status field. Nothing in this class checks status against them, so any int
     * can be stored.
     */
    public static final int STATUS_WAITE = 0;
    public static final int STATUS_OK = 1;

    /**
     * Nullable row key. It is null until the DAO writes the SQLite row id back after an insert,
     * and it is the only field that equals and hashCode look at.
     */
    private Long _id;

    /**
     * Record id kept apart from _id. It is stored in the NOT NULL column ID, is 0 by default, and
     * is copied into MedicalRecord by getMedicalRecord.
     */
    private long id;
    /**
     * 医院名
     */
    private String stationName;
    /**
     * 科室
     */
    private String department;
    /**
     * 就诊时间
     */
    private String treatmentTime;
    /**
     * 时间
     */
    private long ctime;

    /**
     * 图片文件夹
     */
    private String imageFolder;

    /**
     * 所属用户
     */
    private String userId;

    /**
     * Carried through unchanged into both converted beans.
     */
    private String callbackParam;

    /**
     * 重试次数
     */
    private int retryNum;

    /**
     * 状态
     * 0-STATUS_WAITE
     * 1-STATUS_OK
     */
    private int status;

    /**
     * Two beans are equal only when they have exactly the same class and equal _id values, or both
     * _id values are null. Content fields are ignored, so two unsaved beans with different data
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o || !getClass().equals(o.getClass())) {
            return false;
        }

        LocalMedicalRecordBean b = (LocalMedicalRecordBean) o;

        return _id == null ? b.get_id() == null : _id.equals(b.get_id());
    }

    /**
     * Stays consistent with equals: a null _id hashes to 0, otherwise the Long's own hash is used.
     */
    @Override
    public int hashCode() {
        return _id == null ? 0 : _id.hashCode();
    }

    /**
     * The parameter order matches the column order 0..10 that LocalMedicalRecordBeanDao.readEntity
     * passes in. Any reordering here must be mirrored there.
     */
    public LocalMedicalRecordBean(Long _id, long id, String stationName,
            String department, String treatmentTime, long ctime,
            String imageFolder, String userId, String callbackParam,
            int retryNum, int status) {
        this._id = _id;
        this.id = id;
        this.stationName = stationName;
        this.department = department;
        this.treatmentTime = treatmentTime;
        this.ctime = ctime;
        this.imageFolder = imageFolder;
        this.userId = userId;
        this.callbackParam = callbackParam;
        this.retryNum = retryNum;
        this.status = status;
    }

    public LocalMedicalRecordBean() {
    }

    public String getCallbackParam() {
        return callbackParam;
    }

    public long getCtime() {
        return ctime;
    }

    public String getDepartment() {
        return department;
    }

    public long getId() {
        return id;
    }

    public String getImageFolder() {
        return imageFolder;
    }

    /**
     * Copies id, stationName, department, treatmentTime and callbackParam only. imgList stays
     * unset on the new MedicalRecord, and imageFolder, userId, ctime, retryNum and status are not
     * carried over.
     */
    public MedicalRecord getMedicalRecord() {

        MedicalRecord medicalRecord = new MedicalRecord();
        medicalRecord.setId(this.id);
        medicalRecord.setStationName(this.stationName);
        medicalRecord.setDepartment(this.department);
        medicalRecord.setTreatmentTime(this.treatmentTime);
        medicalRecord.setCallbackParam(callbackParam);

        return medicalRecord;
    }

    /**
     * treatmentName joins stationName, department and "病历" with no separator, so "A" and "B" give
     * "AB病历"; a null field becomes the text "null". No id is set, and imageFolder is passed where
     * the MedicalRecord version passes imgList.
     */
    public ReportResponseBean getReportResponseBean() {

        ReportResponseBean medicalRecord = new ReportResponseBean();
        medicalRecord.setTreatmentName(this.stationName + this.department + "病历");
        medicalRecord.setStationName(this.stationName);
        medicalRecord.setDepartment(this.department);
        medicalRecord.setTreatmentTime(this.treatmentTime);
        medicalRecord.setImageFolder(this.imageFolder);
        medicalRecord.setCallbackParam(callbackParam);

        return medicalRecord;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public String getStationName() {
        return stationName;
    }

    public int getStatus() {
        return status;
    }

    public String getTreatmentTime() {
        return treatmentTime;
    }

    public String getUserId() {
        return userId;
    }

    public Long get_id() {
        return _id;
    }

    public void setCallbackParam(String callbackParam) {
        this.callbackParam = callbackParam;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageFolder(String imageFolder) {
        this.imageFolder = imageFolder;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTreatmentTime(String treatmentTime) {
        this.treatmentTime = treatmentTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
