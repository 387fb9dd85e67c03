/*
 * Creates and versions the SQLite file that holds one table of playback records. Other classes
 * reuse its public column-name constants.
 */
package com.garlevel.app.vplayer.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoPlayerDBHelper extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "videoplayer.db";
    /**
     * Raising this number makes onUpgrade run on existing installs. That drops the table with
     * every saved record and then recreates it empty.
     */
    private final static int DATABASE_VERSION = 1;
    public final static String TABLE_NAME = "video_player";
    public final static String PRODUCT_ID = "product_id";
    public final static String FILE_ID = "file_id";
    public final static String PATH = "path";
    public final static String PLAY_TIME = "play_time";
    public final static String LAST_TIME = "last_time";

    public VideoPlayerDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // product_id and file_id are declared TEXT, so SQLite stores the ints written by callers
        // as text. _id is the only key, so the schema itself does not stop several rows from
        // sharing a product id.
        String createTable = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", " + PRODUCT_ID + " TEXT" +
                ", " + FILE_ID + " TEXT" +
                ", " + PATH + " TEXT" +
                ", " + PLAY_TIME + " INTEGER" +
                ", " + LAST_TIME + " INTEGER" +
                " )";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String createTable = " DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(createTable);
        onCreate(db);
    }
}
