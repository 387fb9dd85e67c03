/*
 * Lays out a SwipeMenu as a horizontal row of clickable cells, one per menu item, each built from
 * the item's width, background, optional icon and optional title. A cell's view id is its index in
 * the menu, so onClick can report which item was tapped. A click reaches the registered listener
 * only when one is set and the row given through setLayout says its menu is open.
 */
package com.melritix.view.recycler.branch.swipe;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.view.recycler.branch.swipe.bean.SwipeMenu;
import com.melritix.view.recycler.branch.swipe.bean.SwipeMenuItem;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private SwipeMenu menu;
    private CustomSwipeRecyclerItemView parentItem;
    private OnSwipeItemClickListener onSwipeItemClickListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        // Ids start at 0 and follow list order, so each id equals the item's index.
        int id = 0;
        for (SwipeMenuItem menuItem : menu.getItems()) {
            addMenuItemView(menuItem, id++);
        }
    }

    private ImageView createIconView(SwipeMenuItem item) {
        ImageView iconView = new ImageView(getContext());
        iconView.setImageDrawable(item.getIcon());
        return iconView;
    }

    private void addMenuItemView(SwipeMenuItem item, int id) {
        // Width comes from the item, 300 for the default items; height fills the menu view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.getWidth(),
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout itemTopContainer = new LinearLayout(getContext());
        itemTopContainer.setId(id);
        itemTopContainer.setGravity(Gravity.CENTER);
        itemTopContainer.setOrientation(LinearLayout.VERTICAL);
        itemTopContainer.setLayoutParams(params);
        itemTopContainer.setBackgroundDrawable(item.getBackground());
        itemTopContainer.setOnClickListener(this);
        addView(itemTopContainer);
        // Icon goes above title since the cell is vertical; a cell may have neither.
        if (item.getIcon() != null) {
            itemTopContainer.addView(createIconView(item));
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            itemTopContainer.addView(createTitleView(item));
        }
    }

    private TextView createTitleView(SwipeMenuItem item) {
        TextView textView = new TextView(getContext());
        textView.setText(item.getTitle());
        textView.setGravity(Gravity.CENTER);
        // A text size of 0 or less, or a colour of 0, leaves the TextView's default.
        if (item.getTextSize() > 0) {
            textView.setTextSize(item.getTextSize());
        }
        if (item.getTextColor() != 0) {
            textView.setTextColor(item.getTextColor());
        }
        return textView;
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return onSwipeItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // setLayout must have been called before a click arrives while a listener is set, since
        // parentItem is read here.
        if (onSwipeItemClickListener != null && parentItem.isMenuOpen()) {
            onSwipeItemClickListener.onSwipeItemClick(this, menu, view.getId());
        }
    }

    public void setLayout(CustomSwipeRecyclerItemView layout) {
        this.parentItem = layout;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onSwipeItemClickListener) {
        this.onSwipeItemClickListener = onSwipeItemClickListener;
    }

    public interface OnSwipeItemClickListener {

        void onSwipeItemClick(SwipeMenuView menuView, SwipeMenu menu, int index);
    }
}
