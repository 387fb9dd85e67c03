/*
 * Manages the header above the history list. It finds its views, sets margins as fractions of the
 * screen size, binds the participant count and the start button, and reveals the history title.
 * The margins are set once at construction. showHistoryTitle later shrinks the people-count top
 * margin when history exists.
 */
package com.garlevel.app.healthmanage.examination.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.utils.DisplayUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationCount;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationHistory;

import java.util.List;

public class CustomMedicalExaminationHeader {
    private ImageView contentImage;
    private ImageView descImage;
    private TextView peopleNumberText;
    private ImageView startButton;
    private TextView historyTitle;

    /**
     * Must be an Activity, because the screen-height helpers receive it cast to Activity.
     */
    private final Context context;

    public CustomMedicalExaminationHeader(View view) {
        context = view.getContext();

        contentImage = view.findViewById(R.id.iv_content);
        descImage = view.findViewById(R.id.iv_desc);
        peopleNumberText = view.findViewById(R.id.tv_people_number);
        startButton = view.findViewById(R.id.btn_start);
        historyTitle = view.findViewById(R.id.tv_history_title);

        layoutViews();
    }

    private void layoutViews() {
        // For example, on a 2000px-tall, 1080px-wide screen the content and start-button top
        // margins are 40px. The description padding is 86px (86.4 truncated) and the button
        // padding is 97px (97.2 truncated).
        int contentTopMargin = (int) (DisplayUtils.getScreenHeightWithNav((Activity) context) * 0.02f);
        int descHPadding = (int) (ScreenUtils.getScreenWidth() * 0.08f);
        int startButtonTopMargin = (int) (DisplayUtils.getScreenHeightWithNav((Activity) context) * 0.02f);
        int startButtonHPadding = (int) (ScreenUtils.getScreenWidth() * 0.09f);

        ((RelativeLayout.LayoutParams) contentImage.getLayoutParams()).setMargins(0, contentTopMargin, 0, 0);

        ((RelativeLayout.LayoutParams) descImage.getLayoutParams()).setMargins(descHPadding, 0, descHPadding, 0);
        // Starts with the larger people-count margin, which is 8% of the height, for example 160px
        // on a 2000px screen.
        adjustPeopleNumberMargin(false);

        ((RelativeLayout.LayoutParams) startButton.getLayoutParams()).setMargins(
                startButtonHPadding,
                startButtonTopMargin,
                startButtonHPadding,
                0);
    }

    private void openWebPage(CustomMedicalExaminationCount entity, View v) {
        WebBridgeActivity.startWithLoginFlag(context, entity.getWebUrl(), true);
        UmengHelper.reportEventByKey(context, "orderStart_open");
    }

    private void adjustPeopleNumberMargin(boolean smallMargin) {
        // The small margin is 4% of the screen height against 8% for the normal one, for example
        // 80px against 160px on a 2000px screen.
        int peopleCountTopMargin = (int) (DisplayUtils.getScreenHeightWithNav((Activity) context) * 0.08f);
        int peopleCountTopMarginSmall = (int) (DisplayUtils.getScreenHeightWithNav((Activity) context) * 0.04f);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) peopleNumberText.getLayoutParams();
        if (smallMargin) {
            params.setMargins(0, peopleCountTopMarginSmall, 0, 0);
        } else {
            params.setMargins(0, peopleCountTopMargin, 0, 0);
        }
    }

    /**
     * A null entity shows a count of 0 and sets no click listener on the start button. A non-null
     * one binds its count and makes the button open its web page with the login flag set.
     */
    public void bindCount(CustomMedicalExaminationCount entity) {
        int count = 0;
        if (entity != null) {
            count = entity.getCustomNum();
            startButton.setOnClickListener(v -> openWebPage(entity, v));
        }
        peopleNumberText.setText(context.getString(R.string.hm_custom_exam_count, count));
    }

    /**
     * A null or empty list leaves the title and margin unchanged. Otherwise the title appears and
     * the people count moves up to the small margin. Nothing here switches it back.
     */
    public void showHistoryTitle(List<CustomMedicalExaminationHistory> histories) {
        if (ListUtils.isEmpty(histories)) {
            return;
        }

        historyTitle.setVisibility(View.VISIBLE);
        adjustPeopleNumberMargin(true);
    }
}
