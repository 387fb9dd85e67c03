/*
 * Serializable bean for one task within a health plan, with string fields and a link back to its
 * HealthPlanInfo. Push and finish states are kept as strings: isPushOn and isFinish return true
 * only for "1", and setIsPushOn and setIsFinish write "1" or "0". The string getters and the
 * boolean accessors therefore always read the same field.
 */
package com.melritix.health.api.modules.healthPlan.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 健康方案任务
 */

public class HealthPlanTaskInfo implements Serializable{

    private String dd ;
    private String detail_url ;
    private String has_finish ;
    private String mm ;
    private String push_on ;
    private String task_id ;
    private String title ;

    /**
     * Link to the owning plan, set through setHealthPlanInfo; since the field is not transient,
     * serializing a task also writes the linked plan with its task list.
     */
    private HealthPlanInfo healthPlanInfo;

    /**
     * Null or empty push_on counts as off; e.g. "1" gives true, while "0" or "on" give false.
     */
    public boolean isPushOn(){
        if(TextUtils.isEmpty(push_on ))
            return false;
        else
            return push_on .equals("1");
    }

    public void setIsPushOn(boolean on){
        push_on = on?"1":"0";
    }

    /**
     * Same rule as isPushOn: only "1" means finished, and null or empty is false.
     */
    public boolean isFinish(){
        if(TextUtils.isEmpty(has_finish ))
            return false;
        else
            return has_finish .equals("1");
    }

    /**
     * setIsFinish(false) writes "0", not null, so getHas_finish() then returns "0".
     */
    public void setIsFinish(boolean finish){
        has_finish = finish?"1":"0";
    }

    public String getDd ()
    {
        return dd ;
    }

    public void setDd (String dd )
    {
        this.dd  = dd ;
    }

    public String getDetail_url ()
    {
        return detail_url ;
    }

    public void setDetail_url (String detail_url )
    {
        this.detail_url  = detail_url ;
    }

    public String getHas_finish ()
    {
        return has_finish ;
    }

    public void setHas_finish (String has_finish )
    {
        this.has_finish  = has_finish ;
    }

    public String getMm ()
    {
        return mm ;
    }

    public void setMm (String mm )
    {
        this.mm  = mm ;
    }

    public String getPush_on ()
    {
        return push_on ;
    }

    public void setPush_on (String push_on )
    {
        this.push_on  = push_on ;
    }

    public String getTask_id ()
    {
        return task_id ;
    }

    public void setTask_id (String task_id )
    {
        this.task_id  = task_id ;
    }

    public String getTitle ()
    {
        return title ;
    }

    public void setTitle (String title )
    {
        this.title  = title ;
    }

    public HealthPlanInfo getHealthPlanInfo() {
        return healthPlanInfo;
    }

    public void setHealthPlanInfo(HealthPlanInfo healthPlanInfo) {
        this.healthPlanInfo = healthPlanInfo;
    }

}
