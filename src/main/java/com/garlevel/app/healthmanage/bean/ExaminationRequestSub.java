/*
 * Pairs an int parentId with a list of child values held as Strings. ExaminationRequest carries a
 * list of these in parentList, and both fields are stored as given.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class ExaminationRequestSub
{
    private List<String> childList;
    private int parentId;


    public List<String> getChildList()
    {
        return childList;
    }


    public int getParentId()
    {
        return parentId;
    }


    public void setChildList( List<String> childList )
    {
        this.childList = childList;
    }


    public void setParentId( int parentId )
    {
        this.parentId = parentId;
    }

}
