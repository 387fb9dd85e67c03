/*
 * Wraps a list of ExaminationPackage entries with a total count. total is a separate int and is
 * not derived from list.size(), so the two can differ.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class ExaminationPackageResult
{
    private List<ExaminationPackage> list;
    private int total;


    public List<ExaminationPackage> getList()
    {
        return list;
    }


    public int getTotal()
    {
        return total;
    }


    public void setList( List<ExaminationPackage> list )
    {
        this.list = list;
    }


    public void setTotal( int total )
    {
        this.total = total;
    }
}
