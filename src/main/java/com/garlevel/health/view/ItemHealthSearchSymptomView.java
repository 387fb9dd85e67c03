/*
 * A search result row for a symptom entry that shows its title and opens its detail page when
 * tapped. Here the data is the HealthSearchSymptomInfo itself, not a wrapper.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.health.api.ApiConstants;
import com.melritix.health.api.bean.HealthSearchInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

/**
 * 症状百科
 */
public class ItemHealthSearchSymptomView extends BaseRecyclerItemView{
    private TextView nameText;
    public ItemHealthSearchSymptomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText=(TextView)findViewById(R.id.name_text);
    }

    @Override
    public void bindData(Object data) {
        final HealthSearchInfo.HealthSearchSymptomInfo info=(HealthSearchInfo.HealthSearchSymptomInfo)data;
        SpannableString title=new SpannableString(info.getTitle());
        nameText.setText(title);

        // The listener is replaced on every bind, so a reused row opens the symptom currently
        // bound to it. The page URL is the SYMPTOM_CYCLOPEDIA_DETAIL_H5 prefix with the id
        // appended.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBridgeActivity.show(getContext(),ApiConstants.SYMPTOM_CYCLOPEDIA_DETAIL_H5+info.getId());
            }
        });

    }
}
