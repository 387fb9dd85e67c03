/*
 * Holds the detail of one package together with its item list, as fields that are set and read
 * back unchanged.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class ExaminationPackageDetail
{
    private String iconUrl;
    private String pkgDesc;
    private int pkgId;
    /**
     * The setter keeps the caller's list reference rather than a copy, and the getter hands back
     * that same reference, so changes made through either side show in this object; it is null
     * until set.
     */
    private List<PackageItem> pkgItemList;
    private String pkgName;
    /**
     * The package price here is an int, unlike the double and String prices of ExaminationPackage.
     */
    private int pkgPrice;
    private String suitableDesc;


    public String getIconUrl()
    {
        return iconUrl;
    }


    public String getPkgDesc()
    {
        return pkgDesc;
    }


    public int getPkgId()
    {
        return pkgId;
    }


    public List<PackageItem> getPkgItemList()
    {
        return pkgItemList;
    }


    public String getPkgName()
    {
        return pkgName;
    }


    public int getPkgPrice()
    {
        return pkgPrice;
    }


    public String getSuitableDesc()
    {
        return suitableDesc;
    }


    public void setIconUrl( String iconUrl )
    {
        this.iconUrl = iconUrl;
    }


    public void setPkgDesc( String pkgDesc )
    {
        this.pkgDesc = pkgDesc;
    }


    public void setPkgId( int pkgId )
    {
        this.pkgId = pkgId;
    }


    public void setPkgItemList( List<PackageItem> pkgItemList )
    {
        this.pkgItemList = pkgItemList;
    }


    public void setPkgName( String pkgName )
    {
        this.pkgName = pkgName;
    }


    public void setPkgPrice( int pkgPrice )
    {
        this.pkgPrice = pkgPrice;
    }


    public void setSuitableDesc( String suitableDesc )
    {
        this.suitableDesc = suitableDesc;
    }
}
