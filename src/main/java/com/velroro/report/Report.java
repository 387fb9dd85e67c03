/*
 * Puts every use of the report library behind a one-time initialisation. init records whether
 * ReportCore.init succeeded, and getInstance refuses to hand out the lazily created singleton
 * until then. The instance methods build, buildConfig and load each call ReportCore.checkInit
 * before delegating to ReportCore.
 */
package com.velroro.report;

import android.content.Context;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.velroro.report.exception.InitException;

@Keep
public class Report {

    /**
     * Set only by init; if ReportCore.init returns false it stays false, so init can be called
     * again and getInstance keeps throwing.
     */
    private volatile static boolean hasInit = false;
    private volatile static Report instance = null;

    private Report() {
    }

    /**
     * 获取Report单例对象，必须先调用{@link Report#init}方法进行初始化后才能使用
     *
     * @return Report对象
     * @throws InitException 未初始化时抛出
     */
    public static Report getInstance() {
        if (!hasInit) {
            throw new InitException("Report::Init::Invoke init(context, channel) first!");
        } else {
            // Double-checked locking: the volatile field keeps other threads from seeing a partly
            // constructed Report, and the lock is only taken while it is still null.
            if (instance == null) {
                synchronized (Report.class) {
                    if (instance == null) {
                        instance = new Report();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Report初始化方法，初始化成功后再次调用不会生效
     *
     * @param context Context.
     * @param channel Channel ID.
     */
    public static void init(@NonNull Context context, String channel) {
        if (!hasInit) {
            hasInit = ReportCore.init(context, channel);
        }
    }

    /**
     * 创建一个报表参数对象
     *
     * @return Postcard对象
     */
    public Postcard build() {
        ReportCore.checkInit();
        return ReportCore.newPostcard();
    }

    /**
     * 创建一个报表配置构造器
     *
     * @return ConfigBuilder对象
     */
    public ReportConfig.Builder buildConfig() {
        ReportCore.checkInit();
        return ReportCore.newConfigBuilder();
    }

    /**
     * 加载报表
     *
     * @param context  当前Activity上下文
     * @param postcard 报表参数对象
     */
    public void load(Context context, Postcard postcard) {
        ReportCore.checkInit();
        ReportCore.load(context, postcard);
    }

}
