/*
 * Search result row that shows a CheckItemSearchResult's name. The search keyword is highlighted
 * when the row's context is a BaseSearchResultActivity, and the name is shown as plain text
 * otherwise.
 */
package com.garlevel.app.medicalmodule.checkItem.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.health.api.modules.checkitem.bean.CheckItemSearchResult;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.medicalmodule.R;

public class ItemCheckItemSearchResultView extends CustomRecyclerItemView {
    private TextView nameText;

    public ItemCheckItemSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        nameText = (TextView) findViewById(R.id.name_text);
    }

    @Override
    public void bindData(Object object) {
        RecyclerItemData itemData = (RecyclerItemData) object;
        CheckItemSearchResult result = (CheckItemSearchResult) itemData.getData();
        SpannableString title = new SpannableString(result.getName());
        // Starts as the unstyled title so the fallback path still has text to set.
        Spannable spannable = title;
        // getContext() must be the activity itself for this check to pass. When the view is
        // inflated with a wrapping context such as a ContextThemeWrapper, the plain title is used.
        if (getContext() instanceof BaseSearchResultActivity) {
            spannable = ((BaseSearchResultActivity) getContext()).highlightKeyword(title);
        }
        nameText.setText(spannable);
    }
}
