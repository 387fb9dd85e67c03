/*
 * Header row of a circle's home page list, showing the circle card, the circle manager's row and
 * up to three pinned posts. bindData fills all three from a CircleHomePage. The view registers on
 * the event bus in initView and unregisters in onViewDetached. While it is registered, events for
 * unpinning, deleting and pinning a post edit topList in place and redraw the pinned slots through
 * showTopList.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.UserListActivity;
import com.melritix.app.health.community.event.CancleMarkAsTopEvent;
import com.melritix.app.health.community.event.DeleteFeedEvent;
import com.melritix.app.health.community.event.MarkFeedAsTopEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.CircleHomePage;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.health.api.modules.healthCommunity.bean.UserBean;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

import java.util.ArrayList;

/**
 * 圈主页列表头部控件
 */
public class ItemCircleHomePageHeaderView extends CustomRecyclerItemView {

    /**
     * A nested item view that this header drives itself, not the list adapter.
     */
    private ItemCommunity itemCommunity;
    private CircleHomePage homePage;
    private RelativeLayout managerWrap;
    private CircleImageView managerAvatar;
    private TextView managerName, managerTitle;
    /**
     * Kept between binds so the event handlers can edit the list that was last bound and redraw
     * it.
     */
    private ArrayList<CircleHomePage.TopTz> topList;
	
	/**
	 * There are exactly three slots, so at most the first three pinned posts are ever shown.
	 */
	private RelativeLayout[] topLayouts = new RelativeLayout[3];
	private TextView[] topContents = new TextView[3];

    public ItemCircleHomePageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	/**
	 * Both arrays must already be filled by initView, or this loop and fillTopList hit null
	 * entries.
	 */
	private void showTopList(ArrayList<CircleHomePage.TopTz> list) {
		// 先全部隐藏,空列表时不再显示已移除的置顶贴
		for (RelativeLayout layout : topLayouts) {
			layout.setVisibility(GONE);
		}
		if (!ListUtils.isEmpty(list)) {
			fillTopList(list);
		}
	}
	
	private void fillTopList(ArrayList<CircleHomePage.TopTz> list) {
		// With 5 posts size is 3 and only slots 0 to 2 are filled. With 2 posts slots 0 and 1 are
		// filled and slot 2 stays hidden from showTopList.
		int size = Math.min(list.size(), topLayouts.length);
		for (int i = 0; i < size; i++) {
			CircleHomePage.TopTz topTz = list.get(i);
			String content = topTz.getDescp();
			topContents[i].setText(content);
            // A final copy is captured by the listener, and each refill replaces a slot's old
            // listener.
            final String topId = topTz.getId();
			topLayouts[i].setVisibility(VISIBLE);
            topLayouts[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvitationDetailsActivity.startWithFlag(getContext(), topId, false);
                }
            });
		}
	}

    @Override
    public void initView() {
        itemCommunity = (ItemCommunity) findViewById(R.id.item_community);
        managerWrap = (RelativeLayout) findViewById(R.id.rl_manager_wrap);
        managerAvatar = (CircleImageView) findViewById(R.id.iv_manager_avatar);
        managerName = (TextView) findViewById(R.id.tv_manager_name);
        managerTitle = (TextView) findViewById(R.id.tv_manager_title);
		
		RelativeLayout topTz1Layout = (RelativeLayout) findViewById(R.id.top_tz1_layout);
		RelativeLayout topTz2Layout = (RelativeLayout) findViewById(R.id.top_tz2_layout);
		RelativeLayout topTz3Layout = (RelativeLayout) findViewById(R.id.top_tz3_layout);
		
		TextView topTz1Content = (TextView) findViewById(R.id.top_tz1_content);
		TextView topTz2Content = (TextView) findViewById(R.id.top_tz2_content);
		TextView topTz3Content = (TextView) findViewById(R.id.top_tz3_content);
		
		topLayouts[0] = topTz1Layout;
		topLayouts[1] = topTz2Layout;
		topLayouts[2] = topTz3Layout;
		
		topContents[0] = topTz1Content;
		topContents[1] = topTz2Content;
		topContents[2] = topTz3Content;
		
		// Registering here pairs with unregistering in onViewDetached. An event that arrives
		// before bindData finds topList null.
		EventBusManager.register(this);
    }

    @Override
    public void bindData(Object dataObject) {
        homePage = (CircleHomePage) ((CircleHomePageData) dataObject).getData();
        // 圈信息
        final MyCircle myCircle = homePage.getQzInfo();
        // The flag is set on the circle info before wrapping it, so the nested card binds with
        // operations shown.
        myCircle.setShowOperation(true);
        CircleHomePageData circleHomePageData = new CircleHomePageData();
        circleHomePageData.setData(myCircle);
        // itemCommunity is not bound by the adapter, so its initView and bindData are run here on
        // every bind.
        itemCommunity.initView();
        itemCommunity.bindData(circleHomePageData);
        // 圈主信息
        final UserBean user = homePage.getManagerinfo();
        // With no manager, the row is hidden and the card gets a bottom margin; the cast needs
        // itemCommunity's parent to be a LinearLayout.
        if(user == null) {
            managerWrap.setVisibility(GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemCommunity.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.common_module_interval);
            itemCommunity.setLayoutParams(lp);
        } else {
            // The default avatar drawable is passed in case the URL image is not shown.
            ImageLoader.getInstance().displayImage(user.getUser_img_url(), managerAvatar, R.drawable.default_user_avatar);
            managerName.setText(user.getNick_name());
            // 0 means no title. Values 1 and 2 are styled blue, 3 to 5 orange. Any other value
            // leaves titleId at 0 and the title hidden.
            managerTitle.setVisibility(GONE);
            if(user.getIsManager() != 0) {
                // color and bg hold resource ids and are applied only when a title was chosen.
                int titleId = 0, color = 0, bg = 0;
                switch (user.getIsManager()) {
                    case 1:
                        titleId = R.string.manager;
                        color = R.color.blue;
                        bg = R.drawable.community_border_radius_line_blue;
                        break;
                    case 2:
                        titleId = R.string.practice_manager;
                        color = R.color.blue;
                        bg = R.drawable.community_border_radius_line_blue;
                        break;
                    case 3: // 管理员
                        titleId = R.string.administrator;
                        color = R.color.bg_orange;
                        bg = R.drawable.community_border_radius_line_orange;
                        break;
                    case 4: // 网上体验员
                        titleId = R.string.net_experiencer;
                        color = R.color.bg_orange;
                        bg = R.drawable.community_border_radius_line_orange;
                        break;
                    case 5:  // 网上守护人
                        titleId = R.string.net_guardian;
                        color = R.color.bg_orange;
                        bg = R.drawable.community_border_radius_line_orange;
                        break;
                }
                if(titleId != 0) {
                    managerTitle.setText(titleId);
                    managerTitle.setTextColor(getResources().getColor(color));
                    managerTitle.setBackgroundResource(bg);
                    managerTitle.setVisibility(VISIBLE);
                }
            }
            // Tapping the manager row opens the user list for the circle's id, not a profile of
            // the manager.
            managerWrap.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserListActivity.startUserList(getContext(), myCircle.getId());
                }
            });
            managerWrap.setVisibility(VISIBLE);
        }
		
        // 置顶贴列表
        topList = homePage.getTopList();
        // This always redraws, so slots from a previous bind are hidden when the new list is
        // shorter or empty.
        showTopList(topList);
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        EventBusManager.unregister(this);
    }
	
	/**
	 * Removes an unpinned post by building a probe TopTz holding only its id. contains and remove
	 * go through TopTz.equals, so the probe matches only if equality compares ids. The header
	 * redraws only when an entry was found.
	 */
	public void onEventMainThread(CancleMarkAsTopEvent event) {
        Tiezi tiezi = event.getTiezi();
        CircleHomePage.TopTz topTz = new CircleHomePage.TopTz();
        topTz.setId(tiezi.getId());
		if (topList != null && topList.contains(topTz)) {
			topList.remove(topTz);
            showTopList(topList);
		}
	}

	/**
	 * A deleted post is taken out of the pinned slots by the same id probe as unpinning, with a
	 * redraw only on a match.
	 */
	public void onEventMainThread(DeleteFeedEvent event) {
        Tiezi tiezi = event.getTiezi();
        CircleHomePage.TopTz topTz = new CircleHomePage.TopTz();
        topTz.setId(tiezi.getId());
		if (topList != null && topList.contains(topTz)) {
			topList.remove(topTz);
            showTopList(topList);
		}
	}

	/**
	 * Adds a newly pinned post at the front, with the event's remark as its text, creating the
	 * list when none was bound.
	 */
	public void onEventMainThread(MarkFeedAsTopEvent event) {
		if (topList == null) {
			topList = new ArrayList<>();
		}
        Tiezi tiezi = event.getTiezi();
        CircleHomePage.TopTz topTz = new CircleHomePage.TopTz();
        topTz.setId(tiezi.getId());
        topTz.setDescp(event.getRemark());
		// With 3 entries delIndex is 2, so the last one is dropped and the list stays at 3 after
		// the insert. With 2 entries nothing is dropped and the list grows to 3. With 5 entries
		// one is dropped and 5 remain, of which only the first three show.
		int delIndex = topList.size() - 1;
		if (delIndex >= 2) {
			topList.remove(delIndex);
		}
		topList.add(0, topTz);
		showTopList(topList);
	}
}
