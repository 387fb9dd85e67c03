/*
 * Fixed set of three report kinds, each holding a code and a display name and exposed as static
 * instances. The private constructor stops outside code from making more, so instances can be
 * compared with ==.
 */
package com.garlevel.app.healthmanage.bean;

/**
 * Description: 体检报告的类型
 */
public class PhysicalReportType {

    public static final PhysicalReportType EXAMINATION = new PhysicalReportType(2, "体检报告");

    public static final PhysicalReportType GENE = new PhysicalReportType(3, "基因检测报告");

    public static final PhysicalReportType FITNESS = new PhysicalReportType(5, "体适能报告");


    private int code;
    private String name;

    private PhysicalReportType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Unknown codes fall back to EXAMINATION; for example code 4 or 0 returns the code-2 instance,
     * and getCode then reports 2, not the input.
     */
    public static PhysicalReportType getPhysicalReportType(int code) {
        switch (code) {
            case 2:
                return EXAMINATION;
            case 3:
                return GENE;
            case 5:
                return FITNESS;
            default:
                return EXAMINATION;
        }
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Returns the display name, so the instance can be shown directly wherever toString is
        // used.
        return name;
    }
}
