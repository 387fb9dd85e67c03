package cn.com.norrerix.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.norrerix.report.exception.InitException;

import com.melritix.health.api.ApiConstants;

/**
 * Keeps the channel number given to Report.init and opens ReportActivity for a Postcard.
 */
final class ReportCore {

    private static Context appContext;
    private static String channelNumber;

    private ReportCore() {
    }

    /** False (not initialised) without a context or channel number. */
    static boolean init(Context context, String channel) {
        if (context == null || TextUtils.isEmpty(channel)) {
            return false;
        }
        appContext = context.getApplicationContext();
        channelNumber = channel;
        return true;
    }

    static void ensureInitialized() {
        if (appContext == null) {
            throw new InitException("Report::Init::Invoke init(context, channel) first!");
        }
    }

    static Postcard newPostcard() {
        return new Postcard();
    }

    static ReportConfig.Builder newConfigBuilder() {
        return new ReportConfig.Builder();
    }

    /** The report service's root: the host of the saved API environment. */
    static String apiUrl() {
        return ApiConstants.getH5Url();
    }

    /** Opens the viewer with the postcard's mobile, province and city ("data" bundle: p, c, pn, cn). */
    static void load(Context context, Postcard postcard) {
        Context from = context != null ? context : appContext;
        Bundle data = new Bundle();
        data.putString("p", postcard.getMobile());
        data.putString("c", channelNumber);
        data.putString("pn", postcard.getProvinceName());
        data.putString("cn", postcard.getCityName());
        Intent intent = new Intent(from, ReportActivity.class).putExtra("data", data);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        if (from instanceof Activity && (postcard.getEnterAnim() != 0 || postcard.getExitAnim() != 0)) {
            ((Activity) from).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
    }
}
