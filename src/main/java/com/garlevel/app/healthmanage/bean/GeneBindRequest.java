/*
 * Holds the fields of a gene bind request (area code, birthday, equipment id, real name and sex),
 * stored as given with no checks.
 */
package com.garlevel.app.healthmanage.bean;

public class GeneBindRequest
{
    /**
     * areaCode is an int here, whereas ExaminationRequest keeps its areaCode as a String.
     */
    private int areaCode;
    /**
     * birthday is kept as a String, and no date parsing or format check happens in this class.
     */
    private String birthday;
    private String equipmentId;
    private String realName;
    private int sex;


    public int getAreaCode()
    {
        return areaCode;
    }


    public String getBirthday()
    {
        return birthday;
    }


    public String getEquipmentId()
    {
        return equipmentId;
    }


    public String getRealName()
    {
        return realName;
    }


    public int getSex()
    {
        return sex;
    }


    public void setAreaCode( int areaCode )
    {
        this.areaCode = areaCode;
    }


    public void setBirthday( String birthday )
    {
        this.birthday = birthday;
    }


    public void setEquipmentId( String equipmentId )
    {
        this.equipmentId = equipmentId;
    }


    public void setRealName( String realName )
    {
        this.realName = realName;
    }


    public void setSex( int sex )
    {
        this.sex = sex;
    }
}
