/*
 * Holds one user's identity and contact fields plus a corporate flag and a corporate name, all
 * stored and returned as set with no checks.
 */
package com.garlevel.app.healthmanage.bean;

public class ExaminationUser
{
    private String account;
    private String corpName;
    /**
     * gender is a bare int with no allowed values defined here, and it reads 0 until set.
     */
    private int gender;
    private String idnumber;
    /**
     * The field isCorp is reached through isCorp() and setCorp, so bean-style tools name the
     * property corp. It reads false until set, and corpName is kept whatever the flag says.
     */
    private boolean isCorp;
    private String mobile;
    private String realName;
    private long userId;


    public String getAccount()
    {
        return account;
    }


    public String getCorpName()
    {
        return corpName;
    }


    public int getGender()
    {
        return gender;
    }


    public String getIdnumber()
    {
        return idnumber;
    }


    public String getMobile()
    {
        return mobile;
    }


    public String getRealName()
    {
        return realName;
    }


    public long getUserId()
    {
        return userId;
    }


    public boolean isCorp()
    {
        return isCorp;
    }


    public void setAccount( String account )
    {
        this.account = account;
    }


    public void setCorp( boolean corp )
    {
        isCorp = corp;
    }


    public void setCorpName( String corpName )
    {
        this.corpName = corpName;
    }


    public void setGender( int gender )
    {
        this.gender = gender;
    }


    public void setIdnumber( String idnumber )
    {
        this.idnumber = idnumber;
    }


    public void setMobile( String mobile )
    {
        this.mobile = mobile;
    }


    public void setRealName( String realName )
    {
        this.realName = realName;
    }


    public void setUserId( long userId )
    {
        this.userId = userId;
    }
}
