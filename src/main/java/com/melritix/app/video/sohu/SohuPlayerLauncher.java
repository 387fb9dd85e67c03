/*
 * Starts the player screen with a list of videos, and keeps a list of played paths per product id
 * in a preference store. play sends the list under "info_key" with ACTION_PLAY and then reports an
 * analytics event, doing nothing when ListUtils finds the list empty. saveRecordList reads the
 * stored list through resolvePlayUrls, appends the path if it is absent and writes the list back
 * under the same key.
 */
package com.melritix.app.video.sohu;

import android.content.Context;
import android.content.Intent;

import com.melritix.app.health.base.manager.IntentManager;
import com.garlevel.app.manager.SPManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.video.sohu.utils.VideoPlayInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放视屏操作类
 */
public class SohuPlayerLauncher {
    /**
     * Must equal the action that NewValsaRoPlayerActivity.handleIntent checks, otherwise the
     * player gets no data.
     */
    public static final String ACTION_PLAY = "garlevel.sohu.intent.action.PLAYVIDEO";;
	
    //视频在线播放
    public static final int TYPE_FOR_ONLINE = 2;
    //视频本地播放
    public static final int TYPE_FOR_LOCAL = 3;
	

    

	public static final String EXTRA_APPKEY = "sohu_appkey";
    public static final String EXTRA_AID = "sohu_aid";
    public static final String EXTRA_VID = "sohu_vid";
    public static final String EXTRA_ID = "sohu_id";
    public static final String EXTRA_SITE = "sohu_site";
    public static final String EXTRA_ONLINEURL = "sohu_onlineurl";
    public static final String EXTRA_PRODUCT = "extra_product";
    /**
     * Read by NewValsaRoPlayerActivity under the same literal.
     */
    public static final String EXTRA_ISSPEEDED = "is_speeded";
    public static final String APPKEY = "YOUR_SOHU_APPKEY";
    public static final String APIKEY = "YOUR_SOHU_APIKEY";
	/**
	 * 播放更多个视屏
	 * @param context
	 * @param videoPlayInfos
	 */
    public static void play(Context context, List<VideoPlayInfo> videoPlayInfos) {
        if (!ListUtils.isEmpty(videoPlayInfos)) {
			Intent intent = new Intent(ACTION_PLAY);
			// The list is cast to Serializable, so its runtime type must implement it, as
			// ArrayList does, or the cast throws ClassCastException.
			intent.putExtra("info_key", (Serializable) videoPlayInfos);

			IntentManager.startActivity(context, intent);

			// The event is reported only after the start request, and only for a non-empty list.
			UmengHelper.reportEventByKey(context, "bfxqy");
		}
    }

	public static List<String> resolvePlayUrls(Context context, int productId) {
		// The key is the product id as a string; the result may be null, which saveRecordList
		// treats as no records.
		List<String> records = (List<String>) SPManager.getInitialize(SPManager.MOVIE_PLAY_RECORD_LIST).readObject(String.valueOf(productId));

		return records;
	}

	public static void saveRecordList(Context context, int productId, String path) {
		List<String> records = resolvePlayUrls(context, productId);
		if (records == null) {
			records = new ArrayList<String>();
		}

		// Duplicate paths are skipped by equals: with ["a"] stored, saving "a" returns without
		// writing, while saving "b" stores ["a", "b"].
		for (String record : records) {
			if (record.equals(path)) {
				return;
			}
		}

		records.add(path);
		SPManager.getInitialize(SPManager.MOVIE_PLAY_RECORD_LIST).saveObject(String.valueOf(productId), records);
	}
}
