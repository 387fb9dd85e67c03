package com.ixrelor.imkit.entity;

import com.alibaba.fastjson.JSON;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The content of an attachment message (image, audio, file): the local file, the server's file and thumbnail paths, sizes. */
public class AttachMsgContent {
    private String fileName;
    private String fileUrl;
    private String thumbnail;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private int audioLength;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public int getThumbnailWidth() { return thumbnailWidth; }
    public void setThumbnailWidth(int thumbnailWidth) { this.thumbnailWidth = thumbnailWidth; }
    public int getThumbnailHeight() { return thumbnailHeight; }
    public void setThumbnailHeight(int thumbnailHeight) { this.thumbnailHeight = thumbnailHeight; }
    public int getAudioLength() { return audioLength; }
    public void setAudioLength(int audioLength) { this.audioLength = audioLength; }

    /** As the message's content: JSON. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
