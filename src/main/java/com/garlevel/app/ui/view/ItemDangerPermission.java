/*
 * A recycler row that shows a DangerPermission's icon, title and description. The permission is
 * taken from the RecyclerItem wrapper passed to bindData.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;
import com.garlevel.app.R;
import com.garlevel.app.bean.DangerPermission;

public class ItemDangerPermission extends CustomRecyclerItemView {
    private ImageView iconView;
    private TextView descriptionView;
    private TextView titleView;

    public ItemDangerPermission(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Caches the three child views once, so bindData must run only after this has filled the
     * fields.
     */
    @Override
    public void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        descriptionView = (TextView) findViewById(R.id.tv_description);
    }

    @Override
    public void bindData(Object object) {
        RecyclerItem item = (RecyclerItem) object;
        // The wrapped data must be a DangerPermission, or the cast throws.
        DangerPermission permission = (DangerPermission) item.getData();
        iconView.setImageResource(permission.getIconResourceId());
        titleView.setText(permission.getTitle());
        descriptionView.setText(permission.getDescription());
    }
}
