/*
 * Recycler row for one checkup search result. It shows the result name, highlighted when the
 * hosting context is a BaseSearchResultActivity. Binding wraps the name in a SpannableString and
 * lets that activity's highlight add the spans; in any other context the plain spannable is shown.
 */
package com.melritix.app.health.checkitem.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.checkitem.CheckItemRes;
import com.melritix.health.api.modules.checkitem.bean.CheckItemSearchResult;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

/**
 * 搜索体检项目
 */
public class ItemCheckItemSearchResultView extends CustomRecyclerItemView {

    private TextView nameText;

    public ItemCheckItemSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText = (TextView) findViewById(CheckItemRes.IdRes.name_text);
    }

    @Override
    public void onBindViewHolder(Object data) {
        CheckItemSearchResult result = (CheckItemSearchResult) ((RecyclerItem) data).getData();
        SpannableString spannableString = new SpannableString(result.getName());
        Spannable spannable = spannableString;
        // getContext() matches only when the view was inflated with the activity itself; a wrapped
        // context falls through to plain text.
        if (getContext() instanceof BaseSearchResultActivity) {
            spannable = ((BaseSearchResultActivity) getContext()).highlight(spannableString);
        }
        nameText.setText(spannable);
    }
}
