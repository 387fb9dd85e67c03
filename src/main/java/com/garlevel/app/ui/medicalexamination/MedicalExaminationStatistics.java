/*
 * Maps a clicked item's id to a home-page tracking event and reports it. The id is compared in
 * order against a fixed set of navigation ids, and the first match picks the event name. A null
 * item or an unmatched id sends no event.
 */
package com.garlevel.app.ui.medicalexamination;

import android.text.TextUtils;

import com.melritix.app.statistics.tracking.Reporter;
import com.melritix.health.api.bean.Navigation;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.session.LogUtil;

public class MedicalExaminationStatistics {

    public static void reportClick(MedicalExaminationItem item) {
        if (item == null) {
            return;
        }

        String eventId = "";
        // Each branch compares the item's int id with one navigation id; when these ids are
        // distinct, at most one branch matches.
        if (Navigation.ID.GROUP_RESERVATION.getIntId() == item.getId()) {
            //组合预约
            eventId = "homepage_yuyue_click";

        } else if (Navigation.ID.REPORT_SEARCH.getIntId() == item.getId()) {
            //报告查询
            eventId = "homepage_baogao_click";

        } else if (Navigation.ID.REPORT_INTERPRETATION.getIntId() == item.getId()) {
            //报告解读
            eventId = "homepage_jiedu_click";

        } else if (Navigation.ID.OPERATE_POS_ONE.getIntId() == item.getId()) {
            //运营位1
            eventId = "homepage_windows1_click";

        } else if (Navigation.ID.OPERATE_POS_TWO.getIntId() == item.getId()) {
            //运营位2
            eventId = "homepage_windows2_click";

        } else if (Navigation.ID.INSURANCE1.getIntId() == item.getId()) {
            //保险位1
            eventId = "homepage_insurance1_click";

        } else if (Navigation.ID.INSURANCE2.getIntId() == item.getId()) {
            //保险位2
            eventId = "homepage_insurance2_click";

        } else if (Navigation.ID.INSURANCE3.getIntId() == item.getId()) {
            //保险位3
            eventId = "homepage_insurance3_click";

        } else if (Navigation.ID.FAT.getIntId() == item.getId()) {
            //血脂
            eventId = "homepage_blolipids_click";

        } else if (Navigation.ID.SUGAR.getIntId() == item.getId()) {
            //血糖
            eventId = "homepage_sugar_click";

        } else {
            eventId = "";
        }
        // The empty-string default is what stops unmatched ids from being reported.
        if (!TextUtils.isEmpty(eventId)) {
            Reporter.trackEventSimple("home", eventId);
        }
        // Runs for every non-null item, matched or not, and is given the event name even when it
        // is empty.
        LogUtil.logIfNull("DataStatisticHomeHandler", eventId);
    }

}
