/*
 * Describes one doctor as a Serializable bean: text fields for name, code, post, skill and more,
 * plus a Department object for the doctor's department. The empty constructor is for setter-based
 * filling; the four-argument one sets the doctor's name and code and builds a Department from a
 * department name and code. There are two department fields: department is a plain String that the
 * four-argument constructor leaves null, while departmentInfo holds the object, so callers must
 * know which one their source filled.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * 科室内医生model
 */
public class Doctor implements Serializable {
    private static final long serialVersionUID = 1L;

    private String img_url;
    private String code;
    private String description;
    private String department;
    private String date;
    /**
     * Department is Serializable too, so a Doctor with departmentInfo set can still be serialized
     * whole.
     */
    private Department departmentInfo;
    private String post;
    private String skill;
    private String hao_type;
    private String name;
    private String hos_name;

    public Doctor() {
    }

    /**
     * The order is department name, department code, then doctor name, doctor code; all four are
     * Strings, so swapping the pairs compiles but stores the values in the wrong fields.
     */
    public Doctor(String departmentName, String departmentCode, String name, String code) {
        this.name = name;
        this.code = code;

        // The new Department has no stationId, and the String department field is not set here.
        Department department = new Department();
        department.setName(departmentName);
        department.setCode(departmentCode);
        // Goes through the setter rather than assigning the field, so any change to
        // setDepartmentInfo also applies here.
        setDepartmentInfo(department);
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public String getDepartment() {
        return department;
    }

    public Department getDepartmentInfo() {
        return departmentInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getHao_type() {
        return hao_type;
    }

    public String getHos_name() {
        return hos_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }

    public String getSkill() {
        return skill;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartmentInfo(Department departmentInfo) {
        this.departmentInfo = departmentInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHao_type(String hao_type) {
        this.hao_type = hao_type;
    }

    public void setHos_name(String hos_name) {
        this.hos_name = hos_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
