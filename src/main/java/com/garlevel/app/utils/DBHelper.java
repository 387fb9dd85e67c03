/*
 * Lazily creates and caches a single xUtils DbUtils for the fixed database name, with transactions
 * and debug output enabled.
 */
package com.garlevel.app.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class DBHelper {
	
	private static final String DBNAME = "melritix_db";
	
	public static DbUtils mDbUtils;
	
	public static DbUtils getDbUtils(Context context) {
		if (mDbUtils == null) {
			mDbUtils = DbUtils.create(context, DBNAME);
			mDbUtils.configAllowTransaction(true);
			mDbUtils.configDebug(true);
		}
		return mDbUtils;
	}
}
