package com.garlevel.app.healthmanage;

import com.melritix.health.api.ApiConstants;

/** Date patterns of the health-management screens. */
public class DateConstants {
    /** The form com.codbking.calendar.CalendarBean prints a day in. */
    public static final String DATE_FORMAT = "yyyy/MM/dd";

    /** The card centre's help page (H5 host of the saved environment). */
    public static final String CARD_HELP_URL = ApiConstants.getH5Url() + "card/help.html";

    /** The report interpretation page of the older check-up tab header (H5 host of the saved environment). */
    public static final String REPORT_INTERPRETATION_URL = ApiConstants.getH5Url() + "report/interpretation.html";
}
