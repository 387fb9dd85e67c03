package com.garlevel.app.event;

/**
 * 爱奇艺播放下载影片event
 */

public class IqiyiDownloadPlayEvent {
}
