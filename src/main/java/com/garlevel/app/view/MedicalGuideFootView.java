/*
 * A recycler item with empty setup and binding, whose only behavior is sizing: setHeight makes it
 * screen wide and the given height.
 */
package com.garlevel.app.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ScreenUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class MedicalGuideFootView extends CustomRecyclerItemView {

    public MedicalGuideFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object item) {

    }

    /**
     * The view must already hold RecyclerView layout params, as it does once laid out in a
     * RecyclerView; the height is in pixels.
     */
    public void setHeight(int height) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        params.height = height;
        setLayoutParams(params);
    }

}
