/*
 * Holds one int, userModuleId, which reads 0 if never set.
 */
package com.garlevel.app.healthmanage.bean;

public class GeneBindResult
{
    private int userModuleId;


    public int getUserModuleId()
    {
        return userModuleId;
    }


    public void setUserModuleId( int userModuleId )
    {
        this.userModuleId = userModuleId;
    }
}
