/*
 * A health service search result row that shows only the title of the HealthServiceInfo wrapped in
 * the bound CircleHomePageData.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.HealthServiceInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

/**
 * 健康服务搜索结果
 */
public class ItemHealthServiceSearchResultView extends CustomRecyclerItemView{
    private TextView nameText;

    public ItemHealthServiceSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Resolved once in initView, so bindData does not search the view tree each time the row
        // is reused.
        nameText=(TextView)findViewById(R.id.name_text);
    }

    @Override
    public void bindData(Object data) {
        HealthServiceInfo searchResultInfo=(HealthServiceInfo) ((CircleHomePageData)data).getData();
        // The title is wrapped in a SpannableString before display; no spans are added in this
        // method.
        SpannableString title=new SpannableString(searchResultInfo.getTitle());
        nameText.setText(title);
    }

}
