package com.melritix.app.health.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.melritix.app.health.base.view.MyScrollView;

import java.util.LinkedList;
import java.util.List;

/**
 * The pages of a MyScrollView banner: a subclass keeps the list and builds each page with
 * getItemView; pages that leave the pager are handed back to it as convertView.
 */
public abstract class BaseListAdapter extends PagerAdapter {

    private final LinkedList<View> recycled = new LinkedList<View>();

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public abstract void setData(List dataList);

    public List getData() {
        return null;
    }

    public void setItemClickListener(MyScrollView.ScrollItemClickListener listener) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(position, recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        recycled.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
