/*
 * Opens the app's SQLite database through ORMLite at schema version 3 and hands out DAOs for the
 * DownloadInfo and Video tables. Each DAO getter builds its DAO from the inherited
 * connectionSource on its first call and returns the cached one after that. onCreate makes both
 * tables for a fresh database and onUpgrade handles an older one. Both log and swallow SQL errors,
 * so opening the helper does not throw.
 */
package com.garlevel.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.Video;
import com.garlevel.app.session.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 功能详细描述：数据库
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    //下载任务
    private Dao<DownloadInfo, Integer> downloadInfoDao;
    /**
     * Stays null until getVideoDao is first called; like downloadInfoDao, it is then kept for the
     * life of this helper.
     */
    private Dao<Video, Integer> videoDao;

    /**
     * 功能描述: Construct this object to create the SQLiteOpenHelper.
     */

    public DatabaseHelper(Context context) {
        super(context, "MelriTix.db", null, 3);
    }

    // 任务下载
    public Dao<DownloadInfo, Integer> getDownloadInfoDao() throws SQLException {
        if (downloadInfoDao == null) {
            downloadInfoDao = DaoManager.createDao(connectionSource, DownloadInfo.class);
        }
        return downloadInfoDao;
    }

    // 观看记录
    public Dao<Video, Integer> getVideoDao() throws SQLException {
        if (videoDao == null) {
            videoDao = DaoManager.createDao(connectionSource, Video.class);
        }
        return videoDao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves an existing table and its rows in place, so rerunning
            // these calls changes nothing.
            TableUtils.createTableIfNotExists(connectionSource, DownloadInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Video.class);
        } catch (SQLException e) {
            LogUtil.e(DatabaseHelper.class.getName(), "创建数据库失败", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        try {
            // Runs when the stored version is below 3. Only the Video table is added if it is
            // absent; the DownloadInfo table is left as it stands.
            TableUtils.createTableIfNotExists(connectionSource, Video.class);
        } catch (SQLException e) {
            LogUtil.e(DatabaseHelper.class.getName(), "更新数据库失败", e);
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();
    }
}
