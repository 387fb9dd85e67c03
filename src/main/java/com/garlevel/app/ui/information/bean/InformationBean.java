/*
 * Serializable article record whose public fields are read directly, for example by
 * InformationListAdapter; the nested column holder implements Serializable too, and hospUser
 * embeds a HospUserInfo.
 */
package com.garlevel.app.ui.information.bean;

import java.io.Serializable;

public class InformationBean  implements Serializable{
    public int id;
    public String infoTitle;
    public InfoColumnBean infoColumn;
    public String infoStatement;
    public int clickCount;
    public String publicTime;
    public String content;
    public String modifier;
    public String imgOneUrl;
    public HospUserInfo hospUser;

    public static class InfoColumnBean implements Serializable {

        public String columnName;
    }
}
