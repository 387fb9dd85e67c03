/*
 * Describes one downloadable file: its id, names, size text, episode number, playback identifiers,
 * save path, URL, MD5 and owning product. Serializable with a fixed serialVersionUID, so instances
 * can pass through Java serialization. That also serializes the product, which must therefore be
 * serializable or null. The only logic is isSpeed, which checks the is_speed code against the
 * nested Status constants.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class DownloadUrl implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay readable while the field layout stays compatible;
     * changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;
    private int file_id; // 文件id
    private String filename; // 文件名字
    /**
     * Held as text, so any arithmetic on the size needs the caller to parse it first.
     */
    private String filesize; //文件大小
    private String showname; // 文件展示名字
    private int no; // 多集专辑中第x集
    private int is_speed; // 播放状态 1为前5分钟
    private String tvid;// 播放tvid
    private String aid; // 播放aid
    private String vid; // 播放vid
    private String deviceid; // 设备id
    private String savepath; // 保存路径
    private String file_url; // 文件地址
    private String md5; // 下载文件的MD5
    private Product product;// 产品信息 [对应下载详情里面的参数名]

    /**
     * 播放状态
     */
    public static class Status {
        public static final int PLAYED= 1; // 前五分钟
        public static final int NONE = -1; // 不是免费视频
    }

    public String getAid() {
        return aid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public int getFile_id() {
        return file_id;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public int getIs_speed() {
        return is_speed;
    }

    public String getMd5() {
        return md5;
    }

    public int getNo() {
        return no;
    }

    public Product getProduct() {
        return product;
    }

    public String getSavepath() {
        return savepath;
    }

    public String getShowname() {
        return showname;
    }

    public String getTvid() {
        return tvid;
    }

    public String getVid() {
        return vid;
    }

    /**
     * True only when is_speed equals PLAYED (1). NONE (-1), the default 0 and every other code
     * give false. Example: after setIs_speed(1) this returns true; after setIs_speed(0) it returns
     * false.
     */
    public boolean isSpeed() {
        return is_speed == Status.PLAYED;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setFile_id(int file_id) {
        this.file_id = file_id;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setIs_speed(int is_speed) {
        this.is_speed = is_speed;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setSavepath(String savepath) {
        this.savepath = savepath;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

}
