/*
 * Binds a search result row, showing the item's name with highlighting supplied by the hosting
 * search activity when one is present.
 */
package com.melritix.health.recoveryPlan.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanSearchResultItemInfo;
import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

public class ItemRecoveryPlanSearchResultView extends CustomRecyclerItemView {

    private TextView nameText;

    public ItemRecoveryPlanSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText = (TextView) findViewById(RecoveryPlanResource.id.name_text);
    }

    @Override
    public void onBindViewHolder(Object item) {
        // The bound object must be a RecyclerItem holding a RecoveryPlanSearchResultItemInfo.
        RecoveryPlanSearchResultItemInfo data = (RecoveryPlanSearchResultItemInfo) ((RecyclerItem) item).getData();
        SpannableString str = new SpannableString(data.getName());
        Spannable spannable = str;
        // Highlighting applies only when the view's context is itself a BaseSearchResultActivity;
        // otherwise the plain name is shown.
        if (getContext() instanceof BaseSearchResultActivity) {
            spannable = ((BaseSearchResultActivity) getContext()).getHighlightText(str);
        }
        nameText.setText(spannable);
    }
}
