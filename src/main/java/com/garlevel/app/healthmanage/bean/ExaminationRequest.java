/*
 * Builds the query parameters for a package search: it is seeded from a location and given fixed
 * paging and sort defaults, which setters can then override.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class ExaminationRequest
{
    private String areaCode;
    /**
     * The field initializer runs before the constructor body, so every new request starts with
     * isFrom at 1, and the constructor never changes it.
     */
    private int isFrom = 1;
    private int pageNo;
    private int pageSize;
    private List<ExaminationRequestSub> parentList;
    private int sortType;


    public ExaminationRequest( BaseLocation mLocation )
    {
        // A null location leaves areaCode null rather than failing.
        if ( mLocation != null )
        {
            areaCode = mLocation.getAreaCode();
        }

        // Defaults are page 1, size 10 and sort COMPLEX, which is 0.
        pageNo = 1;
        pageSize = 10;
        sortType = SortType.COMPLEX;
    }


    public String getAreaCode()
    {
        return areaCode;
    }


    public int getIsFrom()
    {
        return isFrom;
    }


    public int getPageNo()
    {
        return pageNo;
    }


    public int getPageSize()
    {
        return pageSize;
    }


    public List<ExaminationRequestSub> getParentList()
    {
        return parentList;
    }


    public int getSortType()
    {
        return sortType;
    }


    public void setAreaCode( String areaCode )
    {
        this.areaCode = areaCode;
    }


    public void setIsFrom( int isFrom )
    {
        this.isFrom = isFrom;
    }


    public void setPageNo( int pageNo )
    {
        this.pageNo = pageNo;
    }


    public void setPageSize( int pageSize )
    {
        this.pageSize = pageSize;
    }


    public void setParentList( List<ExaminationRequestSub> parentList )
    {
        this.parentList = parentList;
    }


    public void setSortType( int sortType )
    {
        this.sortType = sortType;
    }

    /**
     * Sort codes 0 to 3 for sortType. setSortType accepts any int and does not check it against
     * these.
     */
    public interface SortType
    {
        int COMPLEX = 0;
        int PRICE_ASC = 1;
        int PRICE_DESC = 2;
        int SALES = 3;
    }
}
