/*
 * Holds the same five fields as GeneBindRequest, with the same types, plus constants for sex codes
 * and a code length.
 */
package com.garlevel.app.healthmanage.bean;

public class GeneGoodsJson
{
    /**
     * GENE_FEMALE is 2 and GENE_MALE is 1. setSex does not check its argument against them, so any
     * int is stored.
     */
    public static final int GENE_FEMALE = 2;

    public static final int GENE_MALE = 1;
    /**
     * The length constant is not applied to equipmentId or to any other field within this class.
     */
    public static final int GENE_TEXT_CODE_LENGTH = 14;
    private int areaCode;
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
