/*
 * Stores a bounded set of video records through the DatabaseManager base class, using the video
 * DAO. save replaces any stored entry with the same product id and trims the table to at most
 * MAX_SAVE_COUNT rows. The other methods wrap update, delete and query, print SQLException and
 * return null on failure.
 */
package com.garlevel.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import com.melritix.health.api.bean.Video;
import com.melritix.app.health.base.utils.ListUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class VideoDatabaseManager extends DatabaseManager {
    /**
     * Upper bound on stored videos; only save enforces it.
     */
    private static final int MAX_SAVE_COUNT = 20;
    private static VideoDatabaseManager mInstance;

    private VideoDatabaseManager() {
    }

    public static VideoDatabaseManager getInstance() {
        if (mInstance == null) {
            mInstance = new VideoDatabaseManager();
        }
        return mInstance;
    }

    @Override
    protected Dao getDao(Context context) throws SQLException {
        return DatabaseManager.getDatabaseHelper(context).getVideoDao();
    }

    public void save(Context context, Video video) {
        try {
            // A null or empty list, including the null returned after a failed query, skips the
            // replace and trim steps and goes straight to the insert.
            List<Video> list = getAllList(context);
            if (!ListUtils.isEmpty(list)) {

                for (Video tempVideo : list) {
                    // Only the first entry with the same product id is deleted, both from the
                    // table and from the in-memory list used for the size check.
                    if (video.getProduct_id() == tempVideo.getProduct_id()) {
                        super.delete(context, tempVideo);
                        list.remove(tempVideo);
                        // Leaving the for-each loop right after list.remove means its iterator
                        // never runs again after the change, so no ConcurrentModificationException
                        // is thrown.
                        break;
                    }
                }

                // Trims after the replace step, so a replaced entry does not count. With 20 rows
                // and no match, the last listed row is deleted and the insert brings the count
                // back to 20. With 20 rows and a match, the count drops to 19 and no trim is
                // needed.
                if (list.size() >= MAX_SAVE_COUNT) {
                    int last = list.size() - 1;
                    super.delete(context, list.get(last));
                    list.remove(last);
                }
            }
            super.create(context, video);

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (SQLiteConstraintException e) {
            // 忽略唯一约束冲突
        }
    }

    public void update(Context context, Video video) {
        try {
            super.update(context, video);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(Context context, Video video) {
        try {
            super.delete(context, video);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(Context context, List<?> videoList) {
        try {
            super.delete(context, videoList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<Video> getAllList(Context context) {
        try {
            return (List<Video>) super.query(context, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pages through stored videos, using start as the offset and length as the page size.
     */
    public List<Video> getAllList(Context context, int start, int length) {
        try {
            return (List<Video>) super.query(context, start, length);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Filters on the product_id column and may return several rows.
     */
    public List<Video> getVideoByProductId(Context context, int productId) {
        try {
            return (List<Video>) super.query(context, new String[]{"product_id"},
                    new Object[]{productId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

}
