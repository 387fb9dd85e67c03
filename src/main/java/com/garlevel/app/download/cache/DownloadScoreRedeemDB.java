package com.garlevel.app.download.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadScoreRedeemDB extends SQLiteOpenHelper {

    public DownloadScoreRedeemDB(final Context context) {
        super(context, "score_redeem.db", null, 1);
    }

    /**
     * product_id 产品id
     * user_id 用户id
     * package_name 包名，唯一
     * status 状态
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // product_id and package_name are both UNIQUE, so inserting a second row with either value
        // already present fails. status defaults to 0.
        db.execSQL("CREATE TABLE score_redeem (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                   "product_id INTEGER NOT NULL UNIQUE," +
                   "user_id TEXT NOT NULL ," +
                   "package_name TEXT NOT NULL UNIQUE," +
                   "status INTEGER DEFAULT ( 0 ));");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Any version change drops the table and recreates it empty, losing every stored row.
        db.execSQL("DROP TABLE IF EXISTS score_redeem");
        onCreate(db);
    }

    /**
     * Sets the status of the earn-score row of this product, user and package (a download that
     * finished: 0); rows the earn-score screen did not add stay absent.
     */
    public void updateRecord(int productId, String userId, String packageName, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update("score_redeem", values, "product_id = ? AND user_id = ? AND package_name = ?",
                new String[]{String.valueOf(productId), String.valueOf(userId), packageName});
        close();
    }

    /**
     * How many earn-score downloads of this package this user has finished (status 0) and not yet redeemed.
     */
    public int queryScore(String userId, String packageName) {
        int count = (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "score_redeem",
                "user_id = ? AND package_name = ? AND status = 0", new String[]{userId, packageName});
        close();
        return count;
    }

    public void updateStatus(String userId, String packageName, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update("score_redeem", values, "user_id = ? AND package_name = ?", new String[]{userId, packageName});
        close();
    }
}
