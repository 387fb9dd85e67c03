/*
 * Holds one examination package entry as plain mutable state: each getter returns its field as
 * stored and each setter overwrites it, with no validation, conversion or derived values. Three
 * prices appear twice, once as a double and once as a String. The class does nothing to keep each
 * pair in step, so setting one leaves the other as it was. Instances are gathered in the list of
 * ExaminationPackageResult.
 */
package com.garlevel.app.healthmanage.bean;

public class ExaminationPackage
{
    /**
     * The two category levels are plain ints that read 0 until set, and nothing here ties the
     * second level to the first.
     */
    private int categoryLevelOne;
    private int categoryLevelTwo;
    /**
     * Numeric cost price: setCostPrice leaves costPriceStr unchanged, so the two can disagree, for
     * example 12.5 here beside a null string until setCostPriceStr is also called.
     */
    private double costPrice;
    private String costPriceStr;
    private String goodsDesc;
    private String goodsName;
    /**
     * id and skuId are separate int fields with no link between them, and each reads 0 until set.
     */
    private int id;
    /**
     * Counts are ints with no bound enforced, so a negative or 0 value passes straight through the
     * setter.
     */
    private int inventory;
    /**
     * originalPrice and salePrice follow the same split as the cost price, with the double and its
     * String twin set independently.
     */
    private double originalPrice;
    private String originalPriceStr;
    private double salePrice;
    private String salePriceStr;
    private int salesVolume;
    private int skuId;
    /**
     * Stored as a single String, with no parsing into separate labels in this class.
     */
    private String suitableLabels;
    /**
     * The String fields from here on default to null until their setters run, so reading code has
     * to allow for null.
     */
    private String supplierCode;
    private String supplierName;
    private String thirdpartId;
    private String thumbnail;
    private String unit;

    private String webUrl;


    public int getCategoryLevelOne()
    {
        return categoryLevelOne;
    }


    public int getCategoryLevelTwo()
    {
        return categoryLevelTwo;
    }


    public double getCostPrice()
    {
        return costPrice;
    }


    public String getCostPriceStr()
    {
        return costPriceStr;
    }


    public String getGoodsDesc()
    {
        return goodsDesc;
    }


    public String getGoodsName()
    {
        return goodsName;
    }


    public int getId()
    {
        return id;
    }


    public int getInventory()
    {
        return inventory;
    }


    public double getOriginalPrice()
    {
        return originalPrice;
    }


    public String getOriginalPriceStr()
    {
        return originalPriceStr;
    }


    public double getSalePrice()
    {
        return salePrice;
    }


    public String getSalePriceStr()
    {
        return salePriceStr;
    }


    public int getSalesVolume()
    {
        return salesVolume;
    }


    public int getSkuId()
    {
        return skuId;
    }


    public String getSuitableLabels()
    {
        return suitableLabels;
    }


    public String getSupplierCode()
    {
        return supplierCode;
    }


    public String getSupplierName()
    {
        return supplierName;
    }


    public String getThirdpartId()
    {
        return thirdpartId;
    }


    public String getThumbnail()
    {
        return thumbnail;
    }


    public String getUnit()
    {
        return unit;
    }


    public String getWebUrl()
    {
        return webUrl;
    }


    public void setCategoryLevelOne( int categoryLevelOne )
    {
        this.categoryLevelOne = categoryLevelOne;
    }


    public void setCategoryLevelTwo( int categoryLevelTwo )
    {
        this.categoryLevelTwo = categoryLevelTwo;
    }


    public void setCostPrice( double costPrice )
    {
        this.costPrice = costPrice;
    }


    public void setCostPriceStr( String costPriceStr )
    {
        this.costPriceStr = costPriceStr;
    }


    public void setGoodsDesc( String goodsDesc )
    {
        this.goodsDesc = goodsDesc;
    }


    public void setGoodsName( String goodsName )
    {
        this.goodsName = goodsName;
    }


    public void setId( int id )
    {
        this.id = id;
    }


    public void setInventory( int inventory )
    {
        this.inventory = inventory;
    }


    public void setOriginalPrice( double originalPrice )
    {
        this.originalPrice = originalPrice;
    }


    public void setOriginalPriceStr( String originalPriceStr )
    {
        this.originalPriceStr = originalPriceStr;
    }


    public void setSalePrice( double salePrice )
    {
        this.salePrice = salePrice;
    }


    public void setSalePriceStr( String salePriceStr )
    {
        this.salePriceStr = salePriceStr;
    }


    public void setSalesVolume( int salesVolume )
    {
        this.salesVolume = salesVolume;
    }


    public void setSkuId( int skuId )
    {
        this.skuId = skuId;
    }


    public void setSuitableLabels( String suitableLabels )
    {
        this.suitableLabels = suitableLabels;
    }


    public void setSupplierCode( String supplierCode )
    {
        this.supplierCode = supplierCode;
    }


    public void setSupplierName( String supplierName )
    {
        this.supplierName = supplierName;
    }


    public void setThirdpartId( String thirdpartId )
    {
        this.thirdpartId = thirdpartId;
    }


    public void setThumbnail( String thumbnail )
    {
        this.thumbnail = thumbnail;
    }


    public void setUnit( String unit )
    {
        this.unit = unit;
    }


    public void setWebUrl( String webUrl )
    {
        this.webUrl = webUrl;
    }
}
