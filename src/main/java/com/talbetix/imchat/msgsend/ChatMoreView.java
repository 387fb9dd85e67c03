/*
 * Builds a paged grid of action items that sits where the keyboard would be. init makes a
 * fixed-height RelativeLayout holding a ViewPager with a strip of indicator dots over its bottom
 * edge. setData splits the items into pages of eight, each shown as a four-column grid, and puts
 * one blank transparent page before and after them. When the pager lands on either blank page, the
 * page listener moves it back to the nearest real page and keeps the dots in step. Tapping an item
 * tags the tapped view with its model and posts it through RxBus.
 */
package com.talbetix.imchat.msgsend;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrelor.imkit.util.TTDensityUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.emoji.ViewPagerAdapter;
import com.talbetix.imchat.rxBus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class ChatMoreView extends LinearLayout {
    private ViewPager mViewPager;
    private LinearLayout mSelectorLinear;
    public ChatMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        //1.创建容器RelativeLayout
        RelativeLayout relativeLayout = new RelativeLayout(context);
        //1.1 给容器设置高度
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The height comes from the saved "key_keyboard_height" preference and falls back to the
        // default_keyboard_height dimension when none has been saved.
        int mKeyboardHeight = sharedPreferences.getInt("key_keyboard_height", relativeLayout.getResources().getDimensionPixelSize(R.dimen.default_keyboard_height));
        relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mKeyboardHeight));
        //2.创建ViewPager
        mViewPager = new ViewPager(context);
        LayoutParams viewPagerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(viewPagerLayoutParams);
        relativeLayout.addView(mViewPager);
        //3.创建viewpager的选择器
        mSelectorLinear = new LinearLayout(context);
        // The dot strip is 10dp high and as wide as its dots, pinned bottom-centre; because it is
        // added after the pager, it draws on top of it.
        RelativeLayout.LayoutParams selectorLinearLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,TTDensityUtil.dip2px(context,10));
        selectorLinearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        selectorLinearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mSelectorLinear.setLayoutParams(selectorLinearLayoutParams);
        relativeLayout.addView(mSelectorLinear);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.imoji_background_gray));
        addView(relativeLayout);
    }

    /**
     * A null or empty list returns at once and leaves the current pages and dots as they were; any
     * other call rebuilds everything.
     */
    public void setData(List<ChatMoreModle> data) {
        if (data != null && data.size() > 0) {
            // This rounds up: 17 items give 2 + 1 = 3 pages, and 16 items give exactly 2.
            int pageCount = (data.size() / 8) + (data.size() % 8 == 0 ? 0 : 1);
            List<View> pages = new ArrayList<>();
            // The leading blank page takes pager position 0, so real page i sits at position i + 1
            // and uses dot i.
            View firstPages = new View(getContext());
            firstPages.setBackgroundColor(Color.TRANSPARENT);
            pages.add(firstPages);
            int dotDips = TTDensityUtil.dip2px(getContext(), 5);
            // Dots and page listeners from an earlier setData call are removed first so they don't
            // pile up.
            mSelectorLinear.removeAllViews();
            mViewPager.clearOnPageChangeListeners();
            for (int i = 0; i < pageCount; i++) {//填充数据
                // Page i covers items i*8 up to the list end: with 17 items, page 2 holds only
                // index 16. subList is a view backed by data, so the caller must not add or remove
                // items in that list afterwards.
                List<ChatMoreModle> pageModle = data.subList(0 + i * 8, Math.min(0 + i * 8 + 8, data.size()));
                RecyclerView recyclerView = new RecyclerView(getContext()) {
                    @Override
                    public boolean onTouchEvent(MotionEvent event) {
                        // Returning false for move events keeps the grid from taking drags, so
                        // swipes are left to the ViewPager.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            return false;
                        }

                        return super.onTouchEvent(event);
                    }
                };
                recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                final ChatMoreAdapter moreAdapter = new ChatMoreAdapter(pageModle);
                // Four columns with eight items per page gives at most two rows per page.
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(moreAdapter);
                pages.add(recyclerView);
                //生成选择器的小圆点
                if (pageCount > 1) {
                    ImageView dotImageView = new ImageView(getContext());
                    dotImageView.setImageResource(R.drawable.bg_viewpager_selector);
                    LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dotLayoutParams.width = dotDips;
                    dotLayoutParams.height = dotDips;
                    dotLayoutParams.leftMargin = dotDips;
                    dotLayoutParams.rightMargin = dotDips;
                    dotImageView.setLayoutParams(dotLayoutParams);
                    mSelectorLinear.addView(dotImageView);
                    // The first dot starts selected to match the pager's first real page, position
                    // 1.
                    if (i == 0) {
                        dotImageView.setSelected(true);
                    }
                }
            }
            // viewList is the same list object as pages, so its size also counts the trailing
            // blank page added below.
            final List<View> viewList = pages;
            View lastPages = new View(getContext());
            lastPages.setBackgroundColor(Color.TRANSPARENT);
            pages.add(lastPages);
            mViewPager.setAdapter(new PagerAdaper(pages));
            mViewPager.setCurrentItem(1);//设置显示第一个
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < mSelectorLinear.getChildCount(); i++) {
                        mSelectorLinear.getChildAt(i).setSelected(false);
                    }
                    // With 3 real pages the list holds 5 views, at positions 0 to 4. Position 0
                    // jumps to 1 and selects the first dot, and position 4 jumps to 3 and selects
                    // the last dot. Any other position p selects dot p - 1.
                    if (position == viewList.size() - 1 || position == 0) {
                        if (position == 0) {// 当滑动到第一页的时候
                            // Changing the page here calls onPageSelected again for the real page,
                            // which clears the dots and selects the same dot again.
                            mViewPager.setCurrentItem(position + 1);
                            if (mSelectorLinear.getChildAt(0) != null) {
                                mSelectorLinear.getChildAt(0).setSelected(true);
                            }
                        } else {// 当滑动到最后一页
                            mViewPager.setCurrentItem(position - 1);
                            if (mSelectorLinear.getChildAt(mSelectorLinear.getChildCount() - 1) != null) {
                                mSelectorLinear.getChildAt(mSelectorLinear.getChildCount() - 1).setSelected(true);
                            }
                        }
                    } else {
                        if (mSelectorLinear.getChildAt(position - 1) != null) {
                            mSelectorLinear.getChildAt(position - 1).setSelected(true);
                        }
                    }

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Holds the data for one item: ChatMoreAdapter shows iconResources and name, and the whole
     * object reaches RxBus receivers as the tapped view's tag.
     */
    public static class ChatMoreModle {
        public static final int TYPE_SELECT_PICTURE = 1;
        public static final int TYPE_TAKE_PICTURE = 2;
        public static final int TYPE_LINK = 3;
        public int id;
        public int iconResources;
        public String name;
    }
    /**
     * Binds one page's slice of at most eight items.
     */
    class ChatMoreAdapter extends RecyclerView.Adapter<ChatMoreAdapter.ChatMoreViewHold>{
        List<ChatMoreModle> pageModle;

        public ChatMoreAdapter(List<ChatMoreModle> pageModle) {
            this.pageModle = pageModle;
        }

        @Override
        public ChatMoreViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated without a parent, so the root's XML layout params are not
            // applied; the params set here, full width with a 20dp top margin, take their place.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_more,null);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayoutParams.topMargin = TTDensityUtil.dip2px(getContext(),20);
            view.setLayoutParams(linearLayoutParams);
            return new ChatMoreViewHold(view);
        }

        @Override
        public void onBindViewHolder(ChatMoreViewHold holder, int position) {
            final ChatMoreModle modle = pageModle.get(position);
            holder.icon.setImageResource(modle.iconResources);
            holder.name.setText(modle.name);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model goes into the view's tag at click time, so whoever receives the
                    // view can read back which item was tapped.
                    v.setTag(modle);
                    // The tagged view is posted on RxBus with the codes 2 and 213.
                    RxBus.getInstance().send(2, 213, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return pageModle.size();
        }

        class ChatMoreViewHold extends RecyclerView.ViewHolder {
            private ImageView icon;
            private TextView name;
            public ChatMoreViewHold(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.iv_item);
                name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Passes the page list unchanged to ViewPagerAdapter.
     */
    class PagerAdaper extends ViewPagerAdapter {
        public PagerAdaper(List<View> data) {
            super(data);
        }
    }
}
