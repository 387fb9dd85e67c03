/*
 * A vertical scrolling menu built from Menu items, each row showing its place name and an icon.
 * setDataSource copies the menus and rebuilds the rows, highlighting the first. A tap highlights
 * that row, records it as selected and reports its Menu to the callback. selectByPlaceId
 * highlights a row by place id, and scrollToItem scrolls by a fixed row height after a short
 * delay.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.base.R;
import com.melritix.health.api.bean.Menu;

import java.util.ArrayList;
import java.util.List;

public class ScrollListView extends LinearLayout {

    private Context context;
    private LinearLayout menuContainer;
    private ScrollView scrollView;

    /**
     * The view's own copy of the menus; setDataSource replaces its contents, not the list itself,
     * so getMenuList keeps returning this same object.
     */
    private List<Menu> menus = new ArrayList<Menu>();
	/**
	 * Stays -1 until rebuildItems highlights the first row.
	 */
	private int selectedIndex = -1;
	private ItemSelectedCallback itemSelectedCallback;
	
    public ScrollListView(Context context) {
        super(context);
        initView(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void rebuildItems() {
        // Rows are rebuilt from scratch, and each click listener captures its own index and Menu.
        menuContainer.removeAllViewsInLayout();
        if (menus.size() > 0) {
            for (int i = 0; i < menus.size(); i++) {
                final Menu menu = menus.get(i);
                View newItem = LayoutInflater.from(context).inflate(R.layout.scrolllistview_item, null);
                View layout = newItem.findViewById(R.id.item_layout);
                final int lineHeight = layout.getLayoutParams().height;

                final int index = i;
                newItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
						// Highlighting happens before the callback, so getSelectedMenu already
						// returns this menu inside the callback.
						highlightItem(index);
						if(itemSelectedCallback != null){
							itemSelectedCallback.onItemSelected(menu);
						}
                    }
                });

                TextView titleTV = (TextView) newItem.findViewById(R.id.title_tv);
                titleTV.setText(menu.place);
                menuContainer.addView(newItem);
            }
            // The first row starts selected without firing the callback.
            highlightItem(0);
        }
    }

    private void initView(Context ctx) {
        context = ctx;
        View view = LayoutInflater.from(context).inflate(R.layout.scrolllistview_lay, this, true);
        menuContainer = (LinearLayout) view.findViewById(R.id.parent_layout);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
    }

    /**
     * The chosen row shows tag_img_b and its mark, is set selected, and hides its line; every
     * other row shows tag_img_a with the opposite states. Only the chosen index is stored.
     */
    private void highlightItem(int itemIndex) {
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            View item = menuContainer.getChildAt(i);
            View itemLayout = item.findViewById(R.id.item_layout);
            View mark = item.findViewById(R.id.selected_v);
            View leftLine = item.findViewById(R.id.right_line);
            TextView titleTV = (TextView) item.findViewById(R.id.title_tv);
            BaseNetworkImageView imageView = (BaseNetworkImageView) item.findViewById(R.id.title_icon);
            if (itemIndex == i) {
                String url = menus.get(i).tag_img_b;
                if (url != null) {
                    ImageLoader.getInstance().displayImage(url, imageView, 0);
                }
				mark.setVisibility(View.VISIBLE);
                leftLine.setVisibility(View.GONE);
                itemLayout.setSelected(true);
                titleTV.setSelected(true);
				selectedIndex = itemIndex;
            } else {
                String url = menus.get(i).tag_img_a;
                if (imageView != null) {
                    ImageLoader.getInstance().displayImage(url, imageView, 0);
                }
				mark.setVisibility(View.GONE);
                leftLine.setVisibility(View.VISIBLE);
                itemLayout.setSelected(false);
                titleTV.setSelected(false);
            }
        }
    }

    /**
     * Highlights the first menu with that placeid and returns its index. With no match nothing
     * changes and 0 is returned, the same value as a match on the first row.
     */
    public int selectByPlaceId(int placeid) {
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).placeid == placeid) {
                int menuIndex = i;
                highlightItem(menuIndex);
                return menuIndex;
            }
        }
        return 0;
    }

	public void scrollToItem(final int position) {
		// Runs 50 ms later on the calling thread's looper, so this call returns before the scroll
		// starts.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Each row is taken as 60dp tall, so position 3 scrolls to 180dp.
				int height = SizeUtils.dp2px(60) * position;
				scrollView.smoothScrollTo(0, height);
			}
		}, 50L);
	}

    public List<Menu> getMenuList() {
        return menus;
    }

    public Menu getSelectedMenu() {
        // Null until any data has been shown.
        if (selectedIndex == -1) {
            return null;
        }
        return menus.get(selectedIndex);
    }

    public void setDataSource(List<Menu> menuList) {
        if (menuList == null) {
            return;
        }
        // A null or empty list keeps the current rows.
        if (menuList.size() > 0) {
            menus.clear();
            menus.addAll(menuList);
            rebuildItems();
        }
    }

	public void setItemSelectedCallback(ItemSelectedCallback itemSelectedCallback) {
		this.itemSelectedCallback = itemSelectedCallback;
	}

    public interface ItemSelectedCallback {
        public void onItemSelected(Menu menu);
    }

}
