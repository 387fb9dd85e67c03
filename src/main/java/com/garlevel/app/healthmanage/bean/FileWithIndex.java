/*
 * Pairs an int index with a URI string. Both are fixed by the constructor, since the class has no
 * setters.
 */
package com.garlevel.app.healthmanage.bean;

public class FileWithIndex
{
    private int mIndex;
    private String mUri;


    public FileWithIndex( int index, String uri )
    {
        mIndex = index;
        mUri = uri;
    }


    public int getIndex()
    {
        return mIndex;
    }


    public String getUri()
    {
        return mUri;
    }
}
