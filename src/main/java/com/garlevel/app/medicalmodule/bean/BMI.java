/*
 * Enumerates BMI bands, each holding its upper bound plus color, drawable and string resource ids
 * used to display that band.
 */
package com.garlevel.app.medicalmodule.bean;

import com.garlevel.app.medicalmodule.R;

/**
 * BMI 分级: 每级的上限(value)、显示的颜色、图片和名称
 */
public enum BMI {
    /**
     * Declaration order follows the rising bounds (18.5, 24, 28, 30), so ordinal order and bound
     * order agree.
     */
    LIGHT_SLIDE(18.5, R.color.bmi_light_slide, R.drawable.hm_bmi_light, R.string.bmi_type_light_slide),
    NORMAL(24, R.color.bmi_normal, R.drawable.hm_bmi_normal, R.string.bmi_type_normal),
    LIGHT_OBESITY(28, R.color.bmi_light_obesity, R.drawable.hm_bmi_obesity, R.string.bmi_type_light_obesity),
    /**
     * Shares the hm_bmi_more_obesity drawable with VERY_OBESITY; the two differ only in color and
     * text.
     */
    OBESITY(30, R.color.bmi_obesity, R.drawable.hm_bmi_more_obesity, R.string.bmi_type_obesity),
    /**
     * With Double.MAX_VALUE as the bound, no finite BMI, such as 35.2, exceeds this last band.
     */
    VERY_OBESITY(Double.MAX_VALUE, R.color.bmi_very_obesity, R.drawable.hm_bmi_more_obesity, R.string.bmi_type_very_obesity);

    private final double value;
    private final int color;
    private final int image;
    private final int status;

    BMI(double value, int color, int image, int status) {
        this.value = value;
        this.color = color;
        this.image = image;
        this.status = status;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public int getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }
}
