/*
 * Declares the medicine assistant's requests, each void with its answer delivered to the trailing
 * JsonListener. One save request serves both adding and editing. Detail, delete, punch and
 * punch-list address an entry by an int id, while save takes the id as a String. The scan request
 * looks a drug up by code.
 */
package com.melritix.health.api.modules.takeMedicineAssistant;

import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.Medicine;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicine;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicineDetail;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicinePunchDetail;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicineTimes;

/**
 * 服药助手: 用药列表、添加/修改/删除、服药频次、打卡和打卡日历、条形码查药
 */
public interface TakeMedicineApi {

    /**
     * Takes no parameters and answers with TakeMedicine items.
     */
    @Method(url = "TAKE_MEDICINE_LIST")
    void requestTakeMedicine(JsonListener<TakeMedicine> listener);

    /**
     * Takes no parameters and answers with TakeMedicineTimes.
     */
    @Method(url = "TAKE_MEDICINE_TIMES")
    void requestTakeMedicineTimes(JsonListener<TakeMedicineTimes> listener);

    /** id: 修改时的用药 id, 添加时为空; drugid: 扫码得到的条形码 */
    @Method(url = "TAKE_MEDICINE_SAVE")
    void requestSaveTakeMedicine(@Parameter(name = "id") String id,
                                 @Parameter(name = "drugid") String drugId,
                                 @Parameter(name = "drugname") String drugName,
                                 @Parameter(name = "frequencyid") String frequencyId,
                                 @Parameter(name = "timing") String timing,
                                 @Parameter(name = "enddate") String endDate,
                                 @Parameter(name = "hasring") int hasRing,
                                 @Parameter(name = "hasshake") int hasShake,
                                 JsonListener<String> listener);

    /**
     * id is an int here, while the save request takes it as a String, so a value from one must be
     * converted for the other.
     */
    @Method(url = "TAKE_MEDICINE_DETAIL")
    void requestTakeMedicineDetail(@Parameter(name = "id") int id, JsonListener<TakeMedicineDetail> listener);

    /**
     * Sends only the int id and answers with a String.
     */
    @Method(url = "TAKE_MEDICINE_DELETE")
    void requestDeleteTakeMedicine(@Parameter(name = "id") int id, JsonListener<String> listener);

    /** time: yyyyMMddHHmm */
    @Method(url = "TAKE_MEDICINE_PUNCH")
    void requestTakeMedicinePunch(@Parameter(name = "id") int id, @Parameter(name = "time") String time,
                                  JsonListener<String> listener);

    /** month: yyyyMM */
    @Method(url = "TAKE_MEDICINE_PUNCH_LIST")
    void requestTakeMedicinePunchList(@Parameter(name = "id") int id, @Parameter(name = "month") String month,
                                      JsonListener<TakeMedicinePunchDetail> listener);

    /**
     * sign and timestamp travel with the code as separate fields, the timestamp as a long; the
     * answer is typed to Medicine.
     */
    @Method(url = "TAKE_MEDICINE_SCAN_CODE")
    void requestTakeMedicineScanCode(@Parameter(name = "code") String code, @Parameter(name = "sign") String sign,
                                     @Parameter(name = "timestamp") long timestamp, JsonListener<Medicine> listener);
}
