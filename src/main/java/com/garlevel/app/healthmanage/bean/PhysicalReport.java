/*
 * Serializable record of one uploaded report, with integer codes for format, status, type,
 * analysis state and relation. Display helpers turn analysisStatus into a color, an icon and a
 * label, and turn relation into a label. Both fields are Integer and may be null, so each helper
 * tests for null before comparing, because == against an int constant unboxes the value.
 * UserInfoBean rides along inside and is serialized with the report.
 */
package com.garlevel.app.healthmanage.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.garlevel.app.healthmanage.R;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 体检报告
 */
public class PhysicalReport implements Serializable {

    /**
     * Changing this value makes earlier serialized PhysicalReport data fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4574331929628124591L;
    /**
     * Codes compared with analysisStatus by the helpers below; 3 and any other unlisted value get
     * the gray color, no icon and an empty name.
     */
    public static final int ANALYSIS_STATUS_INTERPRETATION = 0;
    public static final int ANALYSIS_STATUS_INTERPRETATION_NOW = 1;
    public static final int ANALYSIS_STATUS_INTERPRETED = 2;
    public static final int ANALYSIS_STATUS_INVALID = 4;
    /**
     * 电话解读
     */
    public static final int ANALYSIS_TYPE_PHONE = 3;
    /**
     * 文字解读
     */
    public static final int ANALYSIS_TYPE_TEXT = 2;

    /**
     * Codes for reportFormat, reportStatus and reportType; they are plain ints, the setters accept
     * any value, and groups overlap (4 is both REPORT_STATUS_EVALUATED and
     * ANALYSIS_STATUS_INVALID), so compare only within the matching field.
     */
    public static final int REPORT_FORMAT_EXCEL = 3;
    public static final int REPORT_FORMAT_IMAGE = 1;
    public static final int REPORT_FORMAT_OCR = 5;
    public static final int REPORT_FORMAT_PDF = 2;
    public static final int REPORT_FORMAT_STRUCTURE = 4;
    public static final int REPORT_STATUS_EVALUATED = 4;
    public static final int REPORT_STATUS_EVALUATION = 3;
    public static final int REPORT_STATUS_FINISHING = 2;
    public static final int REPORT_STATUS_UPLOADED = 1;
    public static final int REPORT_TYPE_AGILITY = 5;
    public static final int REPORT_TYPE_EXAMINATION = 2;
    public static final int REPORT_TYPE_GENE = 3;

    /**
     * Accessed through isIsNewReport and setIsNewReport rather than the usual isNewReport pair.
     */
    private boolean isNewReport;
    /**
     * 解读状态。1：解读中，2：已解读，4：无法解读
     */
    private Integer analysisStatus;
    /**
     * 解读状态的列表
     */
    private List<Integer> analysisStatusList;
    /**
     * 解读状态名称列表
     */
    private List<String> analysisStatusNameList;
    /**
     * 与体检人关系。0：本人，1：配偶，2：父母，3：子女
     */
    private Integer relation;
    /**
     * 体检时间
     */
    private String examinationDay;
    /**
     * 报告上传时间
     */
    private String gmtCreatetime;
    /**
     * 解读信息列表
     */
    private List<ReportInterpretationInfo> analysisList;
    /**
     * 报告格式 1：图片，2:PDF，3:excel,4:结构化的exl,5:OCR
     */
    private int reportFormat;
    /**
     * 上传人合法性参数
     */
    private String reportCode;
    /**
     * 体检报告来源
     */
    private String reportFrom;
    /**
     * 体检报告id
     */
    private int reportId;
    /**
     * 体检报告状态 1：已上传报告，2：解读补充中，3：进行风险评估，4：风险评估完成
     */
    private int reportStatus;
    /**
     * 体检报告名称
     */
    private String reportTitle;
    /**
     * 体检报告类型 2：体检报告，3：基因报告，5：体适能报告
     */
    private int reportType;
    /**
     * 体检报告链接
     */
    private String reportUrl;
    /**
     * 用户id
     */
    private long userId;
    /**
     * 导入报告的用户信息
     */
    private UserInfoBean userInfo;
    /**
     * 网页地址
     */
    private String webUrl;

    /**
     * Serializing the report also serializes this list and each element, so every element must be
     * Serializable too.
     */
    public List<ReportInterpretationInfo> getAnalysisList() {
        return analysisList;
    }

    public Integer getAnalysisStatus() {
        // A null status becomes -1, so callers can compare the result with int constants without
        // unboxing null; -1 matches none of the ANALYSIS_STATUS_ constants.
        return analysisStatus == null ? -1 : analysisStatus;
    }

    public int getAnalysisStatusColor(Context context) {
        int colorId = R.color.hm_text_gray;

        // Must stay ahead of the comparisons, which unbox analysisStatus and would throw
        // NullPointerException on null.
        if (analysisStatus == null) {
            return ContextCompat.getColor(context, colorId);
        }

        // Only code 1 turns green and only code 4 turns black; 0, 2 and unlisted codes keep the
        // gray default. Example: status 1 sets colorId to green5, which ContextCompat resolves
        // through the given context.
        if (analysisStatus == ANALYSIS_STATUS_INTERPRETATION) {
            colorId = R.color.hm_text_gray;
        } else if (analysisStatus == ANALYSIS_STATUS_INTERPRETATION_NOW) {
            colorId = R.color.green5;
        } else if (analysisStatus == ANALYSIS_STATUS_INTERPRETED) {
            colorId = R.color.hm_text_gray;
        } else if (analysisStatus == ANALYSIS_STATUS_INVALID) {
            colorId = R.color.hm_text_black;
        }

        return ContextCompat.getColor(context, colorId);
    }

    public Drawable getAnalysisStatusDrawable(Context context) {
        // Returns null for a null status, for 0, for 2 and for unlisted codes, so callers must
        // handle a missing icon; only 1 and 4 load a drawable.
        if (analysisStatus == null) {
            return null;
        }

        int drawableId;

        if (analysisStatus == ANALYSIS_STATUS_INTERPRETATION) {
            return null;
        } else if (analysisStatus == ANALYSIS_STATUS_INTERPRETATION_NOW) {
            drawableId = R.drawable.icon_report_status_analyzing;
        } else if (analysisStatus == ANALYSIS_STATUS_INTERPRETED) {
            return null;
        } else if (analysisStatus == ANALYSIS_STATUS_INVALID) {
            drawableId = R.drawable.icon_report_status_invalid;
        } else {
            return null;
        }

        return ContextCompat.getDrawable(context, drawableId);
    }

    public List<Integer> getAnalysisStatusList() {
        return analysisStatusList;
    }

    public String getAnalysisStatusName() {
        // Gives an empty string rather than null for a missing status, so the result can be shown
        // directly.
        if (analysisStatus == null) {
            return "";
        }

        // Code 0 and unlisted codes also give an empty string, so only 1, 2 and 4 produce visible
        // text.
        if (analysisStatus == ANALYSIS_STATUS_INTERPRETATION) {
            return "";
        } else if (analysisStatus == ANALYSIS_STATUS_INTERPRETATION_NOW) {
            return "解读中";
        } else if (analysisStatus == ANALYSIS_STATUS_INTERPRETED) {
            return "已解读";
        } else if (analysisStatus == ANALYSIS_STATUS_INVALID) {
            return "无法解读 ";
        }

        return "";
    }

    public List<String> getAnalysisStatusNameList() {
        return analysisStatusNameList;
    }

    public String getExaminationDay() {
        return examinationDay;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public boolean isIsNewReport() {
        return isNewReport;
    }

    public Integer getRelation() {
        return relation;
    }

    public String getRelationName() {
        // Maps codes 0 to 3 to labels; null and any other code, such as 4 or -1, give an empty
        // string. The null test must come first because the later comparisons unbox relation.
        if (relation == null) {
            return "";
        } else if (relation == 0) {
            return "本人";
        } else if (relation == 1) {
            return "配偶";
        } else if (relation == 2) {
            return "父母";
        } else if (relation == 3) {
            return "子女";
        } else {
            return "";
        }
    }

    public String getReportCode() {
        return reportCode;
    }

    public int getReportFormat() {
        return reportFormat;
    }

    public String getReportFrom() {
        return reportFrom;
    }

    public int getReportId() {
        return reportId;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public int getReportType() {
        return reportType;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public long getUserId() {
        return userId;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isSelfUpload() {
        // Calls equals on the literal, so a null reportFrom gives false instead of throwing; the
        // match is exact, so extra whitespace or any other label also gives false.
        return "自主上传".equals(reportFrom);
    }

    public void setAnalysisList(List<ReportInterpretationInfo> analysisList) {
        this.analysisList = analysisList;
    }

    public void setAnalysisStatus(Integer analysisStatus) {
        this.analysisStatus = analysisStatus;
    }

    public void setAnalysisStatusList(List<Integer> analysisStatusList) {
        this.analysisStatusList = analysisStatusList;
    }

    public void setAnalysisStatusNameList(List<String> analysisStatusNameList) {
        this.analysisStatusNameList = analysisStatusNameList;
    }

    public void setExaminationDay(String examinationDay) {
        this.examinationDay = examinationDay;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public void setIsNewReport(boolean newReport) {
        isNewReport = newReport;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setReportFormat(int reportFormat) {
        this.reportFormat = reportFormat;
    }

    public void setReportFrom(String reportFrom) {
        this.reportFrom = reportFrom;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Needs its own Serializable marker and serialVersionUID, because serializing a PhysicalReport
     * also serializes this field and a non-serializable class here would fail with
     * NotSerializableException. Its examinationDay is a long while the outer class keeps a String,
     * so copying between them needs conversion.
     */
    public static class UserInfoBean implements Serializable {
        private static final long serialVersionUID = 421702264951620298L;
        /**
         * 生日
         */
        private long birthday;
        /**
         * 体检日期
         */
        private long examinationDay;
        /**
         * 性别
         */
        private int sex;
        /**
         * 用户名
         */
        private String userName;

        public long getBirthday() {
            return birthday;
        }

        public long getExaminationDay() {
            return examinationDay;
        }

        public int getSex() {
            return sex;
        }

        public String getUserName() {
            return userName;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public void setExaminationDay(long examinationDay) {
            this.examinationDay = examinationDay;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

}
