/*
 * Integer codes for the share targets, numbered consecutively from QQ = 1 to WX_TIMELINE = 5.
 */
package com.melritix.app.health.base.share.bean;

/**
 * @ClassName: ShareType
 * @Description:支持分享的类型
 */
public @interface ShareType {

    int QQ = 1;

    int WX = QQ + 1;

    int WEIBO = WX + 1;

    int QZONE = WEIBO + 1;

    int WX_TIMELINE = QZONE + 1;


}
