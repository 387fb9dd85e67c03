/*
 * Persists download records through the DatabaseManager base class, whose generic create, update,
 * delete and query calls work on the DAO chosen by getDao. One shared instance serves callers. The
 * public methods wrap those calls, print and swallow SQLException, and most lookups return null on
 * failure instead of throwing. Lookups filter by fileId, productId, productType and status.
 * Several of them fix status to 4, the value isFinish checks, and one grouped query uses raw SQL
 * to total each product's files.
 */
package com.garlevel.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.Product;
import com.melritix.app.health.base.utils.ListUtils;
import com.j256.ormlite.dao.Dao;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownloadDatabaseManager extends DatabaseManager {

	private static DownloadDatabaseManager mInstance;

	private DownloadDatabaseManager() {
	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static DownloadDatabaseManager getInstance() {
		if (mInstance == null) {
			mInstance = new DownloadDatabaseManager();
		}
		return mInstance;
	}

	/**
	 * Selects the download-info DAO, so every inherited create, update, delete and query in this
	 * class works on download records.
	 */
	@Override
	protected Dao getDao(Context context) throws SQLException {
		return DatabaseManager.getDatabaseHelper(context).getDownloadInfoDao();
	}

	/**
	 * True when getDownloadById finds a row for fileId. A failed query also yields false, because
	 * that lookup returns null.
	 */
	public boolean isExsit(Context context, int fileId) {
		DownloadInfo info = getDownloadById(context, fileId);
		if (info != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only when a row exists and its status is exactly 4; a missing row or any other status
	 * gives false.
	 */
	public boolean isFinish(Context context, int fileId) {
		DownloadInfo info = getDownloadById(context, fileId);
		if (info != null && info.getStatus() == 4) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Insert errors never reach the caller: SQLException is printed, while a unique-constraint
	 * conflict and IncompatibleClassChangeError are dropped silently. Callers therefore cannot
	 * tell whether the row was written.
	 */
	public void save(Context context, DownloadInfo info) {
		try {
			super.create(context, info);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (SQLiteConstraintException e) {
			// 忽略唯一约束冲突
		} catch (IncompatibleClassChangeError e) {

		}
	}

	public void update(Context context, DownloadInfo info) {
		try {
			super.update(context, info);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(Context context, DownloadInfo info) {
		try {
			super.delete(context, info);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void delete(Context context, List<?> infos) {
		try {
			super.delete(context, infos);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes no filter columns or values to the base query. Returns null, not an empty list, when
	 * the query fails.
	 */
	public List<DownloadInfo> getAllDownloadList(Context context) {
		try {
			return (List<DownloadInfo>) super.query(context, null, null);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 得到下载表中所有指定下载状态的下载列表
	 * @param context			上下文对象
	 * @param status			下载状态
	 * @param orderByColumns	排序属性
	 * @param ascending			是否升序
	 * @return
	 */
	public List<DownloadInfo> getDownloadList(Context context, Integer[] status, String[] orderByColumns, Boolean[] ascending) {
		try {
			// Hands the whole status array over as the single value for the status column,
			// together with the caller's order columns and directions.
			return (List<DownloadInfo>) super.query(context, new String[] { "status" }, new Object[] {	status}, orderByColumns, ascending);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<DownloadInfo> getDownloadList(Context context,
			String productType, Integer[] status) {
		try {
			return (List<DownloadInfo>) super.query(context, new String[] { "productType", "status" },
					new Object[] { productType, status });
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<DownloadInfo> getDownloadedList(Context context) {
		try {
			// Fixes status to 4, the same value isFinish checks.
			return (List<DownloadInfo>) super.query(context, new String[] { "status" },
					new Object[] { 4 });
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<DownloadInfo> getDownloadedList(Context context, String productType) {
		try {
			return (List<DownloadInfo>) super.query(context,
					new String[] { "productType", "status" }, new Object[] {
							productType, 4 });
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据产品类型 获取已下载的 按照产品ID分组出来的列表
	 * @param context
	 * @param productType
	 * @return
	 */
	public List<DownloadInfo> getDownloadedListByGroup (Context context, String productType) {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		// 转义单引号，防止拼接SQL时被注入
		String safeProductType = productType == null ? null : productType.replace("'", "''");
		// Keeps only status-4 rows, groups them by productId, and adds count(*), summed
		// downloadSize and summed time for each product. Non-aggregated columns come from one row
		// of each group as SQLite picks it. Groups are ordered by _id, highest first.
		String sql = "select _id, productId, fileId, no, productType, imgUrl,"
				+"url, path, time, progress, speed, downloadSize, fileSize, "
				+"status, product, count(*) totalCount, sum(downloadSize) totalSize, sum(time) totalTime "
				+"from download where productType = '"
				+safeProductType +"' and status = 4 group by productId order by _id desc";
		Cursor cursor = null;
		try {
			cursor = super.query(context, sql);
			while(cursor.moveToNext()) {
				DownloadInfo info = new DownloadInfo();
				info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
				info.setProductId(cursor.getInt(cursor.getColumnIndex("productId")));
				info.setFileId(cursor.getInt(cursor.getColumnIndex("fileId")));
				info.setNo(cursor.getInt(cursor.getColumnIndex("no")));
				info.setProductType(cursor.getString(cursor.getColumnIndex("productType")));
				info.setImgUrl((cursor.getString(cursor.getColumnIndex("imgUrl"))));
				info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				info.setPath((cursor.getString(cursor.getColumnIndex("path"))));
				info.setTime((cursor.getInt(cursor.getColumnIndex("time"))));
				info.setProgress((cursor.getInt(cursor.getColumnIndex("progress"))));
				info.setSpeed((cursor.getFloat(cursor.getColumnIndex("speed"))));
				info.setDownloadSize((cursor.getFloat(cursor.getColumnIndex("downloadSize"))));
				info.setFileSize((cursor.getFloat(cursor.getColumnIndex("fileSize"))));
				info.setStatus((cursor.getInt(cursor.getColumnIndex("status"))));
				// The product column holds a Java-serialized Product. If reading or casting fails,
				// the exception is swallowed and the entry is still added without a product.
				byte[] data = cursor.getBlob(cursor.getColumnIndex("product"));
				ObjectInputStream ois;
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					ois = new ObjectInputStream(bais);
					Product product = (Product) ois.readObject();
					info.setProduct(product);
				}
				catch (Exception e) {
				}
				// These read the totalCount, totalSize and totalTime aliases defined in the select
				// list above, so the names must stay in step with it.
				info.setTotalCount((cursor.getInt(cursor.getColumnIndex("totalCount"))));
				info.setTotalSize((cursor.getInt(cursor.getColumnIndex("totalSize"))));
				info.setTotalTime((cursor.getInt(cursor.getColumnIndex("totalTime"))));
				list.add(info);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor even when mapping throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		// Unlike the other lookups, this returns a possibly empty list, never null, when the query
		// fails.
		return list;
	}

	/**
	 * 根据文件ID获得当前DownloadInfo
	 * 
	 * @param context
	 * @param fileId
	 * @return
	 */
	public DownloadInfo getDownloadById(Context context, int fileId) {
		try {
			// Several rows may share a fileId; only the first one returned is used. An empty or
			// null result yields null.
			List<DownloadInfo> list = (List<DownloadInfo>) super.query(context, new String[] { "fileId" },
					new Object[] { fileId });

			if (!ListUtils.isEmpty(list)) {
				return list.get(0);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<DownloadInfo> getDownloadByProductId(Context context,
			int productId) {
		try {
			return (List<DownloadInfo>) super.query(context, new String[] { "productId" },
					new Object[] { productId });
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<DownloadInfo> getDownloadedByProductId(Context context,
			int productId,String[] orderByColumns,
			Boolean[] ascending) {
		try {
			// Combines productId with status 4 and applies the caller's ordering.
			return (List<DownloadInfo>) super.query(context,
					new String[] { "productId", "status" }, new Object[] {
							productId, 4 }, orderByColumns, ascending);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

}
