/*
 * Mirrors the module's view ids for use in annotations: R2 holds one nested class, id, whose
 * fields each take the value of the R.id field with the same name. A view id that an annotation
 * refers to needs a matching field here, or that reference will not compile.
 */
package com.garlevel.app.healthmanage;

/** ButterKnife R2 of the health-management module: constant copies of its R ids for annotations. */
public final class R2 {
    /**
     * Fields are kept in alphabetical order; keep a new id in that order so this class stays easy
     * to compare with the layouts.
     */
    public static final class id {
        /**
         * The calendar_ and tv_calendar_view_ ids are the views of a calendar header.
         */
        public static final int calendar_date_view = R.id.calendar_date_view;
        public static final int calendar_view_layout = R.id.calendar_view_layout;
        public static final int chart = R.id.chart;
        public static final int content_layout = R.id.content_layout;
        /**
         * The iv_item, layout_item and tv_item ids each run from 1 to 5, giving five parallel
         * sets; a sixth set needs all three added together.
         */
        public static final int iv_dot = R.id.iv_dot;
        public static final int iv_item1 = R.id.iv_item1;
        public static final int iv_item2 = R.id.iv_item2;
        public static final int iv_item3 = R.id.iv_item3;
        public static final int iv_item4 = R.id.iv_item4;
        public static final int iv_item5 = R.id.iv_item5;
        public static final int layout_item1 = R.id.layout_item1;
        public static final int layout_item2 = R.id.layout_item2;
        public static final int layout_item3 = R.id.layout_item3;
        public static final int layout_item4 = R.id.layout_item4;
        public static final int layout_item5 = R.id.layout_item5;
        /**
         * The four login_service_ ids sit together and are bound as a group.
         */
        public static final int login_service_button = R.id.login_service_button;
        public static final int login_service_code = R.id.login_service_code;
        public static final int login_service_pass_by = R.id.login_service_pass_by;
        public static final int login_service_scan = R.id.login_service_scan;
        public static final int popup_shadow = R.id.popup_shadow;
        public static final int popup_viewpager = R.id.popup_viewpager;
        public static final int recycler_view = R.id.recycler_view;
        /**
         * The rl_, rv_ and tv_ ids that contain physical_report belong to one report layout.
         */
        public static final int rl_physical_report_pdf = R.id.rl_physical_report_pdf;
        public static final int rv_month_data = R.id.rv_month_data;
        public static final int rv_physical_report_images = R.id.rv_physical_report_images;
        public static final int tv_calendar_view_date = R.id.tv_calendar_view_date;
        public static final int tv_calendar_view_date_left = R.id.tv_calendar_view_date_left;
        public static final int tv_calendar_view_date_right = R.id.tv_calendar_view_date_right;
        /**
         * Each value is copied from R.id, so it always equals the id in the generated R class.
         */
        public static final int tv_city = R.id.tv_city;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_credit = R.id.tv_credit;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_grade = R.id.tv_grade;
        public static final int tv_item1 = R.id.tv_item1;
        public static final int tv_item2 = R.id.tv_item2;
        public static final int tv_item3 = R.id.tv_item3;
        public static final int tv_item4 = R.id.tv_item4;
        public static final int tv_item5 = R.id.tv_item5;
        public static final int tv_physical_report_import_pdf = R.id.tv_physical_report_import_pdf;
        public static final int tv_physical_report_mime_type = R.id.tv_physical_report_mime_type;
        public static final int tv_physical_report_pdf_result = R.id.tv_physical_report_pdf_result;
        public static final int tv_physical_report_type_result = R.id.tv_physical_report_type_result;
        public static final int tv_tips = R.id.tv_tips;
        /**
         * Last id; anything removed from the layouts must be removed here as well, since R.id
         * would no longer have it.
         */
        public static final int view_shadow = R.id.view_shadow;
    }
}
