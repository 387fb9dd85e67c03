package com.garlevel.app.healthmanage.bloodsugar;

import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BloodSugarTestTime;

/**
 * The periods of the day a blood sugar is taken in, in the order the day list shows them.
 */
public final class BloodSugarTimeHelper {

    private BloodSugarTimeHelper() {
    }

    /** The name of a period (0 before the meal, 1 after the meal, any other random). */
    public static int getSurveyTimeNameRes(int surveyingTime) {
        if (surveyingTime == BloodSugarTestTime.PERIODS_BEFORE_THE_MEAL) {
            return R.string.hm_blood_sugar_before_meal;
        } else if (surveyingTime == BloodSugarTestTime.PERIODS_AFTER_THE_MEAL) {
            return R.string.hm_blood_sugar_after_meal;
        }
        return R.string.hm_blood_sugar_random;
    }
}
