/*
 * A recycler item view with no content of its own: initView and bindData are empty.
 */
package com.garlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.view.recycler.CustomRecyclerItemView;

public class MedicalDetailFootView extends CustomRecyclerItemView{
    public MedicalDetailFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData(Object info) {

    }
}
