/*
 * Serializable bean for one health plan in a list, holding the API's fields as strings plus the
 * plan's task list. Join state lives in the has_join string: isJoin reads "1" as joined, and
 * setIsJoin writes "1" or "0". The other getters and setters pass values straight through, so
 * counts and day numbers stay unparsed strings.
 */
package com.melritix.health.api.modules.healthPlan.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 健康方案列表item
 */

public class HealthPlanInfo implements Serializable {
    private String detail_url ;
    private String finish_day ;
    private String has_join ;
    private String id ;
    private String img_url ;
    private String join_count ;
    /**
     * Tasks of this plan; null until set, and the setter stores the given list reference.
     */
    private java.util.List<HealthPlanTaskInfo> task_list ;
    private String title ;
    private String total_day ;

    public String getDetail_url ()
    {
        return detail_url ;
    }

    /**
     * Null or empty has_join is false without calling equals; e.g. "1" gives true, while "0" or
     * "true" give false.
     */
    public boolean isJoin(){
        if(TextUtils.isEmpty(has_join ))
            return false;
        else
            return has_join .equals("1");
    }

    /**
     * Writes the same encoding isJoin reads, so setIsJoin(true) makes getHas_join() return "1".
     */
    public void setIsJoin(boolean join){
        has_join = join?"1":"0";
    }

    public void setDetail_url (String detail_url )
    {
        this.detail_url  = detail_url ;
    }

    public String getFinish_day ()
    {
        return finish_day ;
    }

    public void setFinish_day (String finish_day )
    {
        this.finish_day  = finish_day ;
    }

    public String getHas_join ()
    {
        return has_join ;
    }

    public void setHas_join (String has_join )
    {
        this.has_join  = has_join ;
    }

    public String getId ()
    {
        return id ;
    }

    public void setId (String id )
    {
        this.id  = id ;
    }

    public String getImg_url ()
    {
        return img_url ;
    }

    public void setImg_url (String img_url )
    {
        this.img_url  = img_url ;
    }

    public String getJoin_count ()
    {
        return join_count ;
    }

    public void setJoin_count (String join_count )
    {
        this.join_count  = join_count ;
    }

    public java.util.List<HealthPlanTaskInfo> getTask_list ()
    {
        return task_list ;
    }

    public void setTask_list (java.util.List<HealthPlanTaskInfo> task_list )
    {
        this.task_list  = task_list ;
    }

    public String getTitle ()
    {
        return title ;
    }

    public void setTitle (String title )
    {
        this.title  = title ;
    }

    public String getTotal_day ()
    {
        return total_day ;
    }

    public void setTotal_day (String total_day )
    {
        this.total_day  = total_day ;
    }

}
