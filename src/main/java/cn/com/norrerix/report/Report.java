/*
 * Gates every operation on a one-time initialisation. init records whether ReportCore.init
 * succeeded, and getInstance refuses to hand out the singleton until it has. Each instance method
 * checks ReportCore.ensureInitialized again before delegating to ReportCore.
 */
package cn.com.norrerix.report;

import android.content.Context;
import androidx.annotation.Keep;

import cn.com.norrerix.report.exception.InitException;

@Keep
public class Report {

    private static volatile boolean hasInit = false;
    private static volatile Report instance = null;

    private Report() {
    }

    public static void init(Context context, String channelNumber) {
        // Only a successful init latches, so if ReportCore.init returns false a later call tries
        // again.
        if (!hasInit) {
            hasInit = ReportCore.init(context, channelNumber);
        }
    }

    public static Report getInstance() {
        if (!hasInit) {
            throw new InitException("Report::Init::Invoke init(context, channel) first!");
        } else {
            // Double-checked locking: instance is volatile, so the unsynchronized first read sees
            // a fully built object.
            if (null == instance) {
                synchronized (Report.class) {
                    if (instance == null) {
                        instance = new Report();
                    }
                }
            }
            return instance;
        }
    }

    public Postcard build() {
        ReportCore.ensureInitialized();
        return ReportCore.newPostcard();
    }

    public ReportConfig.Builder buildConfig() {
        ReportCore.ensureInitialized();
        return ReportCore.newConfigBuilder();
    }

    public void load(Context context, Postcard postcard) {
        ReportCore.ensureInitialized();
        ReportCore.load(context, postcard);
    }
}
