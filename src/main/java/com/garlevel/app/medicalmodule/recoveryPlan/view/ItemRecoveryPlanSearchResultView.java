/*
 * Binds a search result name, highlighting the keyword when the row's context is a
 * BaseSearchResultActivity and showing the plain name otherwise.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanSearchResultItemInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;

/**
 * Description: 搜索结果
 */
public class ItemRecoveryPlanSearchResultView extends CustomRecyclerItemView {

    private TextView nameText;

    public ItemRecoveryPlanSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText = (TextView) findViewById(R.id.name_text);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerAdapterItem adapterItem = (RecyclerAdapterItem) object;
        RecoveryPlanSearchResultItemInfo searchResultItemInfo = (RecoveryPlanSearchResultItemInfo) adapterItem.getData();
        SpannableString name = new SpannableString(searchResultItemInfo.getName());
        // The plain name is the fallback when the row is not inside a search result activity.
        Spannable displayName = name;

        //设置关键字高亮
        if (getContext() instanceof BaseSearchResultActivity) {
            // The Spannable returned by highlightKeyword is what gets shown.
            displayName = ((BaseSearchResultActivity) getContext()).highlightKeyword(name);
        }

        nameText.setText(displayName);
    }
}
