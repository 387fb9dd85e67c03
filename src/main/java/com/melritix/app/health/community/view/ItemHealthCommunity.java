/*
 * Renders one community post as a row in a feed list, or as the header of a post's detail page,
 * and handles that post's taps. bindData unwraps the post from the row's data object and stores it
 * in the tiezi field. Each branch that depends on the screen checks the hosting Context, so the
 * same view changes its layout and menus by page. The click listeners set once in initViews, the
 * options dialog and the network callbacks all read and update that shared field. Changes made on
 * one screen reach other rows through EventBus events, and these handlers run only while the view
 * is registered.
 */
package com.melritix.app.health.community.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.ShowImageActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.TextMeasure;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.MarkFeedAsTopActivity;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.event.CancleMarkAsTopEvent;
import com.melritix.app.health.community.event.DIanZanEvent;
import com.melritix.app.health.community.event.DeleteFeedEvent;
import com.melritix.app.health.community.event.MarkFeedAsTopEvent;
import com.melritix.app.health.community.event.StarFeedEvent;
import com.melritix.app.health.community.event.UpdateAttentionEvent;
import com.melritix.app.health.community.event.UpdateTarentoRankEvent;
import com.melritix.app.health.community.event.UserHomeChangedEvent;
import com.melritix.app.health.community.helper.TopicTextHelper;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

//  社区首页 列表项Item   和  详情页Item显示

public class ItemHealthCommunity extends com.melritix.view.recycler.CustomRecyclerItemView {

    /**
     * Holds the like, reply and visit counters. bindData hides it when the post's isShowCount() is
     * false.
     */
    private LinearLayout countLayout;
    private TextView yesCountText, replyCountText, visitCountText;
    private TextView titleText, contentText, nameText, timeText, managerText;
    private CircleImageView avatarImage;
    private LinearLayout yesCountLayout;
    private ImageView darenImage;

    /**
     * Shows a three-column grid of image thumbnails. It is used for posts whose isFormat is not 1.
     */
    private com.melritix.view.recycler.CustomRecyclerView recyclerView;
    private TextIconView circleIcon, yesCountIcon, locationIcon, operationIcon;
    private TextView circleName, locationText;
    private LinearLayout imageContainer;

    /**
     * The post currently bound, which is null until the first bindData. Handlers set in initViews
     * check it for null, because a tap can arrive before data is bound.
     */
    Tiezi tiezi;
    SpannableString spannableText = null;
    /**
     * A reusable buffer of image URLs. It is refilled on each thumbnail tap and passed to the
     * full-screen viewer.
     */
    ArrayList<String> imageUrls;

    @Override
    public void initViews() {
        recyclerView = (com.melritix.view.recycler.CustomRecyclerView) getRootView().findViewById(R.id.recycler_view);

        countLayout = (LinearLayout) findViewById(R.id.count_layout);
        yesCountText = (TextView) findViewById(R.id.yes_count);
        yesCountLayout = (LinearLayout) findViewById(R.id.yes_count_layout);
        replyCountText = (TextView) findViewById(R.id.reply_count);
        visitCountText = (TextView) findViewById(R.id.visit_count);

        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.content);
        nameText = (TextView) findViewById(R.id.name);
        managerText = (TextView) findViewById(R.id.tv_community_manager);
        timeText = (TextView) findViewById(R.id.time);
        yesCountIcon = (TextIconView) findViewById(R.id.yes_count_icon);
        avatarImage = (CircleImageView) findViewById(R.id.avatar_img);
        darenImage = (ImageView) findViewById(R.id.iv_daren);
        circleIcon = (TextIconView) findViewById(R.id.tiv_circle_name);
        circleName = (TextView) findViewById(R.id.cirle_name);
        locationText = (TextView) findViewById(R.id.tv_location);
        locationIcon = (TextIconView) findViewById(R.id.tiv_location);
        operationIcon = (TextIconView) findViewById(R.id.tiv_operation);

        imageContainer = (LinearLayout) findViewById(R.id.ll_image_container);
        imageUrls = new ArrayList<>();

        // Three columns, so a post with five images fills one full row and then two cells of a
        // second row.
        recyclerView.setGridLayout(3, false, false);

        // A tap that lands on the grid outside a thumbnail should still open the post. This
        // listener catches the finger lift for that case.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On the detail page the post is already open, so a lift there does nothing.
                    // Elsewhere it opens the detail page for the bound post.
                    if (!(getContext() instanceof InvitationDetailsActivity) && tiezi != null) {
                        InvitationDetailsActivity.startFromFeed(getContext(), tiezi.getId());
                    }
                }
                // Returning false lets the grid keep handling the touch, so a thumbnail's own item
                // click still fires after this listener.
                return false;
            }
        });

        recyclerView.setOnItemClickListener(new com.melritix.view.recycler.adapter.RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(com.melritix.view.recycler.adapter.RecyclerAdapter adapter, int position) {
                // Ignores a tap whose position has no matching entry in the post's image list. For
                // example, position 3 with only 3 images returns early.
                if (tiezi == null || tiezi.getImgList() == null || tiezi.getImgList().size() <= position) {
                    return;
                }

                // The list is rebuilt from the current post on every tap, so URLs from a post this
                // row showed earlier never reach the viewer.
                imageUrls.clear();
                for (int i = 0; i < tiezi.getImgList().size(); i++) {
                    imageUrls.add(tiezi.getImgList().get(i).getImg_url());
                }

                // The viewer opens at the tapped index, with every image URL of the post in list
                // order.
                ShowImageActivity.start(getContext(), position, imageUrls.toArray(new String[imageUrls.size()]));
            }
        });

        nameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tiezi != null) {
                    PersonalDetailsActivity.start(getContext(), tiezi.getUser_id());
                }
            }
        });

        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tiezi != null) {
                    PersonalDetailsActivity.start(getContext(), tiezi.getUser_id());
                }
            }
        });

        // Touch handling for the body text: consuming moves stops a drag on the text from being
        // passed on as a click or link selection.
        contentText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Returning true for ACTION_MOVE consumes drag events on the text.
                        result = true;
                        break;
                    default:
                        // Every other action is left to the TextView, so taps still reach the
                        // click listener below and any link spans in the text.
                        result = false;
                        break;
                }
                return result;
            }
        });

        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page unless the view already sits on it, the same rule as the
                // grid's touch listener.
                if (!(getContext() instanceof InvitationDetailsActivity) && tiezi != null) {
                    InvitationDetailsActivity.startFromFeed(getContext(), tiezi.getId());
                }
            }
        });

        operationIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsDialog();
            }
        });

        // 点赞
        yesCountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a like only when has_yes is "0", passing an empty reply id. When the post
                // is null or already liked, the circle_dianzan_succused string is shown instead.
                // has_yes must be non-null.
                if (tiezi != null && tiezi.getHas_yes().equals("0")) {
                    clickYes(tiezi.getId(), "");
                } else {
                    ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_dianzan_succused));

                }
                // The analytics event is reported on every tap, whether or not a like request was
                // sent.
                UmengHelper.reportEventByKey(getContext(),"healthcircle_allthumbup_clickrate");
            }
        });

        // Registration is undone in onDetachedFromWindow and done again in onAttachedToWindow. The
        // onEventMainThread handlers below depend on this pairing.
        EventBusManager.register(this);
    }

    @Override
    public void bindData(Object obj) {
        // obj must be a CircleHomePageData whose data is a Tiezi. Any other type makes this cast
        // throw.
        tiezi = (Tiezi) ((com.melritix.view.recycler.CircleHomePageData) obj).getData();
        // Full-width characters in the body are folded to ASCII before display. A null content
        // would throw inside toHalfWidth.
        String content = toHalfWidth(tiezi.getContent());

        // A value of 4 hides the circle label and pins the location icon to the left edge.
        // Otherwise the location is anchored to the right, with its icon to the left of the text.
        // Each branch first drops the other branch's rule, as a recycled row may have had it.
        if (tiezi.getClickNameAndAvatar() == 4) {
            circleIcon.setVisibility(View.GONE);
            circleName.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locationIcon.getLayoutParams();
            params.removeRule(RelativeLayout.LEFT_OF);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            locationIcon.setLayoutParams(params);

            RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) locationText.getLayoutParams();
            params_1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_1.addRule(RelativeLayout.RIGHT_OF, R.id.tiv_location);
            locationText.setLayoutParams(params_1);

        } else {
            // The circle name is cut by TextMeasure.limitLength with a limit of 10. Tapping it
            // opens that circle's home page using the post's circle id.
            circleName.setText(TextMeasure.limitLength(tiezi.getCircle(), 10));
            circleName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityHomePageActivity.start(getContext(), tiezi.getCircle_id());
                }
            });
            circleIcon.setVisibility(View.VISIBLE);
            circleName.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locationText.getLayoutParams();
            params.removeRule(RelativeLayout.RIGHT_OF);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            locationText.setLayoutParams(params);

            RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) locationIcon.getLayoutParams();
            params_1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_1.addRule(RelativeLayout.LEFT_OF, R.id.tv_location);
            locationIcon.setLayoutParams(params_1);

        }

        // An empty or null address hides both the location text and its icon, so the anchoring
        // rules set above have no visible effect.
        if(TextUtils.isEmpty(tiezi.getAddress())){
            locationText.setVisibility(View.GONE);
            locationIcon.setVisibility(View.GONE);
        }else {
            locationText.setText(tiezi.getAddress());
            locationText.setVisibility(View.VISIBLE);
            locationIcon.setVisibility(View.VISIBLE);
        }

        // The creation time is shown exactly as the server sent it, and the line is hidden when it
        // is empty.
        if (!TextUtils.isEmpty(tiezi.getGmt_createtime())) {
            timeText.setText(tiezi.getGmt_createtime());
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }

        // The operation icon has three cases. The author viewing their own post on a personal
        // details page gets the larger delete glyph. The author viewing it elsewhere gets no icon
        // unless isAdmin() is true. Everyone else gets the smaller drop-down arrow, which opens
        // showOptionsDialog.
        if(tiezi.getUser_id().equals(UserManager2.getInstance().getUserId()) && getContext() instanceof PersonalDetailsActivity){
            // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling
            // it a second time.
            operationIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_15));
            operationIcon.setText(getResources().getString(R.string.icon_shanchu));
            operationIcon.setVisibility(View.VISIBLE);
        }else if(tiezi.getUser_id().equals(UserManager2.getInstance().getUserId())
                && !(getContext() instanceof PersonalDetailsActivity)
                && !tiezi.isAdmin()) {
            operationIcon.setVisibility(View.GONE);
        } else {
            operationIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_12));
            operationIcon.setText(getResources().getString(R.string.icon_xialajiantou));
            operationIcon.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(tiezi.getTitle())) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(tiezi.getTitle());
            titleText.setVisibility(View.VISIBLE);
        }

        // The max-line count is reset even when the text is hidden. A recycled row then starts
        // from the list limit of 4.
        if (TextUtils.isEmpty(content)) {
            contentText.setMaxLines(4);
            contentText.setVisibility(View.GONE);
        } else {
            // The detail page shows the whole body with no line limit. It renders topic links when
            // topic_id is positive and emotion text otherwise.
            if (getContext() instanceof InvitationDetailsActivity) {
                if (tiezi.getTopic_id() > 0) {
                    TopicTextHelper.setTopicText(getContext(),
                            contentText, content, true, tiezi.getTopic_id());
                } else {
                    TopicTextHelper.setEmotionText(getContext(),
                            contentText, content, true);
                }
                contentText.setMaxLines(Integer.MAX_VALUE);
            } else {
                contentText.setMaxLines(4);
                // In a list the body is capped at 4 lines. Posts with a topic get topic links, and
                // those with from == 1 also pass an analytics key for topic clicks. Other posts
                // get plain text.
                if (tiezi.getTopic_id() > 0) {
                    if(tiezi.getFrom() == 1) {
                        TopicTextHelper.setTopicText(getContext(),
                                contentText, content, true, tiezi.getTopic_id(), "Healthcircle_Homepagposttopic_click");
                    }else{
                        TopicTextHelper.setTopicText(getContext(),
                                contentText, content, true, tiezi.getTopic_id());
                    }
                } else {
                    contentText.setText(content);
                }
            }
            contentText.setVisibility(View.VISIBLE);
        }

        // updateYesColor runs before the count is written, so the colour matches has_yes as soon
        // as the row appears.
        if (tiezi.isShowCount()) {
            countLayout.setVisibility(View.VISIBLE);
            updateYesColor();
            // Appending "" turns the numeric like count into a string for setText.
            yesCountText.setText(tiezi.getYes_count() + "");
            replyCountText.setText(tiezi.getReply_count());
            visitCountText.setText(tiezi.getVisit_count());
        } else {
            countLayout.setVisibility(View.GONE);
        }

        // Loads the author's avatar and falls back to default_user_avatar.
        ImageLoader.getInstance().displayImage(tiezi.getUser_img_url(), avatarImage, R.drawable.default_user_avatar);

        // isDaren 1 shows the icon_daren_month badge and 2 shows icon_daren_week. Any other value
        // hides the badge.
        if (tiezi.getIsDaren() == 1) {
            darenImage.setImageResource(R.drawable.icon_daren_month);
            darenImage.setVisibility(View.VISIBLE);
        } else if (tiezi.getIsDaren() == 2) {
            darenImage.setImageResource(R.drawable.icon_daren_week);
            darenImage.setVisibility(View.VISIBLE);
        } else {
            darenImage.setVisibility(View.GONE);
        }

        // The grid is cleared before items are added, so a recycled row never keeps thumbnails
        // from its previous post.
        if (!ListUtils.isEmpty(tiezi.getImgList()) && tiezi.getIsFormat() != 1) {
            recyclerView.clearItems();
            recyclerView.addItems(R.layout.item_img_view, tiezi.getImgList());
            recyclerView.notifyDataChanged();

            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        if (getContext() instanceof InvitationDetailsActivity) {
            // Each entry can add up to three views, in a fixed order: description, then link, then
            // image. Empty fields are skipped. The views of an earlier bind are removed first.
            imageContainer.removeAllViews();
            // Formatted posts, where isFormat is 1, render here as a vertical sequence instead of
            // in the thumbnail grid. This happens only on the detail page.
            if (tiezi.getIsFormat() == 1 && !ListUtils.isEmpty(tiezi.getImgList())) {
                for (Tiezi.ImgList imgList : tiezi.getImgList()) {
                    if (!TextUtils.isEmpty(imgList.getImg_desc())) {
                        imageContainer.addView(createDescView(imgList));
                    }

                    if (!TextUtils.isEmpty(imgList.getWeb_url())) {
                        imageContainer.addView(createLinkView(imgList));
                    }

                    if (!TextUtils.isEmpty(imgList.getImg_url())) {
                        imageContainer.addView(createImageView(imgList));
                    }
                }
                imageContainer.setVisibility(View.VISIBLE);
            } else {
                imageContainer.setVisibility(View.GONE);
            }
        }

        nameText.setText(tiezi.getNick_name());
        // isManager 0 hides the role badge. Values 1 to 5 each pick a label, a text colour and a
        // border drawable. For example, 3 gives the administrator string in bg_orange with the
        // orange border.
        if(tiezi.getIsManager() == 0){
            managerText.setVisibility(View.GONE);
        }else{
            int colorId = 0;
            int backColorId = 0;
            int stringId = 0;
            switch (tiezi.getIsManager()){
                case 1:
                    stringId = R.string.manager;
                    colorId = R.color.blue;
                    backColorId = R.drawable.community_border_radius_line_blue;
                    break;
                case 2:
                    stringId =  R.string.practice_manager;
                    colorId = R.color.blue;
                    backColorId = R.drawable.community_border_radius_line_blue;
                    break;
                case 3:
                    stringId =  R.string.administrator;
                    colorId = R.color.bg_orange;
                    backColorId = R.drawable.community_border_radius_line_orange;
                    break;
                case 4:
                    stringId =  R.string.net_experiencer;
                    colorId = R.color.bg_orange;
                    backColorId = R.drawable.community_border_radius_line_orange;
                    break;
                case 5:
                    stringId =  R.string.net_guardian;
                    colorId = R.color.bg_orange;
                    backColorId = R.drawable.community_border_radius_line_orange;
                    break;
            }
            // stringId stays 0 for any isManager value outside 1 to 5. In that case managerText is
            // left exactly as the previous bind set it.
            if (stringId != 0) {
                managerText.setTextColor(getResources().getColor(colorId));
                managerText.setBackgroundResource(backColorId);
                managerText.setText(getResources().getString(stringId));
                managerText.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Builds a row of a link glyph followed by a caption. Tapping anywhere on the row opens the
     * entry's web_url in the in-app web page.
     */
    private LinearLayout createLinkView(final Tiezi.ImgList imgList) {
        LinearLayout linkLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins go only to the icon, which spaces it from the container edge and from the
        // caption.
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.feed_stream_item_textview_margin);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.feed_stream_item_texticonview_margin_right);

        TextIconView linkIconView = new TextIconView(getContext());
        linkIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        linkIconView.setTextColor(getResources().getColor(R.color.topic_link_color));
        linkIconView.setText(getResources().getString(R.string.icon_link));
        linkLayout.addView(linkIconView, params);

        TextView linkText = new TextView(getContext());
        linkText.setTextColor(getResources().getColor(R.color.topic_link_color));
        linkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The caption is url_desc, or the link_text_empty string when url_desc is empty.
        linkText.setText(TextUtils.isEmpty(imgList.getUrl_desc()) ?
                getResources().getString(R.string.link_text_empty) : imgList.getUrl_desc());
        linkLayout.addView(linkText);

        linkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBridgeActivity.startWithUrl(getContext(), imgList.getWeb_url());
            }
        });

        return linkLayout;
    }

    /**
     * Builds the description text shown above an entry's link and image, with equal top, left and
     * right margins.
     */
    private TextView createDescView(Tiezi.ImgList imgList) {
        TextView descText = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.feed_stream_item_textview_margin);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.feed_stream_item_textview_margin);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.feed_stream_item_textview_margin);
        descText.setLayoutParams(params);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
        descText.setTextColor(getResources().getColor(R.color.dark_gray));
        descText.setText(imgList.getImg_desc());

        return descText;
    }

    /**
     * Sizes the image from the server's width and height, and scales it down when it is wider than
     * the screen.
     */
    private BaseNetworkImageView createImageView(Tiezi.ImgList imgList) {
        BaseNetworkImageView imageView = new BaseNetworkImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-positive width or height leaves that side at WRAP_CONTENT.
        if(imgList.getWidth() > 0) {
            params.width = imgList.getWidth();
        }
        if(imgList.getHeight() > 0) {
            params.height = imgList.getHeight();
        }
        // Keeps the aspect ratio for oversized images. For example, an image 1440 wide and 900
        // high on a 1080-pixel screen gives r = 0.75, width MATCH_PARENT and height (int)(0.75 *
        // 900) = 675.
        if(imgList.getWidth() > AppInfo.getScreenWidth(getContext())) {
            float r = (float) AppInfo.getScreenWidth(getContext()) / imgList.getWidth();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = (int) (r * params.height);
        }

        params.topMargin = getResources().getDimensionPixelSize(R.dimen.feed_stream_item_imageview_margin_top);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.feed_stream_item_textview_margin);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.feed_stream_item_textview_margin);
        imageView.setLayoutParams(params);

        // No placeholder resource is passed, so 0 is given as the default image.
        ImageLoader.getInstance().displayImage(imgList.getImg_url(), imageView, 0);

        return imageView;
    }

    /**全角字符 转换成半角**/
    public static String toHalfWidth(String input) {
        // Works on a copy of the characters and returns a new String. input must be non-null.
        char[] charInput = input.toCharArray();
        for (int i = 0; i < charInput.length; i++) {
            // The full-width ideographic space U+3000 becomes an ordinary space.
            if (charInput[i] == ((char) 12288)) {
                charInput[i] = (char) 32;
            } else if (charInput[i] > ((char) 65280) && charInput[i] < ((char) 65375)) {
                charInput[i] = (char) (charInput[i] - 65248);
            }
        }
        return new String(charInput);
    }


    /**
     * Builds a menu whose items depend on whether the viewer is the author, and on whether the
     * post is shown in a community context with isAdmin() true. The click handler must test the
     * same conditions so that each index maps to the item added at that position.
     */
    private void showOptionsDialog(){
        if (tiezi == null){
            return;
        }

        // The author's menu always ends with delete. Admins in a community context also get a top
        // or untop item first, so delete is then at index 1.
        if (tiezi.getUser_id().equals(UserManager2.getInstance().getUserId())){
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item);

            // In a community context with isAdmin(), the first item is "cancel top" when istop is
            // 1 and "mark top" otherwise.
            if ((getContext() instanceof CommunityHomePageActivity || tiezi.isInCommunityDetail())
                    && tiezi.isAdmin()) {
                if (tiezi.getIstop() == 1) {
                    adapter.add(getResources().getString(R.string.cancle_mark_top));
                } else {
                    adapter.add(getResources().getString(R.string.mark_top));
                }
            }
            adapter.add(getResources().getString(R.string.delete_feed));

            new AlertDialog.Builder(getContext()).setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The condition is checked again at click time. If it still matches the menu's
                    // build-time check, index 0 is the top item and index 1 is delete. Otherwise
                    // delete is the only item, so any index deletes.
                    if ((getContext() instanceof CommunityHomePageActivity
                            || tiezi.isInCommunityDetail()) && tiezi.isAdmin()) {
                        if (which == 0) {
                            if (tiezi.getIstop() == 1) {
                                cancelMarkAsTop(tiezi.getId());
                            } else {
                                // Marking as top goes through MarkFeedAsTopActivity, whereas
                                // untopping calls the server directly.
                                MarkFeedAsTopActivity.start(getContext(), tiezi);
                            }
                        } else if (which == 1) {
                            UmengHelper.reportEventByKey(getContext(),"healthcircle_my_postdelete_clickrate");
                            deleteFeed(tiezi.getId());
                        }
                    }else {
                        UmengHelper.reportEventByKey(getContext(),"healthcircle_my_postdelete_clickrate");
                        deleteFeed(tiezi.getId());
                    }
                }
            }).show();

        } else {
            // For non-authors, admins in a community context get top and delete as items 0 and 1.
            // Every viewer then gets one star or unstar item chosen by isStore.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item);

            if ((getContext() instanceof CommunityHomePageActivity || tiezi.isInCommunityDetail())
                    && tiezi.isAdmin()) {
                if (tiezi.getIstop() == 1) {
                    adapter.add(getResources().getString(R.string.cancle_mark_top));
                } else {
                    adapter.add(getResources().getString(R.string.mark_top));
                }

                adapter.add(getResources().getString(R.string.delete_feed));
            }

            // Only isStore decides the label: 0 adds star_feed and 1 adds cancel_star_feed, for a
            // status of 0 or 1. Other combinations add no item.
            if(tiezi.getIsStore()==0 && tiezi.getStatus()==0){
                adapter.add(getResources().getString(R.string.star_feed));
            }else if(tiezi.getIsStore()==0 && tiezi.getStatus()==1) {
                adapter.add(getResources().getString(R.string.star_feed));
            }else if(tiezi.getIsStore()==1 && tiezi.getStatus()==0) {
                adapter.add(getResources().getString(R.string.cancel_star_feed));
            }else if(tiezi.getIsStore()==1 && tiezi.getStatus()==1) {
                adapter.add(getResources().getString(R.string.cancel_star_feed));
            }
            // Indexes follow the build order above. With the admin items present, star is at index
            // 2. Without them, star is at index 0.
            new AlertDialog.Builder(getContext()).setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if ((getContext() instanceof CommunityHomePageActivity
                            || tiezi.isInCommunityDetail()) && tiezi.isAdmin()) {
                        if (which == 0) {
                            if (tiezi.getIstop() == 1) {
                                cancelMarkAsTop(tiezi.getId());
                            } else {
                                MarkFeedAsTopActivity.start(getContext(), tiezi);
                            }
                        } else if (which == 1) {
                            deleteFeed(tiezi.getId());
                        }else if(which ==2){
                            // The current isStore value is sent, and the server's reply decides
                            // the new state.
                            starOrUnstarFeed(tiezi.getId(),tiezi.getIsStore());
                        } else if (which ==3){
                            toggleAttention(tiezi.getUser_id(),tiezi.getStatus());
                        }
                    } else {
                        if (which == 0) {
                            starOrUnstarFeed(tiezi.getId(),tiezi.getIsStore());
                        } else if (which == 1){
                            toggleAttention(tiezi.getUser_id(),tiezi.getStatus());
                        }
                    }
                }
            }).show();
        }
    }

    // 取消置顶
    private void cancelMarkAsTop(String pkid){
        // On success, posts CancleMarkAsTopEvent with this post. Each registered row holding an
        // equal post clears istop, including this one. Errors and failures are ignored silently.
        ApiManager.getInitialize().requestCancelMarkAsTop(pkid, new JsonListener<Integer>() {
            @Override
            public void onSuccess(Object  response) {
                EventBusManager.post(new CancleMarkAsTopEvent(tiezi));
                ToastHelper.show(getContext(), R.string.cancle_mark_as_top_success);
            }
            @Override
            public void onError(VolleyError error) {

            }
            @Override
            public void onFail(JSONObject response) {
            }
        });
    }

    // 删除帖子
    private void deleteFeed(String pkid) {
        ApiManager.getInitialize().requestDeleteFeed(pkid, new JsonListener<String>() {
            @Override
            public void onSuccess(Object response) {
                // A list's row is removed by its own adapter position before the list is refreshed
                // (the detail page's header is in no list) and other screens are told through
                // DeleteFeedEvent. Errors and failures leave the list untouched and show nothing.
                if (getRecyclerView() != null) {
                    getRecyclerView().getAdapterList().remove(getPosition());
                    getRecyclerView().notifyDataChanged();
                }
                // The event carries the post itself so that other screens can find their copy of
                // it.
                EventBusManager.post(new DeleteFeedEvent(tiezi));
                ToastHelper.show(getContext(), "删除成功");
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject response) {
            }
        });
    }
    // 收藏 或 取消收藏
    private void starOrUnstarFeed(String pkId,int isStar) {
        // checkLogin is called with true and the request is skipped when it returns false. Toggle
        // actions need a logged-in user id and token.
        if (!UserManager2.getInstance().checkLogin(getContext(), true)) {
            return;
        }
        ApiManager.getInitialize().requestStarOrNotFeed(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(), pkId, isStar,
                new JsonListener<String>(){
                    @Override
                    public void onSuccess(Object response) {
                        // The server's integer reply is the new state. 1 means the post is now
                        // starred and any other value means it is not. The local post is updated
                        // to match, so the next menu shows the opposite label.
                        if ((Integer) response  == 1){
                            tiezi.setIsStore(1);

                            ToastHelper.show(getContext(),R.string.star_success);
                        }else{

                            tiezi.setIsStore(0);
                            ToastHelper.show(getContext(),R.string.cancel_star_success);
                        }
                        // StarFeedEvent carries no data, so listeners must reload on their own.
                        EventBusManager.post(new StarFeedEvent());
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onFail(JSONObject response) {
                    }
        });
    }

    // 关注 或 取消关注
    private void toggleAttention(String otherId,int oldStatus){
        // Same login gate as starring. Following needs the user id and token.
        if (!UserManager2.getInstance().checkLogin(getContext(), true)) {
            return;
        }

        // The old follow status is sent as a string, and the server returns the new one.
        ApiManager.getInitialize().requestHealthCommunityFocusOrNot(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(), otherId, String.valueOf(oldStatus), new JsonListener<Integer>() {
                    @Override
                    public void onSuccess(Object response) {
                        // A reply of 1 means the viewer now follows the author. Any other value
                        // means not following, and the matching toast is shown.
                        if((Integer)response == 1){
                            tiezi.setStatus(1);
                            ToastHelper.show(getContext(),
                                    getContext().getResources().getString(R.string.circle_attention_succes));
                        }else {
                            tiezi.setStatus(0);
                            ToastHelper.show(getContext(),
                                    getContext().getResources().getString(R.string.circle_attention_fail));
                        }

                        // Three separate events go out, one for the talent ranking, one for the
                        // user home and one for follow lists.
                        EventBusManager.post(new UpdateTarentoRankEvent());
                        EventBusManager.post(new UserHomeChangedEvent());
                        EventBusManager.post(new UpdateAttentionEvent());

                    }
                    @Override
                    public void onError(VolleyError error) {
                    }
                    @Override
                    public void onFail(JSONObject response) {

                    }
                });
    }

    /**
     * Likes the post, or a reply when reply_id is non-empty. On success the local count and colour
     * are updated without reloading, and on error or failure the circle_dianzan_fail string is
     * shown.
     */
    void clickYes(String pkid,String reply_id) {
        if (!UserManager2.getInstance().checkLogin(getContext(), true)) {
            return;
        }

        ApiManager.getInitialize().requestHealthCommunityClickyes(pkid,reply_id,
                UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<String>() {
                    @Override
                    public void onSuccess(Object response) {
                        if (tiezi != null) {
                            tiezi.setHas_yes("1");
                            // The count is raised by one locally rather than reread from the
                            // server. For example, 7 likes shows 8 right after success.
                            tiezi.setYes_count(tiezi.getYes_count() + 1);
                            yesCountText.setText(String.valueOf(tiezi.getYes_count()));
                            updateYesColor();
                        }
                        ToastHelper.show(getContext(),
                                getContext().getResources().getString(R.string.circle_dianzan_succuss));

                        // DIanZanEvent is posted only from the detail page, carrying the post id
                        // so list screens can update their copy.
                        if (getContext() instanceof InvitationDetailsActivity) {
                            EventBusManager.post(new DIanZanEvent(tiezi.getId()));
                        }
                    }
                    @Override
                    public void onError(VolleyError error) {
                        ToastHelper.show(getContext(),
                                getContext().getResources().getString(R.string.circle_dianzan_fail));
                    }
                    @Override
                    public void onFail(JSONObject response) {
                        ToastHelper.show(getContext(),
                                getContext().getResources().getString(R.string.circle_dianzan_fail));
                    }
                });
    }

    /**
     * has_yes "1" paints the like icon and count blue, and any other value paints them gray. tiezi
     * and its has_yes must be non-null.
     */
    private void updateYesColor() {
        if (tiezi.getHas_yes().equals("1")) {
            yesCountIcon.setTextColor(getContext().getResources().getColor(R.color.blue));
            yesCountText.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            yesCountIcon.setTextColor(getContext().getResources().getColor(R.color.gray));
            yesCountText.setTextColor(getContext().getResources().getColor(R.color.gray));
        }
    }

    public ItemHealthCommunity(Context context, AttributeSet attrs){
        super(context, attrs);

    }
    @Override
    public void onViewDetached() {
        super.onViewDetached();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is repeated on each attach, so a row that is detached and reattached while
        // recycling receives events again.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregistering on detach stops events from reaching rows that are off screen.
        EventBusManager.unregister(this);
    }

    /**
     * Runs on the main thread for each CancleMarkAsTopEvent. When the event's post equals the
     * bound one, istop is cleared so the next menu offers "mark top".
     */
    public void onEventMainThread(CancleMarkAsTopEvent cancleMarkAsTopEvent){
        Tiezi tiezi = cancleMarkAsTopEvent.getTiezi();
        // The match uses Tiezi.equals, which must be defined so that copies of one post from
        // different screens compare equal.
        if(this.tiezi.equals(tiezi)){
            this.tiezi.setIstop(0);
        }
    }

    /**置顶于当前页面被置顶的贴子相同*/
    public void onEventMainThread(MarkFeedAsTopEvent markFeedAsTopEvent){
        // The counterpart for MarkFeedAsTopEvent. On a match it sets istop to 1, so the options
        // menu then offers "cancel top".
        Tiezi tiezi = markFeedAsTopEvent.getTiezi();
        if(this.tiezi.equals(tiezi)){
            this.tiezi.setIstop(1);
        }
    }



}
