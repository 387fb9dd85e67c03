package com.garlevel.app.bean;

import java.io.Serializable;

/**
 * 广告基类
 */
public abstract class AdInfo implements Serializable{
}
