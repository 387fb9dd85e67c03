package com.garlevel.app.ui.view.autoscrollview;

import com.garlevel.app.ui.view.MyScrollView;

import java.util.List;

/**
 * The pages of an auto-scrolling banner (MyScrollView, the live-TV banner): the items it shows and the
 * listener for a tapped page.
 */
public abstract class AutoScrollAdapter extends RecyclingPagerAdapter {

    public abstract void setOnScrollListener(MyScrollView.OnItemClickListener onScrollListener);

    public abstract void setHotChannels(List hotChannels);

    public abstract List getHotChannels();

    /** The banner's items, as MyScrollView hands them over. */
    public void setData(List data) {
        setHotChannels(data);
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
