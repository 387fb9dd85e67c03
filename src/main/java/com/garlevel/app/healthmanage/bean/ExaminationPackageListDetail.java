/*
 * Holds one row of a package list: name, description, links, a price kept as text, audience fields
 * and a recommended flag, each stored and returned without checks.
 */
package com.garlevel.app.healthmanage.bean;

public class ExaminationPackageListDetail
{
    private String iconUrl;
    private String name;
    private String pkgDesc;
    private int pkgId;
    private String pkgUrl;
    /**
     * Price is a String, so no arithmetic or formatting is done on it here, and it is null until
     * set.
     */
    private String price;
    /**
     * sex and suitableType are bare ints with no allowed range defined in this class, and both
     * read 0 when never set.
     */
    private int sex;
    private int suitableType;
    private String suitableTypeName;
    /**
     * The field is named isRecommended, but its accessors are isRecommended() and setRecommended,
     * so bean-style tools see a property named recommended; it reads false until set.
     */
    private boolean isRecommended;


    public String getIconUrl()
    {
        return iconUrl;
    }


    public String getName()
    {
        return name;
    }


    public String getPkgDesc()
    {
        return pkgDesc;
    }


    public int getPkgId()
    {
        return pkgId;
    }


    public String getPkgUrl()
    {
        return pkgUrl;
    }


    public String getPrice()
    {
        return price;
    }


    public int getSex()
    {
        return sex;
    }


    public int getSuitableType()
    {
        return suitableType;
    }


    public String getSuitableTypeName()
    {
        return suitableTypeName;
    }


    public boolean isRecommended()
    {
        return isRecommended;
    }


    public void setIconUrl( String iconUrl )
    {
        this.iconUrl = iconUrl;
    }


    public void setName( String name )
    {
        this.name = name;
    }


    public void setPkgDesc( String pkgDesc )
    {
        this.pkgDesc = pkgDesc;
    }


    public void setPkgId( int pkgId )
    {
        this.pkgId = pkgId;
    }


    public void setPkgUrl( String pkgUrl )
    {
        this.pkgUrl = pkgUrl;
    }


    public void setPrice( String price )
    {
        this.price = price;
    }


    public void setRecommended( boolean recommended )
    {
        isRecommended = recommended;
    }


    public void setSex( int sex )
    {
        this.sex = sex;
    }


    public void setSuitableType( int suitableType )
    {
        this.suitableType = suitableType;
    }


    public void setSuitableTypeName( String suitableTypeName )
    {
        this.suitableTypeName = suitableTypeName;
    }

}
