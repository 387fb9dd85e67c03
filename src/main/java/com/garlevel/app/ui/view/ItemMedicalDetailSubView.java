/*
 * Grid cell for one category of a medical guide group: bindData unwraps a
 * MedicalGuideDetailGroupItem, shows its name, colors the text by the category type flag and loads
 * the category icon from a URL.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.MedicalGuideDetailGroupItem;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ItemMedicalDetailSubView extends CustomRecyclerItemView {
    private BaseNetworkImageView iconView;
    private TextView textView;

    public ItemMedicalDetailSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        iconView = (BaseNetworkImageView) findViewById(R.id.item_medical_detail_sub_icon);
        textView = (TextView) findViewById(R.id.item_medical_detail_sub_text);
    }

    @Override
    public void bindData(Object object) {
        MedicalGuideDetailGroupItem groupItem = (MedicalGuideDetailGroupItem) ((CircleHomePageData) object).getData();
        textView.setText(groupItem.getCategory_name());
        // isCategory_type is the same flag ItemMedicalDetailView checks on click: true items open
        // their H5 page there and get dark text here, while false items only produce a toast and
        // get gray text.
        if (groupItem.isCategory_type()) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black2));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }
        ImageLoader.getInstance().displayImage(groupItem.getCategory_imgurl(), iconView, 0);
    }


}
