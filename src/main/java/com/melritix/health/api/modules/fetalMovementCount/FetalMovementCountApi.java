/*
 * Declares the fetal-movement count requests: one saves a counted session with its count and its
 * start and end times, one pages through saved records, and one asks for a single string from the
 * circle endpoint. Each method is void, so every answer arrives only through the JsonListener
 * passed last.
 */
package com.melritix.health.api.modules.fetalMovementCount;

import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.modules.fetalMovementCount.bean.FetalMovementCount;

/**
 * 胎动计数: 保存一次计数, 历史记录, 孕妈圈的圈子 id
 */
public interface FetalMovementCountApi {

    /** start, end: 秒 */
    @Method(url = "FETAL_MOVEMENT_COUNT_ADD")
    void requestAddFetalMovementCount(@Parameter(name = "count") String count,
                                      @Parameter(name = "starttime") long start,
                                      @Parameter(name = "endtime") long end,
                                      JsonListener<FetalMovementCount> listener);

    /**
     * pageNo and pageSize go as ints here, while the save request sends count as text.
     */
    @Method(url = "FETAL_MOVEMENT_COUNT_LIST")
    void requestFetalMovementCount(@Parameter(name = "pageNo") int pageNo,
                                   @Parameter(name = "pageSize") int pageSize,
                                   JsonListener<FetalMovementCount> listener);

    @Method(url = "FETAL_MOVEMENT_COUNT_CIRCLE")
    void requestFetalMovementYunMaQuan(JsonListener<String> listener);
}
