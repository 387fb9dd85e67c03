/*
 * Declares the check-item requests as annotated methods with no bodies. @Method names the URL key,
 * and each @Parameter gives the request name of an argument. The JsonListener receives the answer
 * typed as the expected bean. Calls return nothing, so results arrive only through the listener.
 */
package com.melritix.health.api.modules.checkitem;

import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.modules.checkitem.bean.CheckItemAlarm;
import com.melritix.health.api.modules.checkitem.bean.CheckItemChild;
import com.melritix.health.api.modules.checkitem.bean.CheckItemDetail;
import com.melritix.health.api.modules.checkitem.bean.CheckItemResponse;
import com.melritix.health.api.modules.checkitem.bean.CheckItemSearchResponse;

/**
 * 检查项目: 科室/类型列表、项目、详情、搜索和检查提醒 (URL 见 CheckItemConstants)
 */
public interface CheckItemApi {

    /** type: 1 按类型, 2 按科室 */
    @Method(url = "CHECKITEM_ALL")
    void requestCheckItem(@Parameter(name = "type") String type, JsonListener<CheckItemResponse> listener);

    /**
     * Second-level items of one department, sent as deptId; it shares its result type with
     * requestCheckItemChildByType.
     */
    @Method(url = "CHECKITEM_DEPARTMENTS")
    void requestCheckItemChildByDepartments(@Parameter(name = "deptId") String departmentId,
                                            JsonListener<CheckItemChild> listener);

    /**
     * Second-level items of one type, sent as typeId.
     */
    @Method(url = "CHECKITEM_TYPE")
    void requestCheckItemChildByType(@Parameter(name = "typeId") String typeId, JsonListener<CheckItemChild> listener);

    /**
     * proId names the item, as in the hot-click and add-alarm requests.
     */
    @Method(url = "CHECKITEM_DETAIL")
    void requestCheckItemDetail(@Parameter(name = "proId") String id, JsonListener<CheckItemDetail> listener);

    /**
     * Paged search: q is the keyword, and pageNo and pageSize choose the slice.
     */
    @Method(url = "CHECKITEM_SEARCH")
    void requestCheckItemSearch(@Parameter(name = "q") String keyword,
                                @Parameter(name = "pageNo") int pageNo,
                                @Parameter(name = "pageSize") int pageSize,
                                JsonListener<CheckItemSearchResponse> listener);

    /**
     * Reports a tap on a hot item; the answer is kept as a String.
     */
    @Method(url = "HOT_CHECKITEM_CLICK")
    void requestHotCheckItemClick(@Parameter(name = "proId") String id, JsonListener<String> listener);

    /** 我的检查提醒 */
    @Method(url = "CHECKITEM_MY_ALARM")
    void requestCheckItemMyAlarm(JsonListener<CheckItemAlarm> listener);

    /** remindTime: 秒 */
    @Method(url = "ADD_CHECKITEM_ALARM")
    void requestAddCheckItemAlarm(@Parameter(name = "proId") String proId,
                                  @Parameter(name = "remindTime") long remindTime,
                                  @Parameter(name = "isopen") int isOpen,
                                  JsonListener<CheckItemAlarm> listener);

    /**
     * Unlike the add request, remindTime and isopen go as Strings here, so a caller formats the
     * seconds and the flag as text, for example "3600" and "1".
     */
    @Method(url = "MODIFY_CHECKITEM_ALARM")
    void requestModifyCheckItemAlarm(@Parameter(name = "id") String id,
                                     @Parameter(name = "remindTime") String remindTime,
                                     @Parameter(name = "isopen") String isOpen,
                                     JsonListener<String> listener);

    /**
     * Deletes by the alarm's id, not by the item's proId.
     */
    @Method(url = "DELETE_CHECKITEM_ALARM")
    void deleteCheckItemAlarm(@Parameter(name = "id") String id, JsonListener<String> listener);
}
