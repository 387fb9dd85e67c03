package com.garlevel.app.welfare;

import com.melritix.health.api.modules.welfare.MyFortuneRecord;
import com.garlevel.app.common.http.HttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * @Description:    获取余额详情
 */
public interface FortuneRecordApi {

    /**
     * 获取账户收支明细
     */
    @GET("task/myAccountFlowList.json")
    Observable<HttpResult<List<MyFortuneRecord>>> getAccountFlowList(@Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("click_type") int clickType);
}
