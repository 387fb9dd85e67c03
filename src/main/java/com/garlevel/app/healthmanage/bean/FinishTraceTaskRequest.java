/*
 * Carries the figures of a finished trace task: calorie, distance, lastTime, path link, speed and
 * two task ids, each stored as given with no checks.
 */
package com.garlevel.app.healthmanage.bean;

public class FinishTraceTaskRequest
{
    private int calorie;
    /**
     * The measures use different types: distance is a float, lastTime a long and speed a String.
     * No unit conversion or formatting happens here.
     */
    private float distance;
    private long lastTime;
    private String pathUrl;
    private String speed;
    /**
     * taskId and userTaskId are independent ints that both read 0 until set, and nothing links one
     * to the other.
     */
    private int taskId;
    private int userTaskId;


    public int getCalorie()
    {
        return calorie;
    }


    public float getDistance()
    {
        return distance;
    }


    public long getLastTime()
    {
        return lastTime;
    }


    public String getPathUrl()
    {
        return pathUrl;
    }


    public String getSpeed()
    {
        return speed;
    }


    public int getTaskId()
    {
        return taskId;
    }


    public int getUserTaskId()
    {
        return userTaskId;
    }


    public void setCalorie( int calorie )
    {
        this.calorie = calorie;
    }


    public void setDistance( float distance )
    {
        this.distance = distance;
    }


    public void setLastTime( long lastTime )
    {
        this.lastTime = lastTime;
    }


    public void setPathUrl( String pathUrl )
    {
        this.pathUrl = pathUrl;
    }


    public void setSpeed( String speed )
    {
        this.speed = speed;
    }


    public void setTaskId( int taskId )
    {
        this.taskId = taskId;
    }


    public void setUserTaskId( int userTaskId )
    {
        this.userTaskId = userTaskId;
    }
}
