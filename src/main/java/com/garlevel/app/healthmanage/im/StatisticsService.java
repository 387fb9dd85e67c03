/*
 * Uploads one StatisticsBean per intent from an IntentService worker. enqueue puts the bean in an
 * intent extra and starts the service. onCreate injects the repository, and onHandleIntent reads
 * the bean back as a Serializable extra and subscribes to uploadStatistics, ignoring its result.
 */
package com.garlevel.app.healthmanage.im;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.bean.StatisticsBean;

import javax.inject.Inject;

import rx.Observable;

/**
 * 上传统计会话相关信息
 */

public class StatisticsService extends IntentService{

    /**
     * Injected in onCreate, which runs before any onHandleIntent call.
     */
    @Inject
    BloodPressureRepository api;
    public StatisticsService() {
        super("StatisticsService");
    }

    public static void enqueue(Context context,StatisticsBean bean) {
        Intent intent = new Intent(context, StatisticsService.class);
        intent.putExtra("extra_statistics_bean", bean);
        // Each call queues another intent, and IntentService handles them one at a time.
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentProvider.builder().build().inject(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if(intent != null){
            StatisticsBean bean = (StatisticsBean)intent.getSerializableExtra("extra_statistics_bean");
            Observable<String> observable = api.uploadStatistics(bean);
            // Subscribing starts the upload, and the returned string is discarded.
            observable.subscribe(new RxSubscriber<String>() {
                @Override
                protected void _onNext(String s) {
                    //empty
                }
            });
        }
    }
}
