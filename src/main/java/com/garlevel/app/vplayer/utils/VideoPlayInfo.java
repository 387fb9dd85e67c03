/*
 * Serializable playback record for one video. VideoPlayerDBUtil stores only productId, fileId,
 * path, playTime and lastTime, and leaves the other fields unsaved.
 */
package com.garlevel.app.vplayer.utils;

import java.io.Serializable;

public class VideoPlayInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String vid; //vid
    public String videoName;
    public boolean isOnline; //是否是在线码率
    public boolean isSohu; //是否是搜狐的视频
    public boolean isSpeed;
    public int productId;  //产品Id
    public int fileId;
    public String path;  //av文件路径
    public long playTime; //累计播放时长
    public long lastTime; //最后一次播放时间
}
