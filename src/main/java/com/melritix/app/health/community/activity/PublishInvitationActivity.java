/*
 * Lets a signed-in user write a community post (text, an optional title and up to a few pictures)
 * and publish it to a circle, optionally under a topic. The launch helpers put the circle, topic
 * and type into the Intent; initView reads them back, finds the views, wires the send button to
 * checkAndPublish and then calls setupViews. Pictures come from the local album (request code 2)
 * into selectedImages, which both the grid and the full-screen pager read. Publishing runs in a
 * fixed order: checkAndPublish validates the input; PublishThread compresses the pictures off the
 * main thread; uploadImages sends each one; and submitPost sends the post once every upload has
 * returned a URL.
 */
package com.melritix.app.health.community.activity;

import com.melritix.app.health.base.utils.ImageSaveUtils;
import com.melritix.app.health.base.utils.BitmapUtils;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ImageUtils;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.RxPermissionsBuilder;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.localalbum.common.AlbumManager;
import com.melritix.app.health.base.view.localalbum.common.AlbumManager.AlbumItem;
import com.melritix.app.health.base.view.localalbum.ui.LocalAlbum;
import com.melritix.app.health.base.view.localalbum.widget.AlbumViewPager;
import com.melritix.app.health.base.view.localalbum.widget.MatrixImageView;
import com.melritix.app.health.community.helper.TopicTextHelper;
import com.melritix.app.health.community.event.FlashPublishInvitationEvent;
import com.melritix.app.health.community.event.PublishInvitationSuccessEvent;
import com.melritix.app.health.community.event.PublishTopicInvitationSuccessEvent;
import com.melritix.app.health.community.view.ItemPublishInvitationFooterView;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.health.api.modules.healthCommunity.bean.GetRemindType;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.KeyboardUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 发表帖子页面
 */
public class PublishInvitationActivity extends BaseNeedLoginActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {

    /**
     * header layout 文件
     */
    private static final int HEADER_VIEW_LAYOUT = R.layout.publish_invitation_header_view;

    /**
     * footer layout 文件
     */
    private static final int FOOTER_VIEW_LAYOUT = R.layout.publish_invitation_new_footer_view;

    /**
     * Gallery 中单个图片view layout 文件
     */
    private static final int GALLERY_ITEM_LAYOUT = R.layout.item_gallery_image_view;

    /**
     * 编辑区域容器
     */
    View postEditContainer;

    /**
     * 图片放大模块view
     */
    View pagerView;

    /**
     * 图片放大模块ViewPager
     */
    AlbumViewPager albumViewPager;

    /**
     * 图片放大模块返回按钮
     */
    ImageView photoBackView;

    /**
     * 图片放大模块图片计数
     */
    TextView photoCountText;

    /**
     * 图片放大模块header 布局View
     */
    View albumItemHeaderBar;

    /**
     * 图片放大模块图片删除按钮
     */
    ImageView photoDeleteView;

    /**
     * 选中的照片列表
     */
    private List<AlbumItem> selectedImages = new ArrayList<AlbumItem>();

    /**
     * 自定义标题栏
     */
    private CommonTitle titleBar;

    /**
     * 图片列表
     */
    private CustomRecyclerView recyclerView;

    /**
     * 提醒类型
     */
    GetRemindType remindType;

    /**
     * 帖子内容headerView
     */
    private CustomRecyclerItemView headLayout;

    /**
     * 话题内容editText
     */
    private EditText contentEdit;

    /**
     * 标题
     */
    private EditText titleEdit;

    /**
     * 标题下方的横线
     */
    private View lineHorizontal;

    /**
     * 底部视图
     */
    private ItemPublishInvitationFooterView footerView;


    /**
     * Circle the post goes into, taken from the "from_key" extra or from a circle-picker result;
     * its name is also compared with the hospital name.
     */
    private MyCircle circle;
    /**
     * Id sent with the post; it comes from circle, or from the "type_key" extra when no circle was
     * passed, and checkAndPublish refuses to publish while it is empty.
     */
    private String circleId;
    /**
     * When set, the content must start with the topic_wrap text, the title field is left hidden,
     * and the topic id goes with the post.
     */
    private CommunityTopic topic;
    /**
     * Kept in a field so the watcher can detach itself while it rewrites the text, then attach
     * again.
     */
    private PublishInvitationActivity.TopicTextWatcher topicWatcher;
    /**
     * Sent with the post; set to null when the server returned nothing or the name equals the
     * circle's name.
     */
    private String hospitalName; //医院名称
    /**
     * Defaults to true when the extra is missing, and is passed on to the detail page after a
     * successful post.
     */
    private boolean showCircle; //是否显示圈子信息
    /**
     * Cursor position used by TopicTextWatcher; it starts at 0 and changes only when the watcher
     * rewrites the text.
     */
    private int selectionIndex = 0; //记录光标的位置

    /**
     * 大图页面滑动监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Shows the 1-based position over the page count; for example, page index 1 of 5 gives
        // "2/5", and with no adapter the text is "0/0".
        @Override
        public void onPageSelected(int arg0) {
            String countText = null;
            if (albumViewPager.getAdapter() != null) {
                countText = "" + (arg0 + 1) + "/" + albumViewPager.getAdapter().getCount();

                photoCountText.setText(countText);
            } else {
                photoCountText.setText("0" + "/" + "0");
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };


    /**
     * Hides the editing area and shows the pager at index, building a fresh adapter over
     * selectedImages each time so that deleted pictures are not shown again.
     */
    private void showPagerAt(int index) {
        pagerView.setVisibility(View.VISIBLE);
        postEditContainer.setVisibility(View.GONE);
        albumViewPager.setAdapter(albumViewPager.new AlbumPagerAdapter(selectedImages));
        albumViewPager.setCurrentItem(index);
        String countText = "" + (index + 1) + "/" + selectedImages.size();
        photoCountText.setText(countText);
        AnimationSet animationSet = new AnimationSet(true);
        // The pager grows from 90% to full size around its centre while fading in from 0.1 to full
        // opacity; both steps last 200 ms and run together in one set.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                pagerView.getWidth() / 2.0f, pagerView.getHeight() / 2.0f);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);

        pagerView.startAnimation(animationSet);
    }

    public static void launch(Context context, MyCircle circle, CommunityTopic topic){
        // Same as launchWithCircle with circle info shown.
        launchWithCircle(context, circle, topic, true);
    }

    /**
     * @param context
     * @param circle
     * @param topic
     * @param showCricle 是否显示圈子信息
     */
    public static void launchWithCircle(Context context, MyCircle circle, CommunityTopic topic, boolean showCricle) {
        // initView reads these three keys back, using getSerializableExtra for the circle and the
        // topic.
        Intent intent = new Intent(context, PublishInvitationActivity.class);
        intent.putExtra("from_key", circle);
        intent.putExtra("info_key", topic);
        intent.putExtra("intent_is_show_circle", showCricle);
        IntentManager.startActivity(context, intent);
    }

    public static void launchWithType(Context context, String type) {
        // With only a type, initView uses the type string as circleId; there is no topic, so the
        // title field is shown, and showCircle falls back to true.
        Intent intent = new Intent(context, PublishInvitationActivity.class);
        intent.putExtra("type_key", type);
        IntentManager.startActivity(context, intent);
    }

    private void requestHospitalName() {
        // Asynchronous; only a success reaches setHospitalName, so after a failure the footer is
        // not bound until a circle is picked.
        ApiManager.getInitialize().requestHospitalNameBySn(new JsonListener<String>() {
            @Override
            public void onSuccess(Object response) {
                setHospitalName((String) response);
            }

            @Override
            public void onFail(JSONObject error) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void setHospitalName(String name) {
        // The hospital name is dropped when it is empty or equal to the circle's name, so the
        // footer does not show it twice.
        hospitalName = TextUtils.isEmpty(name) ? null : (circle != null && name.equals(circle.getCircle())) ? null : name;
        // The footer is bound again on every call, which is how a newly picked circle reaches it.
        footerView.bindData(circle, hospitalName);
    }


    /**
     * Joins the uploaded URLs into one comma-separated string and sends the post; for example,
     * {"a", null, "b"} becomes "a,b", and a null or all-null array becomes "".
     */
    private void submitPost(String[] urlStrings) {

        StringBuffer urlStringBuffer = new StringBuffer();
        if (urlStrings != null) {
            for (String urlString : urlStrings) {
                if (urlString != null) {
                    urlStringBuffer.append(urlString).append(",");
                }
            }

        }
        String urlsFormat = urlStringBuffer.toString();
        String urls = "";
        // Drops the trailing comma; when nothing was appended there is no comma and urls stays
        // empty.
        if (urlsFormat.indexOf(",") != -1) {
            urls = urlsFormat.substring(0, urlsFormat.lastIndexOf(","));
        }
        if (circleId != null) {
            // An unset remind type is sent as an empty string.
            String remind = remindType == null ? "" : remindType.getId();
            // An empty tid means the post has no topic; the success handler uses it to decide
            // whether to post the topic event.
            final String tid = topic == null ? "" : String.valueOf(topic.getId());
            // Read even for topic posts, whose title field may be hidden.
            String title = titleEdit.getText().toString().trim();

            ApiManager.getInitialize(1).requestHealthCommunitySubmitTieZi(UserManager2.getInstance().getUid(), UserManager2.getInstance().getToken(),
                    circleId, contentEdit.getText().toString().trim(), remind, urls, tid, hospitalName, title, new JsonListener<Tiezi>() {
                        @Override
                        public void onSuccess(Object response) {
                            hideLoading();
                            Tiezi tiezi = (Tiezi) response;
                            if (tiezi != null) {
                                // Every non-null result posts the general success event; a post
                                // with a topic also posts the topic-specific event.
                                EventBusManager.post(new PublishInvitationSuccessEvent(tiezi));
                                if (!TextUtils.isEmpty(tid)) {
                                    //话题帖子发送成功
                                    EventBusManager.post(new PublishTopicInvitationSuccessEvent(tid, tiezi));
                                }
                                // Opens the new post's detail page before this page finishes.
                                InvitationDetailsActivity.startWithFlag(getContext(), tiezi.getId(), showCircle);
                            }
                            // The toast and finish run even when the parsed result is null.
                            ToastHelper.show(getContext(), getResources().getString(R.string.circle_send_succes));
                            finish();
                        }

                        @Override
                        public void onFail(JSONObject error) {
                            // A failure only removes the loading state, so the user stays on the
                            // page with their input kept.
                            hideLoading();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Called last from initView, because it needs the views found there.
     */
    private void setupViews() {

        // viewpager view
        albumViewPager.setOnPageChangeListener(pageChangeListener);
        // A single tap on a picture calls onSingleTap, which closes the pager.
        albumViewPager.setOnSingleTapListener(this);

        // Four-column grid; the null item at position 0 is the empty slot shown before any picture
        // is chosen.
        recyclerView.setGridLayout(4, false, true);
        recyclerView.insertItem(0, GALLERY_ITEM_LAYOUT, null);
        headLayout = (CustomRecyclerItemView) findViewById(R.id.head_layout);
        // Inflated against recyclerView for layout params but not attached; setFootView adds it.
        footerView = (ItemPublishInvitationFooterView) LayoutInflater.from(this).inflate(FOOTER_VIEW_LAYOUT, recyclerView, false);

        recyclerView.setFootView(footerView);

        // Must come after footerView is assigned, because the callback calls setHospitalName,
        // which binds the footer.
        requestHospitalName();

        contentEdit = (EditText) headLayout.findViewById(R.id.content_et);
        topicWatcher = new TopicTextWatcher();
        contentEdit.addTextChangedListener(topicWatcher);
        if (topic != null) {
            String content = getString(R.string.topic_wrap, topic.getTopic());
            // The watcher is already attached, so this text passes through TopicTextWatcher, and
            // since needsTopicReset starts true it is rewritten through TopicTextHelper.
            contentEdit.setText(content);
            contentEdit.setSelection(content.length());
            // Puts the cursor after the topic and opens the keyboard so the user can type straight
            // on.
            KeyboardUtils.showKeyboard(contentEdit);
        }

        // Paired with the unregister in onDestroy; it lets onEventMainThread receive
        // FlashPublishInvitationEvent.
        EventBusManager.register(this);
    }

    /**
     * Starts true so the first text change in topic mode always applies TopicTextHelper; after
     * that, only a changed or cut topic prefix sets it again.
     */
    private boolean needsTopicReset = true;

    private void closePagerView() {
        recyclerView.clearItems();
        // Rebuilds the grid from selectedImages, so deletions made in the pager show up.
        recyclerView.addItems(GALLERY_ITEM_LAYOUT, selectedImages, 10);

        int size = recyclerView.getAdapterList().size();
        // A trailing empty slot is added only while the grid holds fewer items than the album's
        // selection limit; for example, with a limit of 9, three pictures give four cells and nine
        // give none.
        if(size < LocalAlbum.getMaxSelectCount())
        {
            recyclerView.insertItem(size, GALLERY_ITEM_LAYOUT, null);
        }
        recyclerView.notifyDataChanged();
        pagerView.setVisibility(View.GONE);
        postEditContainer.setVisibility(View.VISIBLE);

        AnimationSet animationSet = new AnimationSet(true);
        // Reverse of the showPagerAt animation: the pager shrinks from full size to 90% and fades
        // out over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                pagerView.getWidth() / 2.0f, pagerView.getHeight() / 2.0f);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);

        pagerView.startAnimation(animationSet);
    }

    /**
     * 检测，并发送帖子
     */
    private void checkAndPublish() {
        // Nothing runs unless checkLogin passes.
        if (UserManager2.getInstance().checkLogin(PublishInvitationActivity.this, true)) {
            // Checks run in this order, and the first failure shows its toast and stops: network,
            // circle, title length, empty content, then minimum length.
            if (!NetworkUtils2.isConnected(this)) {
                ToastHelper.show(getContext(), getString(R.string.net_error));
                return;
            }
            if (TextUtils.isEmpty(circleId)) {
                ToastHelper.show(getContext(), getResources().getString(R.string.please_select_circle));

                return;
            }
            if (topic == null) {
                // The 30-character title limit applies only to posts without a topic, the only
                // case in which the title field is shown.
                if (titleEdit.getText().toString().trim().length() > 30) {
                    ToastHelper.show(getContext(), getString(R.string.error_title_to_long));

                    return;
                }
            }
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                ToastHelper.show(getContext(), getString(R.string.circle_content_notnull));

                return;
            }
            if (topic == null) {
                if (contentEdit.getText().toString().trim().length() < 5) {
                    ToastHelper.show(getContext(), getString(R.string.circle_content_not_less_than_five_words));

                    return;
                }
            } else {
                // The wrapped topic prefix does not count, so at least 5 more characters are
                // needed; for example, a 7-character wrapped topic needs 12 trimmed characters in
                // total.
                if (contentEdit.getText().toString().trim().length() < getString(R.string.topic_wrap, topic.getTopic()).length() + 5) {
                    ToastHelper.show(getContext(), getString(R.string.circle_content_not_less_than_five_words));

                    return;
                }
            }

            // The constructor runs here on the calling thread, so the loading state appears and
            // the thread's Handler is bound to this thread before any work starts.
            PublishThread pt = new PublishThread();

            pt.start();
        }
    }

    /**
     * Colours the send text by length and, in topic mode, keeps the content starting with the
     * wrapped topic.
     */
    private class TopicTextWatcher implements TextWatcher {
        /**
         * Length of the text after the watcher last rewrote it; it starts at 0.
         */
        private int previousLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // Only colours the button, using the raw untrimmed length; the real length checks are
            // in checkAndPublish.
            if (content.length() >= 5) {
                titleBar.setRightTextColor(R.color.text_blue_colors);
            } else {
                titleBar.setRightTextColor(R.color.text_gray_colors);
            }

            if (topic != null) { //只要是话题圈就不允许删除话题
                // Compares the first topic-length-plus-two characters with the wrapped topic; if
                // the prefix differs or the text is shorter, the whole content is replaced by the
                // wrapped topic alone, so any other text is dropped.
                if (content.length() >= topic.getTopic().length() + 2) {
                    String topicString = content.substring(0, topic.getTopic().length() + 2);
                    if (!topicString.equals(getString(R.string.topic_wrap, topic.getTopic()))) {
                        content = getString(R.string.topic_wrap, topic.getTopic());
                        needsTopicReset = true;
                    }
                } else {
                    content = getString(R.string.topic_wrap, topic.getTopic());
                    needsTopicReset = true;
                }

                if (needsTopicReset) {
                    needsTopicReset = false;
                    // Detached so the text set by applyText does not call this watcher again.
                    contentEdit.removeTextChangedListener(topicWatcher);

                    TopicTextHelper.applyText(PublishInvitationActivity.this, contentEdit, content, false);

                    //换算location
                    int newLenth = content.length();
                    // Moves the saved cursor by the change in length, kept between 0 and the new
                    // length; for example, the first rewrite, with previousLength 0,
                    // selectionIndex 0 and a new length of 7, puts the cursor at 7, the end of the
                    // text.
                    int location = newLenth - previousLength + selectionIndex;
                    if (location < 0) location = 0;
                    else if (location > newLenth) location = newLenth;
                    contentEdit.setSelection(location);
                    selectionIndex = location;
                    previousLength = newLenth;
                    contentEdit.addTextChangedListener(topicWatcher);
                }
            }
        }
    }

    @Override
    public int initContentResID() {
        // Layout the base activity sets as its content.
        return R.layout.activity_publish_invitaion;
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }
    /**
     * Background worker that turns each selected picture into upload bytes plus a file name, kept
     * in two parallel lists, and then hands them back to the creating thread through handler.
     */
    class PublishThread extends Thread {
        Handler handler = null;
        List<byte[]> imageBytes = null;
        List<String> imageNames = null;

        public PublishThread() {
            // Bound to the thread that builds this object, so the posted Runnable runs there
            // rather than on the worker.
            handler = new Handler();

            imageBytes = new ArrayList<byte[]>();
            imageNames = new ArrayList<String>();

            // Loading stays shown until a submit or upload callback hides it.
            showLoading(false);
        }

        @Override
        public void run() {
            for (int i = 0; i < selectedImages.size(); i++) {
                AlbumItem item = selectedImages.get(i);

                //下面这段代码是将图片转换成byte数组
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(item.getPath(), 480, 480);
                bitmap = ImageUtils.compressByScale(bitmap, 480, 480);
                bitmap = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(bitmap, 400 * 1024L));

                String fileName = ImageSaveUtils.getImageSuffix(item.getPath());
                // The processed bitmap is also saved; the returned path only supplies the upload
                // name.
                String name = ImageSaveUtils.saveBitmap(bitmap, fileName);
                // The upload bytes are this in-memory bitmap encoded as PNG, not the saved file.
                byte[] data = BitmapUtils.bitmapToPngBytes(bitmap);
                imageBytes.add(data);

                // Only the part after the last "/" is kept. When saveBitmap returned no path, the
                // picked file's name stands in, so every image keeps its name.
                if (!TextUtils.isEmpty(name)) {
                    int index = name.lastIndexOf("/");
                    name = name.substring(index + 1);

                    imageNames.add(name);
                } else {
                    imageNames.add(item.getPath().substring(item.getPath().lastIndexOf("/") + 1));
                }
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With no pictures the post is sent straight away with no URLs.
                    if (imageBytes.size() > 0) {
                        uploadImages(imageBytes, imageNames);
                    } else {
                        submitPost((String[]) null);
                    }
                }
            });

        }
    }


    @Override
    public void onSingleTap() {

        // A tap in the full-screen view goes back to the editing area.
        closePagerView();

    }

    /**
     * 上传选中的图片
     * @param uploadBitmaps
     * @param uploadNames
     */
    public void uploadImages(final List<byte[]> uploadBitmaps, List<String> uploadNames) {
        // Each URL is stored at its image's index, so the order of URLs matches the order of
        // pictures whatever order the responses arrive in; slots left empty stay null and
        // submitPost skips them.
        final String[] siteUrl = new String[9];
        // Counts finished uploads; for example, with 3 pictures the post is sent on the third
        // success, using slots 0 to 2.
        final List<String> herUrl = new ArrayList<String>();


        for (int i = 0; i < uploadBitmaps.size(); i++) {
            final int index = i;
            ApiManager.getInitialize(1).requestHealthCommunityCircleUploadImg(uploadNames.get(i), uploadBitmaps.get(i), new JsonListener<String>() {
                @Override
                public void onSuccess(Object result) {
                    String response = (String) result;
                    siteUrl[index] = response;

                    herUrl.add(response);

                    // All requests are started together, and only the last success sends the post.
                    if (herUrl.size() == uploadBitmaps.size()) {
                        submitPost(siteUrl);
                    }
                }

                @Override
                public void onFail(JSONObject error) {
                    // After any failed upload the count never reaches the total, so the post is
                    // not sent, and only the loading state is removed.
                    hideLoading();
                }

                @Override
                public void onError(VolleyError error) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Reads the launch extras, binds the views and the title bar, and asks for storage read
     * permission, which the album needs; AlbumManager is set up only when permission is granted.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            circle = (MyCircle) getIntent().getSerializableExtra("from_key");
            if (circle != null) {
                circleId = circle.getId();
            } else {
                // With no circle extra, the "type_key" string is used as the circle id.
                circleId = getIntent().getStringExtra("type_key");
            }
            topic = (CommunityTopic) getIntent().getSerializableExtra("info_key");
            showCircle = getIntent().getBooleanExtra("intent_is_show_circle", true);
        }
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        postEditContainer = findViewById(R.id.post_edit_container);
        pagerView = findViewById(R.id.pagerview);
        albumViewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        photoBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        photoCountText = (TextView) findViewById(R.id.header_bar_photo_count);
        albumItemHeaderBar = findViewById(R.id.album_item_header_bar);
        photoDeleteView = (ImageView) findViewById(R.id.header_bar_photo_delete);
        titleEdit = (EditText) findViewById(R.id.et_common_feed_title);
        lineHorizontal = findViewById(R.id.view_line_horizontal);


        photoBackView.setOnClickListener(this);
        // Tapping the counter closes the pager just like the back button does.
        photoCountText.setOnClickListener(this);
        photoDeleteView.setOnClickListener(this);


        // The title field and its divider are made visible only for posts without a topic.
        if (topic == null) {
            titleEdit.setVisibility(View.VISIBLE);
            lineHorizontal.setVisibility(View.VISIBLE);
        }

        new RxPermissionsBuilder(this)
                .setCallback(new RxPermissionsBuilder.Callback() {
                    @Override
                    public void hasPermissions(boolean isGranted) {
                        if (isGranted) {
                            AlbumManager.init(BaseApplication.getContext());
                        }
                    }
                })
                .request(Manifest.permission.READ_EXTERNAL_STORAGE);

        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View v) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View v) {
            }

            @Override
            public void onRight2Clicked(View view, View v) {

            }
        });

        titleBar.setRightText(getString(R.string.question_send));
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send text is the only trigger for publishing.
                checkAndPublish();
            }
        });


        // Runs last because it uses titleBar, recyclerView and the pager views found above.
        setupViews();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 2 is the local album started from onEventMainThread; code 28689 returns a
        // circle in the "data" extra.
        switch (requestCode) {
            case 28689:
                if (resultCode == RESULT_OK) {
                    circle = (MyCircle) intent.getExtras().get("data");
                    circleId = circle.getId();

                    // Rebinds the footer with the new circle, using the hospital name already
                    // held.
                    setHospitalName(hospitalName);
                }
                break;
            case 2:
                // The flag is cleared at once, so a later result is not applied again from the
                // same selection.
                if (AlbumManager.getInstance().isResultOk()) {
                    AlbumManager.getInstance().setResultOk(false);
                    // The album's checked items replace the whole selection; they are copied in
                    // order, which keeps indexes in step with AlbumManager.
                    selectedImages.clear();
                    recyclerView.clearItems();

                    List<AlbumItem> items = AlbumManager.getInstance().getCheckedItems();
                    for (int i = 0; i < items.size(); i++) {
                        selectedImages.add(items.get(i));
                    }
                    recyclerView.addItems(GALLERY_ITEM_LAYOUT, selectedImages, 10);
                    int size = recyclerView.getAdapterList().size();
                    if(size < LocalAlbum.getMaxSelectCount())
                    {
                        recyclerView.insertItem(size, GALLERY_ITEM_LAYOUT, null);
                    }
                }
                // Refreshes the grid even when the album returned nothing.
                recyclerView.notifyDataChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button and the counter both return to the editing area.
        if (id == R.id.header_bar_photo_back || id == R.id.header_bar_photo_count) {
            closePagerView();
        } else if (id == R.id.header_bar_photo_delete) {
            // The index is captured now, so the picture removed is the one shown when delete was
            // tapped.
            final int position = albumViewPager.getCurrentItem();
            new AlertDialog.Builder(PublishInvitationActivity.this)
                    .setTitle("提示")
                    .setMessage("要删除这张照片吗?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Removing the same index from selectedImages and from AlbumManager's
                            // checked items keeps the two lists in step.
                            selectedImages.remove(position);
                            if (selectedImages.size() == 0) {
                                // Deleting the last picture rebuilds the grid, which then shows
                                // only the empty slot, and hides the pager.
                                closePagerView();
                            }

                            AlbumManager.getInstance().getCheckedItems().remove(position);
                            photoCountText.setText("" + (albumViewPager.getCurrentItem() + 1) + "/" + selectedImages.size());
                            albumViewPager.getAdapter().notifyDataSetChanged();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection limit is a shared static value; it is set to 9 before the album opens and
        // left at 3 when this page closes.
        LocalAlbum.setMaxSelectCount(3);
        // Paired with the register in setupViews.
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(FlashPublishInvitationEvent event) {
        String content = event.getContent();
        // An empty content asks for more pictures; any other content is taken as a picture path to
        // preview.
        if (content.equals("")) { //内容为空时打开本地相册
            LocalAlbum.setMaxSelectCount(9);
            Intent localAlbum = new Intent(this, LocalAlbum.class);
            // The result arrives in onActivityResult under code 2.
            startActivityForResult(localAlbum, 2);
        } else {
            for (int i = 0; i < selectedImages.size(); i++) {
                AlbumItem item = selectedImages.get(i);
                String imageId = item.getPath();
                // Each selected picture whose path matches opens the pager at its index; if the
                // same path appears twice, the last match is the one left showing.
                if (imageId.equals(content)) {
                    int index = i;
                    showPagerAt(index);
                }

            }
        }
    }
}
