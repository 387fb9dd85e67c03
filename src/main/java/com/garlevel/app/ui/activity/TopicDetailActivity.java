/*
 * Shows one topic with its comments in a paged recycler view, and lets the user post comments and
 * share the topic. The topic id comes from the "TopicId" extra, and the detail loads at startup
 * only when a network is available. Each detail load caches the topic, fills the share text,
 * broadcasts a RefreshTopicEvent so the list screen can update, seeds the comment cursor and fills
 * the header view. Load more fetches comments after that cursor, drops ones already shown and
 * re-sorts by id. Posting a comment appends it, bumps the count and broadcasts again. Share
 * choices go to QQ, a generic share or a WeChat helper; QQ results return through onActivityResult
 * to ShareListener.
 */
package com.garlevel.app.ui.activity;

import com.garlevel.app.wxapi.QQHelper;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.SharePopup;
import com.melritix.app.health.base.view.webview.share.ShareHelper;
import com.melritix.app.health.base.view.webview.share.WeChatShareHelper;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Comment;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.garlevel.app.bean.Topic;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
import com.garlevel.app.data.TopicCache;
import com.garlevel.app.event.RefreshTopicEvent;
import com.garlevel.app.ui.view.TopicDetailTopLayout;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.garlevel.health.utils.HealthTaskHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener,
        SharePopup.ShareClickListener {

    @ViewInject(R.id.about_activity_titlebar)
    private CommonTitle titleBar;

    @ViewInject(R.id.pull_layout)
    private PtrClassicFrameLayout pullLayout;

    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;

    @ViewInject(R.id.sendBt)
    private Button sendButton;

    @ViewInject(R.id.comment_et)
    private EditText commentEditText;

    @ViewInject(R.id.root_layout)
    private LinearLayout rootLayout;

    /**
     * Read from the intent in initViews; it is 0 if the extra is missing.
     */
    private int topicId;
    private SharePopup sharePopup;
    InputMethodManager inputMethodManager = null;
    /**
     * The cursor for the next comment page. The detail load sets it, and so does each load-more
     * page that brings new comments.
     */
    private int lastCommentId = 0;
    /**
     * Holds the last successfully loaded detail and is null until then; sendComment checks it
     * before changing the count.
     */
    Topic topic;
    /**
     * The share title and content are null until a detail load fills them, and are cut to at most
     * 100 characters.
     */
    String shareTitle;
    String shareContent;
    String shareUrl = "http://boxdown.topics.example/app/qrcode.html";
    /**
     * Created in onCreate. It is used both by the QQ share call and by the result forwarded in
     * onActivityResult.
     */
    ShareListener shareListener;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows the start to come from a context that is not an Activity.
     */
    public static void start(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("TopicId", topicId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topicdetailactivity);

        ViewUtils.inject(this);

        // 初始化界面
        initViews();
        
        shareListener = new ShareListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        titleBar.setTitleText(getString(R.string.hottopic));
        titleBar.setRight2Visibility(View.VISIBLE);
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftView, View rootLayout) {
                finish();
            }

            @Override
            public void onRight2Clicked(View rightView, View rootLayout) {
                showSharePopup();
            }

            @Override
            public void onRightClicked(View rightView, View rootLayout) {

            }
        });

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        topicId = getIntent().getIntExtra("TopicId", 0);

        pullLayout.setLastUpdateTimeRelateObject(this);
        pullLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadTopicDetail();
            }
        }, false);

        recyclerView.setPagingMode(1);
        recyclerView.setItemLayout(R.layout.item_topicreply_view);
        // The header inflated here is later cast to TopicDetailTopLayout to show the topic itself.
        recyclerView.setHeadLayout(R.layout.topicdetailtop, null);
        recyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadComments(getLastCommentId(), "1");
            }
        });

        // Without a network no request is made and no overlay is shown; a pull refresh can still
        // load the detail later.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            showLoading();
            loadTopicDetail();
        }
    }

    /**
     * Linear scan that compares boxed ids with equals. A null list or a null comment gives false.
     */
    private boolean containsComment(List<Comment> list, Comment comment) {
        if (list == null || comment == null) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(comment.id)) {
                return true;
            }
        }

        return false;
    }

    private int getLastCommentId() {
        return lastCommentId;
    }

    private void loadTopicDetail() {
        JsonListener<Topic> listener = new JsonListener<Topic>() {

            @Override
            public void onSuccess(Object result) {
                hideLoading();

                pullLayout.refreshComplete();
                topic = (Topic) result;
                if (topic != null) {
                    // The topic is cached and then broadcast, so TopicActivity's event handler
                    // updates its matching row.
                    TopicCache.save(topic);
                    fillShareContent(topic);

                    EventBusManager.post(new RefreshTopicEvent(topic));

                    List<Comment> comments = topic.comments;
                    if (!ListUtils.isEmpty(comments)) {
                        // The last comment in the detail response becomes the cursor for the first
                        // load more.
                        lastCommentId = comments.get(comments.size() - 1).id;
                    }

                    // Page size is 10. The second argument is the flag that loadComments derives
                    // from type "1", and here it is false.
                    recyclerView.setAdapterList(comments, false, 10);

                    TopicDetailTopLayout topView =
                            (TopicDetailTopLayout) recyclerView.getHeadLayout();
                    if (topView != null) {
                        topView.setData(TopicDetailActivity.this, topic);
                    }
                }
            }

            @Override
            public void onFail(JSONObject result) {
                hideLoading();
                pullLayout.refreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
                pullLayout.refreshComplete();
            }
        };

        // The 10 sent here asks for the same comment count that setAdapterList receives as its
        // page size.
        ApiManager.getInitialize().requestGetTopicDetail(UserManager2.getInstance().getUserId(),
                String.valueOf(topicId), String.valueOf(10),
                listener);
    }

    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new SharePopup(this, rootLayout);
            sharePopup.setShareClickListener(this);
        }

        sharePopup.show();
    }

    private void fillShareContent(Topic topic) {
        shareTitle = topic.title;
        shareContent = topic.content;

        // For example, a 250-character content is cut to its first 100 characters; null or empty
        // values are left as they are.
        if (!TextUtils.isEmpty(shareTitle) && shareTitle.length() > 100) {
            shareTitle = shareTitle.substring(0, 100);
        }

        if (!TextUtils.isEmpty(shareContent) && shareContent.length() > 100) {
            shareContent = shareContent.substring(0, 100);
        }
    }

    /**
     * Type "1" is used by load more. lastId is the comment cursor taken from getLastCommentId.
     */
    protected void loadComments(final int lastId, final String type) {
        JsonListener<Comment> listener = new JsonListener<Comment>() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                hideLoading();

                List<Comment> list = (List<Comment>) result;
                List<Comment> realList = new ArrayList<Comment>();
                List<Comment> adapterList = recyclerView.getAdapterList();
                int lastHeadCommentCount = 0;
                // The server can return comments already shown by the detail load. For example, if
                // 10 come back and 3 are already in the adapter, realList gets 7 and
                // lastHeadCommentCount is 3.
                for (Comment comment : list) {
                    boolean equal = containsComment(adapterList, comment);
                    if (!equal) {
                        realList.add(comment);
                    } else {
                        lastHeadCommentCount += 1;
                    }
                }

                if (!ListUtils.isEmpty(realList)) {
                    // The cursor moves only when at least one new comment arrived. If all were
                    // duplicates it stays, and the next load repeats the same request.
                    lastCommentId = realList.get(realList.size() - 1).id;
                }

                // 分页大小
                int pageSize = 10 - lastHeadCommentCount;
                recyclerView.setAdapterList(realList, type.equals("1"), pageSize);
                // Sorts the adapter's list in place by ascending id after the append, then
                // notifies fully because positions may have shifted.
                Collections.sort(recyclerView.getAdapterList(), new Comparator<Comment>() {
                    @Override
                    public int compare(Comment a, Comment b) {
                        return a.id.compareTo(b.id);
                    }
                });
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFail(JSONObject result) {
                hideLoading();
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }
        };

        ApiManager.getInitialize().requestGetCommentList(String.valueOf(topicId),
                String.valueOf(10), String.valueOf(lastId), type,
                UserManager2.getInstance().getUserId(), listener);
    }

    /**
     * 点击事件处理
     */
    @OnClick({
            R.id.sendBt, R.id.comment_et
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendBt:
                sendComment();
                break;
            case R.id.comment_et:
                // The cursor appears when the field is tapped and is hidden again after a
                // successful send.
                commentEditText.setCursorVisible(true);
                break;
            default:
                break;
        }
    }

    private void sendComment() {
        // The trimmed text must be non-empty and at most 5000 characters; otherwise a toast is
        // shown and nothing is sent.
        String content = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getContext(), getString(R.string.sendcontent_roleerror));
        } else if (content.length() > 5000) {
            ToastUtil.show(getContext(), getString(R.string.sendcontent_roleerror2));
        } else {
            // Disabled while the post is in flight so repeated taps cannot send it twice; every
            // callback enables it again.
            sendButton.setEnabled(false);
            showLoading();
            JsonListener<Comment> listener = new JsonListener<Comment>() {
                @Override
                public void onSuccess(Object result) {
                	
                	 // The health task is reported finished on every success, before the result is
                	 // checked for null.
                	 HealthTaskHelper.finishHealthTask(TopicDetailActivity.this, HealthTaskDetail.TASK_ID_TOPICREPLY);
                    sendButton.setEnabled(true);
                    hideLoading();

                    Comment comment = (Comment) result;
                    if (comment != null) {
                        if (topic != null) {
                            // Bumps the local count and broadcasts it, so the list screen's row
                            // shows the new total.
                            topic.comment_count = topic.comment_count + 1;
                            EventBusManager.post(new RefreshTopicEvent(topic));
                        }

                        // The new comment is appended at the end without re-sorting, and the view
                        // then scrolls to that last position.
                        recyclerView.getAdapterList().add(comment);
                        recyclerView.getAdapter().notifyDataSetChanged();

                        TopicDetailTopLayout topView =
                                (TopicDetailTopLayout) recyclerView.getHeadLayout();
                        if (topView != null && topic != null) {
                            topView.setData(TopicDetailActivity.this, topic);
                        }

                        commentEditText.setText("");
                        commentEditText.setCursorVisible(false);
                        recyclerView.scrollToPosition(recyclerView.getAdapterList().size() - 1);

                        inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                    }
                }

                @Override
                public void onFail(JSONObject result) {
                    sendButton.setEnabled(true);
                    hideLoading();

                    ToastUtil.show(getContext(),
                            getString(R.string.sendcontent_failed));
                }

                @Override
                public void onError(VolleyError error) {
                    sendButton.setEnabled(true);
                    hideLoading();

                    ToastUtil.show(getContext(),
                            getString(R.string.sendcontent_failed));
                }
            };

            // A null or empty user id or token is sent as "".
            String userId = TextUtils.isEmpty(UserManager2.getInstance().getUserId()) ? "" : UserManager2.getInstance().getUserId();
            String userKey = TextUtils.isEmpty(UserManager2.getInstance().getToken()) ? "" : UserManager2.getInstance().getToken();
            ApiManager.getInitialize(1).requestPostComment(String.valueOf(topicId), userId, userKey,
                    content, DeviceUtils.getDeviceId(), listener);
        }
    }

    @Override
    public void handleShareOnClick(int focusItem) {
        // Codes 2, 4, 5 and 6 each route to a share path, and any other code does nothing; 5 and 6
        // differ only in the returnTitle flag.
        String title = shareTitle;
        String content = shareContent;
        String url = shareUrl;

        if (focusItem == 2) {
            QQHelper.shareToQQFriend(this, title, content, url, "http://appimg.topics.example/logo/logo.png", shareListener);
        } else if (focusItem == 4) {
            ShareHelper.share(this, title, content, url);
        } else if (focusItem == 5) {
            openWebPage(url, title, content, false);
        } else if (focusItem == 6) {
            openWebPage(url, title, content, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result is forwarded to the Tencent SDK, which then calls back into
        // shareListener; super runs in every case.
        if(data != null){
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    shareListener);
            
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 打开网页
     */
    public void openWebPage(String url, String defaultText, String defaultDesc, boolean returnTitle) {
        // Calls WeChatShareHelper.share with the given URL, title, description and returnTitle
        // flag.
        WeChatShareHelper.share(this, defaultText, defaultDesc, url, returnTitle);
    }
    
    /**
     * Shows a toast on success or error and stays silent on cancel, using the activity context it
     * was given.
     */
    public class ShareListener implements IUiListener{

		Context context;
    	ShareListener(Context context){
    		this.context =context;
    	}
		
		@Override
		public void onError(UiError error) {
    		ToastUtil.show(context,context.getString(R.string.share_failed));
		}
		
		@Override
		public void onComplete(Object result) {
    		ToastUtil.show(context,context.getString(R.string.share_success));
		}
		
		@Override
		public void onCancel() {
		}
    }
}
