package com.garlevel.app.pedometer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The pedometer's SQLite table: one row per day (key from StepKeys) and one row, key -1, for the
 * step counter's reading at the last save. A day row holds the day's steps minus the counter reading
 * at its start, so the row plus the current reading is the day's count.
 */
public class StepStore extends SQLiteOpenHelper {

    private static final String TABLE = "steps";
    private static final long CURRENT = -1;
    /** A day with this many steps or more can only come from a faulty reading. */
    private static final int INVALID_STEPS = 200000;

    private StepStore(Context context) {
        super(context, "pedometer.db", null, 1);
    }

    public static StepStore getInstance(Context context) {
        return new StepStore(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (date INTEGER PRIMARY KEY, steps INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored value of a row, or Integer.MIN_VALUE when there is none.
     */
    public int getSteps(long date) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"steps"}, "date = ?",
                new String[]{String.valueOf(date)}, null, null, null)) {
            return c.moveToFirst() ? c.getInt(0) : Integer.MIN_VALUE;
        }
    }

    /**
     * Opens a day at the given counter reading: the reading closes the last day and starts the new one.
     */
    public void insertDay(long date, int counter) {
        if (getSteps(date) != Integer.MIN_VALUE || counter < 0) {
            return;
        }
        addToLastEntry(counter);
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("steps", -counter);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void addToLastEntry(int steps) {
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET steps = steps + ? WHERE date = (SELECT MAX(date) FROM "
                + TABLE + " WHERE date > 0)", new Object[]{steps});
    }

    /**
     * Sets the last day's row, after the counter restarted from zero.
     */
    public void updateSteps(int steps) {
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET steps = ? WHERE date = (SELECT MAX(date) FROM "
                + TABLE + " WHERE date > 0)", new Object[]{steps});
    }

    public void cleanUpEntries() {
        getWritableDatabase().delete(TABLE, "date > 0 AND steps >= ?", new String[]{String.valueOf(INVALID_STEPS)});
    }

    public void saveCurrentSteps(int steps) {
        ContentValues values = new ContentValues();
        values.put("date", CURRENT);
        values.put("steps", steps);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The counter reading at the last save, 0 when none was saved.
     */
    public int getCurrentSteps() {
        int steps = getSteps(CURRENT);
        return steps == Integer.MIN_VALUE ? 0 : steps;
    }
}
