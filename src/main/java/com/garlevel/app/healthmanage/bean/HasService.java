/*
 * Groups services into an unused list and a used list, each with its own count field.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.ArrayList;

public class HasService {

    /**
     * The counts are set separately from the lists and are not computed from them, so unuseNum can
     * differ from unuseList.size(). Both lists are null until set.
     */
    private int unuseNum;
    private int usedNum;
    private ArrayList<MyService> unuseList;
    private ArrayList<MyService> usedList;

    public ArrayList<MyService> getUnuseList()
    {
        return unuseList;
    }

    public int getUnuseNum() { return unuseNum; }

    public ArrayList<MyService> getUsedList()
    {
        return usedList;
    }

    public int getUsedNum() { return usedNum; }

    public void setUnuseList( ArrayList<MyService> unuseList )
    {
        this.unuseList = unuseList;
    }

    public void setUnuseNum( int unuseNum ) { this.unuseNum = unuseNum; }

    public void setUsedList( ArrayList<MyService> usedList )
    {
        this.usedList = usedList;
    }

    public void setUsedNum( int usedNum ) { this.usedNum = usedNum; }

    public static class UnuseListBean {
    }
}
