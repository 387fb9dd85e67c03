/*
 * Maps one download record to an OrmLite table named by TABLE_NAME, and the nested Type and Status
 * classes supply the int codes the record uses. Each field annotated with @DatabaseField becomes a
 * column. isCanMove, totalSize, totalCount and totalTime have no annotation, so they exist only on
 * the in-memory object and read back as false and 0 after a row is loaded. The product is stored
 * inside the row as a serialized blob, not through a foreign key.
 */
package com.melritix.health.api.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 下载记录 (0)视频 1)app 2)游戏 3)小说)
 */
@DatabaseTable(tableName = DownloadInfo.TABLE_NAME)
public class DownloadInfo {
    public static final String TABLE_NAME = "download";

    /**
     * Codes for the kind of item being downloaded; the record keeps its own kind in the String
     * productType, and nothing in this class links these ints to that field.
     */
    public static class Type {
        public static final int VIDEO = 0;
        public static final int APP = 1;
        public static final int GAME = 2;
        public static final int NOVEL = 3;
    }

    /**
     * DOWNLOAD_FAIL is the only negative code, so status < 0 matches failures alone, while 0
     * through 4 cover the other states.
     */
    public static class Status {
        // 未开始下载 编辑等待状态
        public static final int DOWNLOAD_WAIT = 0;
        // 下载中...
        public static final int DOWNLOADING = 1;
        // 暂停下载
        public static final int DOWNLOAD_PAUSE = 2;
        // 停止下载
        public static final int DOWNLOAD_STOP = 3;
        // 下载完成
        public static final int DOWNLOAD_DONE = 4;
        // 下载出错
        public static final int DOWNLOAD_FAIL = -1;
    }

    /**
     * The database assigns this value when the row is created and OrmLite writes it back into the
     * field, so a new record holds 0 until it is inserted.
     */
    @DatabaseField(generatedId = true, maxForeignAutoRefreshLevel = -1)
    private int _id;
    /**
     * fileId and productId together form a unique combination. Example: rows (5, 12) and (6, 12)
     * can coexist, but inserting a second (5, 12) fails.
     */
    @DatabaseField(maxForeignAutoRefreshLevel = -1, uniqueCombo = true)
    private int fileId;
    @DatabaseField(maxForeignAutoRefreshLevel = -1, uniqueCombo = true)
    private int productId;
    /**
     * Written with Java serialization into a byte column, so the Product and everything it
     * references must be serializable. A change to Product's serialized form can stop stored rows
     * from loading.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE, maxForeignAutoRefreshLevel = -1)
    private Product product;
    // 多集类型展示的时候添加的一个展示位
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private int no;
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private int status;// 下载状态
    /**
     * Stored on its own; nothing here derives it from downloadSize and fileSize, so whoever
     * updates one must keep the other consistent.
     */
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private int progress;// 进度
    /**
     * No column backs this flag, so every record loaded from the database starts with false.
     */
    private boolean isCanMove = false; //是否可移动   true：移动中  false：停止状态
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private float downloadSize;// 已经下载大小
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private float fileSize;// 文件大小
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private float speed;// 下载速度
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private int time;// 下载的时间
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private String productType;
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private String url; // 下载地址
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private String path; // 下载文件路径
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private String imgUrl; // 图片地址
    @DatabaseField(maxForeignAutoRefreshLevel = -1)
    private boolean isMultiple;// 是否是多集类
    /**
     * These three are not persisted either; they hold only what their setters put in during the
     * object's lifetime.
     */
    private int totalSize, totalCount, totalTime;

    public float getDownloadSize() {
        return downloadSize;
    }

    public int getFileId() {
        return fileId;
    }

    public float getFileSize() {
        return fileSize;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNo() {
        return no;
    }

    public String getPath() {
        // Returns an empty string when no path has been saved, so callers need no null check; the
        // field itself stays null.
        return path == null ? "" : path;
    }

    public Product getProduct() {
        return product;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public int getProgress() {
        return progress;
    }

    public float getSpeed() {
        return speed;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getUrl() {
        return url;
    }

    public int get_id() {
        return _id;
    }

    public boolean isCanMove() {
        return isCanMove;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public void setDownloadSize(float downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsCanMove(boolean isCanMove) {
        this.isCanMove = isCanMove;
    }

    public void setIsMultiple(boolean isMultiple) {
        this.isMultiple = isMultiple;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
