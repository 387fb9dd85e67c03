package com.garlevel.app.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row view of a {@link BaseRecyclerView}: the item layout's root, which finds its views in
 * initView and shows one list element in bindData.
 */
public abstract class BaseRecyclerItemView extends LinearLayout {

    private BaseRecyclerView recyclerView;

    public BaseRecyclerItemView(Context context) {
        super(context);
    }

    public BaseRecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initView();

    public abstract void bindData(Object object);

    /** A holder for this view; initView runs once here. */
    public ItemViewHolder createViewHolder() {
        ItemViewHolder holder = new ItemViewHolder(this);
        initView();
        return holder;
    }

    public BaseRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(BaseRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(Object object) {
            if (itemView instanceof BaseRecyclerItemView) {
                ((BaseRecyclerItemView) itemView).bindData(object);
            }
        }

        public void setClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
