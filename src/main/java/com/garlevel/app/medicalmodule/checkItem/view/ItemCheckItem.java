/*
 * Row view for the category list that binds a CheckItem's name and shows whether it is selected.
 * Selected rows get the selected layout state, a visible marker, blue text and the selected icon.
 * Other rows get an invisible marker, black2 text and the unselected icon.
 */
package com.garlevel.app.medicalmodule.checkItem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.checkitem.bean.CheckItem;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.medicalmodule.R;

/**
 * 分类条目
 */
public class ItemCheckItem extends CustomRecyclerItemView {
    private TextView nameText;
    private View selectedView;
    private BaseNetworkImageView iconView;
    private RelativeLayout layout;

    public ItemCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        nameText = (TextView) findViewById(R.id.checkitem_name);
        selectedView = findViewById(R.id.checkitem_selected_view);
        iconView = (BaseNetworkImageView) findViewById(R.id.checkitem_icon);
        layout = (RelativeLayout) findViewById(R.id.checkitem_layout);
    }


    /**
     * Both branches set all four properties because rows are recycled; skipping one would carry
     * the previous item's look over. The fragment changes isSelect and redraws to move the
     * highlight.
     */
    @Override
    public void bindData(Object object) {
        RecyclerItemData itemData = (RecyclerItemData) object;
        CheckItem checkItem = (CheckItem) itemData.getData();
        nameText.setText(checkItem.getName());
        if (checkItem.isSelect()) {
            layout.setSelected(true);
            selectedView.setVisibility(VISIBLE);
            nameText.setTextColor(getResources().getColor(R.color.blue));
            ImageLoader.getInstance().displayImage(checkItem.getSelIcon(), iconView, 0);
        } else {
            selectedView.setVisibility(INVISIBLE);
            layout.setSelected(false);
            nameText.setTextColor(getResources().getColor(R.color.black2));
            ImageLoader.getInstance().displayImage(checkItem.getUnselIcon(), iconView, 0);
        }
    }
}
