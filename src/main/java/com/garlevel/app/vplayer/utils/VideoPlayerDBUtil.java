/*
 * Singleton that saves and reads playback records through VideoPlayerDBHelper. initialize must be
 * given a Context before any insert or query, because open builds each helper from that stored
 * context. Each public operation opens the database, works on it and closes it again, so no
 * connection stays open between calls. After each save, the one static listener is told the table
 * changed, if a listener is set.
 */
package com.garlevel.app.vplayer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class VideoPlayerDBUtil {

    /**
     * Non-null only between open and close inside one public call.
     */
    private VideoPlayerDBHelper mDbHelper;
    private SQLiteDatabase mDb;
    private static Context mContext;
    /**
     * Only one listener is kept. Setting a new one replaces the old, and setting null removes it.
     */
    private static OnDbChangeListener mOnDbChangeListener;

    public interface OnDbChangeListener{
        public void onDbChangedListener();
    }

    public static void setOnDbChangeListener(OnDbChangeListener onDbChangeListener) {
        mOnDbChangeListener = onDbChangeListener;
    }

    public static OnDbChangeListener getOnDbChangeListener() {
        return mOnDbChangeListener;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and
     * class-initialisation locking ensures this happens once.
     */
    private static class VideoPlayerDBUtilHolder {
        static final VideoPlayerDBUtil INSTANCE = new VideoPlayerDBUtil();
    }

    private VideoPlayerDBUtil() {
    }

    public static VideoPlayerDBUtil getInstance() {
        return VideoPlayerDBUtilHolder.INSTANCE;
    }

    public void initialize(Context context) {
        mContext = context;
    }

    /**
     * 存储
     */
    public void insert(VideoPlayInfo videoInfo) {
        open();
        // Works as an upsert keyed on product id. If any row already has the id, every such row is
        // overwritten; otherwise one new row is added.
        if(hasTimePoint(videoInfo.productId)) {
            mDb.update(VideoPlayerDBHelper.TABLE_NAME, getContentValues(videoInfo), VideoPlayerDBHelper.PRODUCT_ID + "=?", new String[]{String.valueOf(videoInfo.productId)});
        } else {
            mDb.insert(VideoPlayerDBHelper.TABLE_NAME, null, getContentValues(videoInfo));
        }
        close();
        // Runs after the database is closed, so a listener that reads records opens its own
        // connection.
        if (getOnDbChangeListener() != null) {
            getOnDbChangeListener().onDbChangedListener();
        }
    }

    /**
     * 查询书签的存档点
     */
    public VideoPlayInfo seleteLastPlayVideo(int productId) {
        open();
        // This object is returned even when no row matches, with ids and times 0 and path null.
        // Callers therefore cannot detect a missing record by checking for null.
        VideoPlayInfo videoInfo = new VideoPlayInfo();
        Cursor c = mDb.query(VideoPlayerDBHelper.TABLE_NAME, null, VideoPlayerDBHelper.PRODUCT_ID + "=?", new String[]{String.valueOf(productId)}, null, null, VideoPlayerDBHelper.LAST_TIME + " DESC");
        // 按播放时间倒序，只取最近一条
        if (c.moveToNext()) {
            videoInfo.productId = c.getInt(c.getColumnIndex(VideoPlayerDBHelper.PRODUCT_ID));
            videoInfo.fileId = c.getInt(c.getColumnIndex(VideoPlayerDBHelper.FILE_ID));
            videoInfo.path = c.getString(c.getColumnIndex(VideoPlayerDBHelper.PATH));
            videoInfo.playTime = c.getLong(c.getColumnIndex(VideoPlayerDBHelper.PLAY_TIME));
            videoInfo.lastTime = c.getLong(c.getColumnIndex(VideoPlayerDBHelper.LAST_TIME));
        }
        c.close();
        close();
        return videoInfo;
    }

    private void open() {
        // Each call builds a fresh helper. getWritableDatabase creates the table through onCreate
        // on first use.
        mDbHelper = new VideoPlayerDBHelper(mContext);
        mDb = mDbHelper.getWritableDatabase();
    }

    private void close() {
        // The null check makes a second close, or a close without open, do nothing.
        if(mDb != null) {
            mDb.close();
            mDbHelper.close();
            mDb = null;
            mDbHelper = null;
        }
    }

    private boolean hasTimePoint(int productid){
        Cursor c = mDb.query(VideoPlayerDBHelper.TABLE_NAME, null, VideoPlayerDBHelper.PRODUCT_ID + "=?", new String[]{String.valueOf(productid)}, null, null, null);
        int count = c.getCount();
        c.close();
        // Any matching row, however many there are, makes insert take the update branch.
        return (count > 0) ? true : false;
    }

    private ContentValues getContentValues(VideoPlayInfo videoInfo){
        ContentValues values = new ContentValues();
        values.put(VideoPlayerDBHelper.PRODUCT_ID, videoInfo.productId);
        values.put(VideoPlayerDBHelper.FILE_ID, videoInfo.fileId);
        values.put(VideoPlayerDBHelper.PATH, videoInfo.path);
        values.put(VideoPlayerDBHelper.PLAY_TIME, videoInfo.playTime);
        values.put(VideoPlayerDBHelper.LAST_TIME, videoInfo.lastTime);
        return values;
    }
}
