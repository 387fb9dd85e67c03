/*
 * Plain serializable record of public fields for one video to play: its path or ids, two time
 * values, three flags, a name and a product id.
 */
package com.melritix.app.video.sohu.utils;

import java.io.Serializable;

/**
 * 存储视频播放信息
 */
public class VideoPlayInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String path;
    public int fileId;
    public String vid;
    public long playTime;
    public long lastTime;
    public boolean isSpeed;
    public boolean isSohu;
    public boolean isOnline;
    public String videoName;
    public int productId;

}
