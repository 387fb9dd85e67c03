/*
 * A selectable filter chip for hospital screening. It shows a ScreenInfo name and highlights
 * itself when it is the list's selected object.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.ScreenInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

/**
 * 医院筛选
 */
public class ItemHealthHospitalScreenView extends BaseRecyclerItemView {

    private TextView levelText;

    public ItemHealthHospitalScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        levelText = (TextView) findViewById(R.id.level_text);
    }

    @Override
    public void bindData(Object data) {
        // Here the data is the ScreenInfo itself, not a CircleHomePageData wrapper.
        ScreenInfo screenInfo = (ScreenInfo) data;
        levelText.setText(screenInfo.getName());
        // Selection is checked by reference identity, so only the exact object held as the
        // recycler's selection turns white on blue. An equal but separate ScreenInfo gets the gray
        // style.
        if (data == getRecyclerView().getSelectObject()) {
            levelText.setTextColor(getResources().getColor(com.melritix.api.R.color.white));
            levelText.setBackgroundResource(R.drawable.blue_button_bg2);
        } else {
            levelText.setTextColor(getResources().getColor(R.color.black2));
            levelText.setBackgroundResource(R.drawable.light_gray_button_bg);
        }

    }
}
