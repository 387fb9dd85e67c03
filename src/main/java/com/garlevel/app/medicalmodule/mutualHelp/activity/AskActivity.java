/*
 * Screen for composing and sending a mutual-help question: the user writes text, picks a topic
 * tag, may mark it anonymous, attaches photos from a local album and picks a point reward that the
 * current score can cover. A ViewFlipper switches between the photo strip and the reward grid, and
 * a full-screen pager previews the attached photos. Sending validates the form, then a worker
 * thread compresses each photo and posts back to the main thread, which uploads the images in
 * parallel and finally submits the question with the returned names. Topic tags are cached through
 * SPManager. The user's score is fetched on setup and again whenever a HealthTaskEvent arrives on
 * the event bus, which the screen joins in setupViews and leaves in onDestroy.
 */
package com.garlevel.app.medicalmodule.mutualHelp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.HealthTaskEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.BitmapUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ImageSaveUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.localalbum.common.AlbumManager;
import com.melritix.app.health.base.view.localalbum.ui.LocalAlbum;
import com.melritix.app.health.base.view.localalbum.widget.AlbumViewPager;
import com.melritix.app.health.base.view.localalbum.widget.FilterImageView;
import com.melritix.app.health.base.view.localalbum.widget.MatrixImageView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.health.api.bean.QuestionTag;
import com.melritix.health.api.bean.RewardInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.mutualHelp.adapter.QuestionTagAdapter;
import com.garlevel.app.medicalmodule.mutualHelp.event.SendQuestionEvent;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.garlevel.app.session.UserManager2;
import com.garlevel.health.utils.HealthTaskHelper;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 问答页面
 */
public class AskActivity extends BaseStatisticsActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener
{
    /**
     * Origin of the launch, read from the "from_key" extra in initView; null when started through
     * start3. Only HOSPITAL_SERVICE changes behaviour, by opening the mutual-help list after a
     * successful submit.
     */
    private Constants.From from;
    
    private CommonTitle titleBar;
    
    private TextView contentEt;
    private TextView typeTv;
    private CheckBox anonymousCb;
    private ImageView photoIv;
    private ImageView rewardIv;
    private TextView rewardTv;
    
    /**
     * Topic picked in the tag dialog; stays null until the user taps one, and validateAndSubmit
     * refuses to send while it is null, so submitQuestion can safely read its id.
     */
    private QuestionTag selectedTag;
    private ViewFlipper viewFlipper;
    private LinearLayout photoLayout;
    private LinearLayout rewardLayout;
    
    HorizontalScrollView postScrollView;
    private ImageView zjfIv;
    private TextView canUseTv;
    private CustomRecyclerView rewardListView;
    /**
     * The eight reward choices built by initRewardList; the same list object is handed to
     * rewardListView, so changing canPay or status here and then calling notifyDataSetChanged
     * redraws the grid.
     */
    private List<RewardInfo> rewardList;
    
    /**
     * Points offered as reward, sent as a string by submitQuestion; 0 until setReward stores
     * another choice.
     */
    public int rewardValue = 0;
    /**
     * Last score from loadUserScore, truncated to int; updateRewardState compares every reward
     * choice against it.
     */
    private int userScore;
    
    //添加图片按钮需要用到的
    private ImageView postAddPicIv;
    private LinearLayout postPicContainer;
    
    /**
     * Photos attached to the question, kept in the same order as their thumbnails in
     * postPicContainer; the preview pager, the upload task and the delete dialog all index into it
     * by position.
     */
    private List<AlbumManager.AlbumItem> selectedPhotos = new ArrayList<AlbumManager.AlbumItem>();
    
    View postEditContainer;
    View pagerView;
    AlbumViewPager albumPager;
    ImageView headerBackIv;
    TextView photoCountTv;
    View albumHeaderBar;
    ImageView headerDeleteIv;
    
    DisplayImageOptions imageOptions;
    
    /**
     * Thumbnail edge and right margin in pixels, converted from 100dp and 10dp in setupViews.
     */
    int thumbSize;
    int thumbMargin;
    
    //记录当前 ViewFlipper 是第几页
    private int flipState = 0;
    
    /**
     * 根据总积分更新悬赏选项的可用状态
     */
    private void updateRewardState(int currentScore)
    {
        // A choice is payable when the score covers it: with a score of 25 the 0, 5, 10 and 20
        // choices become payable, while 30 and above do not.
        for (RewardInfo reward : rewardList)
        {
            reward.canPay = currentScore >= reward.value;
        }
        // Redraws the grid so the new canPay flags show, since the adapter holds these same
        // RewardInfo objects.
        rewardListView.notifyDataSetChanged();
    }
    
    /**
     * Launches with no source, so from stays null and no list screen is opened after sending.
     */
    public static void start3(Context context)
    {
        start2(context, null);
    }
    
    
    /**
     * Passes the source as a serializable extra under "from_key", which initView reads back.
     */
    public static void start2(Context context,Constants.From from)
    {
        IntentManager.startActivity(context, new Intent(context, AskActivity.class).putExtra("from_key", from));
    }
    
    /**
     * Sends the question once the image names are known; photoList is null when no photos were
     * attached. The anonymous box, tag, trimmed text and rewardValue are read at call time, so
     * they reflect the form as it is when the uploads finish.
     */
    private void submitQuestion(String[] photoList)
    {
        int anymous = anonymousCb.isChecked()?1:0;
        // Joins the names with commas and then strips the trailing one: {"a.png","b.png"} builds
        // "a.png,b.png," and is sent as "a.png,b.png".
        StringBuilder builder = new StringBuilder("");
        if(photoList!=null){
            for (int i = 0; i < photoList.length; i++)
            {
                builder.append(photoList[i] + ",");
            }
        }
        String photos = builder.toString();
        // Strips only when at least one name was appended; with no photos nothing was appended and
        // there is no comma to cut.
        if(photos.indexOf(",")!=-1){
            photos = photos.substring(0, photos.lastIndexOf(","));
        }
        // The session's user id and token are passed as the second and third request arguments.
        String mobile = UserManager2.getInstance().getUserId();
        String userName = UserManager2.getInstance().getToken();
        ApiManager.getInitialize(1).requestTalkSubmit("", mobile, userName, contentEt.getText().toString().trim(), String.valueOf(selectedTag.id), String.valueOf(anymous), String.valueOf(rewardValue), photos,new JsonListener<HealthMutualHelpInfo>() {
            // Network error: only the loading indicator is dismissed; the screen stays open with
            // its input, so the user can send again.
            @Override
            public void onError(VolleyError error)
            {
                hideLoading();
            }
            
            @Override
            public void onSuccess(Object result)
            {
                hideLoading();
                final HealthMutualHelpInfo healthMutualHelpInfo = (HealthMutualHelpInfo)result;
                
                // Only a HOSPITAL_SERVICE launch opens the mutual-help list, on the tab at
                // NEWEST's ordinal; other sources simply close.
                if(from == Constants.From.HOSPITAL_SERVICE)
                {
                    HealthMutualHelpActivity.start(getContext(),HealthMutualHelpActivity.DefaultTag.NEWEST.ordinal());
                }
                
                //用户提交一个问题以后
                EventBusManager.post(new SendQuestionEvent(selectedTag.id, healthMutualHelpInfo));

                //更新提交活跃度
                HealthTaskHelper.finishHealthTask(getContext(), HealthTaskDetail.TASK_ID_TOPICREPLY);
                
                // The screen closes only on success; the error and fail callbacks leave the form
                // as it was.
                finish();
            }

        	// A server-side rejection is handled like a network error: the loading indicator goes
        	// away and nothing else changes.
        	@Override
        	public void onFail(JSONObject json)
        	{
        		hideLoading();
        		
        	}
        });
    }
    
    /**
     * 任务：上传图片
     */
    class PhotoUploadTask extends Thread{
        
        /**
         * Created in the constructor, which runs on the main thread inside validateAndSubmit, so
         * this Handler posts to that thread's looper even though run() executes on the worker
         * thread.
         */
        Handler handler = null;
        /**
         * Filled side by side, so index i in both lists refers to the same photo, in selection
         * order.
         */
        List<byte[]> imageBytes = null;
        List<String> imageNames = null;
        
        public PhotoUploadTask(){
            handler = new Handler();
            imageBytes = new ArrayList<byte[]>();
            imageNames = new ArrayList<String>();
            // The loading indicator goes up as soon as the task is built, before any decoding; the
            // upload or submit callbacks dismiss it.
            showLoading(false);
        }
        
        @Override
        public void run()
        {
            //manufacture image bytes
            for (int i = 0; i < selectedPhotos.size(); i++)
            {
                AlbumManager.AlbumItem photoItem = selectedPhotos.get(i);
                
                // Decodes the photo sampled against ImageSaveUtils.maxSize for width and height,
                // then saves that bitmap under the original file's suffix; the bytes sent are the
                // PNG encoding of the same bitmap.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photoItem.getPath(), ImageSaveUtils.maxSize, ImageSaveUtils.maxSize);
                String compressedFilePath = ImageSaveUtils.saveBitmap(bitmap, ImageSaveUtils.getImageSuffix(photoItem.getPath()));
                
                byte[] bytes = BitmapUtils.bitmapToPngBytes(bitmap);
                imageBytes.add(bytes);
                // The name sent is the saved file's name when saving returned a path; otherwise it
                // is the original file name, e.g. /sdcard/DCIM/a.jpg falls back to a.jpg.
                if (!TextUtils.isEmpty(compressedFilePath))
                {
                    imageNames.add(compressedFilePath.substring(compressedFilePath.lastIndexOf("/") + 1));
                } else
                {
                    imageNames.add(photoItem.getPath().substring(photoItem.getPath().lastIndexOf("/") + 1));
                }
            }
            // Hands off to the main thread, because the uploads and submitQuestion touch views and
            // the loading indicator.
            handler.post(new Runnable() {
                
                @Override
                public void run()
                {
                    //upload all created images
                    if (imageBytes.size() > 0)
                    {
                        uploadImages(imageBytes,imageNames);
                    } else
                    {
                        // No photos attached: submit right away with a null list, so no photo
                        // names are sent.
                        submitQuestion((String[])null);
                    }
                }
            });
        }
    }
    
    //初始化列表item
    private void initRewardList()
    {
        // Eight fixed steps laid out four per row in the grid set up by setupViews, so they fill
        // two rows; only the 0-point entry gets different first and third constructor arguments.
        rewardList = new ArrayList<RewardInfo>();
        RewardInfo zero = new RewardInfo(1,0,true);
        RewardInfo five = new RewardInfo(0,5,false);
        RewardInfo ten = new RewardInfo(0,10,false);
        RewardInfo twenty = new RewardInfo(0,20,false);
        RewardInfo thirty = new RewardInfo(0,30,false);
        RewardInfo fifty = new RewardInfo(0,50,false);
        RewardInfo seventy = new RewardInfo(0,70,false);
        RewardInfo onehundred = new RewardInfo(0,100,false);
        rewardList.add(zero);
        rewardList.add(five);
        rewardList.add(ten);
        rewardList.add(twenty);
        rewardList.add(thirty);
        rewardList.add(fifty);
        rewardList.add(seventy);
        rewardList.add(onehundred);
    }

    //设置悬赏积分并更新选中状态
    private void setReward(int score){
        // Stores the chosen value and shows it beside the reward icon, then marks the item whose
        // value equals score with status 1 and clears every other item. The values are distinct,
        // so picking 20 leaves exactly one item marked. The grid is not redrawn here; the caller
        // notifies the adapter.
        rewardValue = score;
        rewardTv.setText(String.valueOf(rewardValue));

        for (RewardInfo item : rewardList)
        {
            if(score == item.value){
                item.status = 1;
            }else{
                item.status = 0;
            }
        }
    }

    /**
     * 初始化界面
     */
    private void setupViews(){
        // Thumbnails are cached in memory only, decoded as RGB_565 and scaled exactly to the view,
        // with the default topic picture shown while loading or on failure.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageOnLoading(R.drawable.topic_defaultpic)
                .showImageOnFail(R.drawable.topic_defaultpic)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).displayer(new SimpleBitmapDisplayer()).build();
        
        thumbSize = DensityUtil.dip2px(this, 100.0F);
        thumbMargin = DensityUtil.dip2px(this, 10.0F);
        
        // The page listener keeps the n/total counter in step while swiping, and a single tap
        // closes the preview through onSingleTap.
        albumPager.setOnPageChangeListener(pageListener);
        albumPager.setOnSingleTapListener(this);
        
        // Four columns; the two boolean flags are passed through to CustomRecyclerView as given.
        rewardListView.setGridLayout(4,false,true);
        initRewardList();
        // initRewardList must run first, because addItems receives the list instance that
        // updateRewardState and setReward later change.
        rewardListView.addItems(R.layout.item_ask_reward_view, rewardList);
        rewardListView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position)
            {
                RewardInfo item = (RewardInfo)adapter.getItem(position);
                // Choices the score cannot cover are ignored: the reward stays as it was and the
                // flipper stays on the grid.
                if(item.canPay)
                {
                    setReward(item.value);
                    rewardListView.notifyDataSetChanged();
                    // After a valid pick, returns from the reward grid to the photo page.
                    flipBack();
                }
            }
        });
        rewardListView.notifyDataSetChanged();

        // Tags and score are fetched only when online; offline the grid keeps its initial flags
        // and the tag dialog depends on whatever is already cached.
        if(NetworkUtils2.isNetworkAvailable(this))
        {
            loadQuestionTags();
            
            //获取用户当前的积分
            loadUserScore();
        }
        
        /*
         * 加入事件订阅者
         */
        EventBusManager.register(this);
    }
    
    /**
     * 显示图片预览器
     */
    private void showPhotoPreview(int showIndex){
        // Swaps the edit form for the pager and opens it on the tapped photo; showIndex is the
        // thumbnail's child index, which matches its place in selectedPhotos.
        pagerView.setVisibility(View.VISIBLE);
        postEditContainer.setVisibility(View.GONE);
        
        // Builds a new adapter over the live selectedPhotos list each time, so deletions made
        // since the last preview are reflected.
        albumPager.setAdapter(albumPager.new AlbumPagerAdapter(selectedPhotos));
        
        //we should remember the display position once more time.
        albumPager.setCurrentItem(showIndex);
        // The counter is 1-based: tapping the second of three photos shows 2/3.
        photoCountTv.setText((showIndex+1) + "/" + selectedPhotos.size());
        
        final AnimationSet showAnimationSet = new AnimationSet(true);
        // Zooms from 90% to full size around the view's centre while fading from 10% to opaque,
        // both over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerView.getWidth()/2, pagerView.getHeight()/2);
        animation.setDuration(200);
        showAnimationSet.addAnimation(animation);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
        alphaAnim.setDuration(200);
        showAnimationSet.addAnimation(alphaAnim);
        pagerView.startAnimation(showAnimationSet);
    }
    
    /**
     * 翻页回去
     */
    private void flipBack(){
        // flipState guards the flipper: showPrevious runs only from page 1, so repeated taps on
        // the photo icon never cycle past the first page.
        if(flipState == 1){
            flipState = 0;
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
            viewFlipper.showPrevious();
        }
    }
    
    /**
     * 显示奖励选择列表
     */
    private void flipForward(){
        // Mirror of flipBack: moves to the reward grid only from page 0, using the left-slide
        // animations.
        if(flipState == 0){
            flipState = 1;
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
            viewFlipper.showNext();
        }
    }
    
    /**
     * Reverse of showPhotoPreview: the edit form returns and the pager gets a 200 ms shrink to 90%
     * with a fade to transparent.
     */
    private void hidePhotoPreview(){
        pagerView.setVisibility(View.GONE);
        postEditContainer.setVisibility(View.VISIBLE);
        
        final AnimationSet hideAnimationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerView.getWidth()/2, pagerView.getHeight()/2);
        animation.setDuration(200);
        hideAnimationSet.addAnimation(animation);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(200);
        hideAnimationSet.addAnimation(alphaAnim);
        pagerView.startAnimation(hideAnimationSet);
    }
    
    /**
     * A single tap on the previewed photo closes the preview.
     */
    @Override
    public void onSingleTap()
    {
        hidePhotoPreview();
    }
    
    /**
     * 更新用户积分
     */
    private void loadUserScore(){
    	// Only a logged-in user's score is requested; otherwise nothing happens and userScore
    	// keeps its value.
    	if(UserManager2.getInstance().isLogin()){
            showLoading();
            ApiManager.getInitialize(1).requestUserGetScore(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<Double>() {
                
                @Override
                public void onError(VolleyError error)
                {
                    hideLoading();
                }
                
                @Override
                public void onSuccess(Object result)
                {
                    // A null score skips the label, but updateRewardState still runs with the
                    // previous userScore.
                    Double score = (Double)result;
                    if(score!=null){
                        // intValue truncates, so 42.9 points count as 42.
                        userScore = score.intValue();
                        // Wraps the number in a font tag so that Html.fromHtml colours it inside
                        // the localized ask_canusescore text, which takes it as its single format
                        // argument.
                        String scoreStr = "<font "+ "color=\"#339ee2\"" + ">" + userScore +"</font>";
                        String tips = String.format(getString(R.string.ask_canusescore), scoreStr);

                        canUseTv.setText(Html.fromHtml(tips));
                    }

                    //根据这个积分更新悬赏状态
                    updateRewardState(userScore);
                    hideLoading();
                }

				// A failed score request only dismisses loading; the reward flags keep their
				// earlier state.
				@Override
				public void onFail(JSONObject json) {
					 hideLoading();
					
				}
            });
        }
    }
    
    /**
     * 获取问题所属的主题
     */
    private void loadQuestionTags(){
    	
        // With a cached list present, the refresh below runs without a loading indicator; only an
        // empty cache shows one.
        Object obj = SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY);
        if(obj!=null)
        {
            @SuppressWarnings("unchecked")
            List<QuestionTag> list = (List<QuestionTag>) obj;
        }else{
            showLoading();
        }
        
        if(NetworkUtils2.isNetworkAvailable(this))
        {
            // Refreshes the tags whenever the network is up, even if a cache exists, so the next
            // showTagDialog reads the latest list.
            ApiManager.getInitialize(false).requestQuestionTags(new JsonListener<QuestionTag>() {
                
                @Override
                public void onError(VolleyError error)
                {
                    hideLoading();
                }
                
                @Override
                public void onSuccess(Object result)
                {
                    hideLoading();
                    // A result that is not a List makes the cast throw; the exception is logged
                    // and the old cache is kept.
                    try{
                        @SuppressWarnings("unchecked")
                        List<QuestionTag> list = (List<QuestionTag>) result;
                        SPManager.getInitialize().saveObject(SPManager.QUESTION_TAG_KEY, list);
                    }catch(final Exception e){
                        e.printStackTrace();
                    }
                }

				@Override
				public void onFail(JSONObject json) {
					hideLoading();
				}
            });
        }
    }
    
    /**
     * 校验问题发布中的提示条件
     */
    private void validateAndSubmit(){
        // Reports one of two analytics event keys, chosen by DeviceUtils.isSupported, before any
        // validation, so every tap on send is counted.
        if (DeviceUtils.isSupported(DeviceUtils.getDeviceInfo())) {
			UmengHelper.reportEventByKey(this, "hzwdwtfbdjh");
        } else {
			UmengHelper.reportEventByKey(this, "hzwdwtfbdj");
        }

        // Offline: shows a toast and stops before any field is checked.
        if(!NetworkUtils2.isNetworkAvailable(this))
        {
            ToastUtil.show(getContext(), getString(R.string.net_error));
            return;
        }
        // Checks run in this order and only the first failure is shown: tag, then non-empty text,
        // then at least 5 characters after trimming; e.g. "  hi  " trims to 2 characters and is
        // rejected.
        if(selectedTag == null){
            ToastUtil.show(getContext(), getString(R.string.ask_tag_notnull));
        }else if(TextUtils.isEmpty(contentEt.getText().toString().trim())){
            ToastUtil.show(getContext(), getString(R.string.ask_content_notnull));
        }else if(contentEt.getText().toString().trim().length()<5){
        	ToastUtil.show(getContext(), getString(R.string.ask_content_not_less_than_five_words));
        }
        else{
            // All checks pass: the task's constructor shows loading on this thread, then start()
            // runs compression on the worker thread.
            PhotoUploadTask task = new PhotoUploadTask();
            task.start();
        }
    }
    
    /**
     * Callback for showTagDialog; receives the tapped QuestionTag typed as Object.
     */
    public interface TagSelectListener{
        public void onTagChosen(Object obj);
    }
    
    /**
     * 任务： 显示问题主题列表
     */
    public void showTagDialog(Context context,QuestionTag selectedTag, final TagSelectListener callback){
        
        // Works only from the SPManager cache: a missing or empty list returns without showing
        // anything, so a tap on the type field can do nothing until loadQuestionTags has stored
        // the list.
        List<QuestionTag> list = null;
        Object obj = SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY);
        if(obj!=null){
            @SuppressWarnings("unchecked")
            List<QuestionTag> mlist = (List<QuestionTag>) obj;
            list = mlist;
            if(ListUtils.isEmpty(list)){
                return;
            }
        }else{
            return;
        }
        
        final List<QuestionTag> tags = list;
        
        View view = LayoutInflater.from(context).inflate(R.layout.questiontagdialog, null);
        final Dialog dialog = new Dialog(context,R.style.dialognotitle);
        dialog.setContentView(view);
        dialog.show();
        
        ListView tagListView = (ListView)view.findViewById(R.id.listview);
        // Highlights the current tag, or the first tag when none is chosen yet; the selected flags
        // are set on the cached objects, while the field itself stays null until an item is
        // tapped.
        if(selectedTag == null){
            QuestionTag tag = tags.get(0);
            tag.selected = true;
        }else{
            for (QuestionTag tag : tags)
            {
                // Matching is by id, so a tag read back from the cache still matches the earlier
                // choice.
                tag.selected = tag.id == selectedTag.id?true:false;
            }
        }
        final QuestionTagAdapter adapter = new QuestionTagAdapter(context, tags);
        tagListView.setAdapter(adapter);
        tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // This local selectedTag shadows the parameter; it is the tapped item.
                QuestionTag selectedTag = tags.get(position);
                for (QuestionTag tag : tags)
                {
                    tag.selected = tag.id == selectedTag.id?true:false;
                }
                adapter.notifyDataSetChanged();
                // The dialog is cancelled before the callback updates the form.
                dialog.cancel();
                
                if(callback!=null){
                    callback.onTagChosen(selectedTag);
                }
            }
        });
    }
    
    public void uploadImages(final List<byte[]> imageBytes,final List<String> imageNames){
        // Uploads run at the same time; each name is kept at its photo's place, in selection order.
        // Submission fires only when every upload has succeeded. Any error or failure only
        // dismisses the dialog, and the question is not sent.
        final List<String> uploadedNames = new ArrayList<String>();
        // One array slot per image, so names land by index even when responses arrive out of
        // order; e.g. if the second of three images answers first, its name goes into slot 1.
        final String[] uploadedNamesArr = new String[imageBytes.size()];
        
        for(int i=0;i<imageBytes.size();i++){
            byte[] bytes = imageBytes.get(i);
            final int index = i;
            ApiManager.getInitialize(1).requestUploadImg(imageNames.get(i), bytes, new JsonListener<String>() {
                
                @Override
                public void onError(VolleyError error)
                {
                    hideLoading();
                }
                
                @Override
                public void onSuccess(Object result)
                {
                    //upload one image, remember this
                    final String imageName = (String)result;
                    // The list only counts successes; when its size equals imageBytes.size(),
                    // every slot of the array has been filled.
                    uploadedNames.add(imageName);
                    uploadedNamesArr[index] = imageName;
                    if(uploadedNames.size() == imageBytes.size()){
                        //upload all names to the server
                        submitQuestion(uploadedNamesArr);
                    }
                }

				@Override
				public void onFail(JSONObject json) {
					hideLoading();
					
				}
            });
        }
        
    }
    
    /**
     * Always answers true to the base class's login check.
     */
    @Override
    public boolean isNeedLogin(){
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one used when the add button opens LocalAlbum.
        switch(requestCode){
        case 2:
            //从相册页回来，需要修正列表内容
            if(AlbumManager.getInstance().isResultOk()){
                AlbumManager.getInstance().setResultOk(false);
                
                // Rebuilds from scratch, because the album's checked items are the whole new
                // selection rather than additions.
                selectedPhotos.clear();
                //remove all present child
                int childCount = postPicContainer.getChildCount();
                // Removes every child except the add button; after each removal both i and
                // childCount step back, so the child that slid into slot i is checked next. E.g.
                // children [t1, t2, add]: t1 is removed at i=0, then t2 at i=0, and add is kept.
                for(int i=0;i<childCount;i++){
                    if(postPicContainer.getChildAt(i).getId() == R.id.post_add_pic){
                        continue;
                    }else{
                        postPicContainer.removeView(postPicContainer.getChildAt(i));
                        childCount--;
                        i--;
                    }
                }
                
                //add the new children
                List<AlbumManager.AlbumItem> albumItemList = AlbumManager.getInstance().getCheckedItems();
                for(int i=0;i<albumItemList.size();i++){
                    LinearLayout.LayoutParams thumbParam = new LinearLayout.LayoutParams(thumbSize,thumbSize);
                    thumbParam.rightMargin = thumbMargin;
                    FilterImageView iv = new FilterImageView(this);
                    iv.setLayoutParams(thumbParam);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Loads the thumbnail URI into a FilterImageView; onClick treats any
                    // FilterImageView as a thumbnail tap.
                    ImageLoader.getInstance().displayImage(albumItemList.get(i).getThumbnailUri(), new ImageViewAware(iv), imageOptions, null, null);
                    iv.setOnClickListener(this);
                    selectedPhotos.add(albumItemList.get(i));
                    // The add button hides once the count reaches LocalAlbum's maximum and shows
                    // otherwise; the last iteration decides its final state.
                    if(selectedPhotos.size() == LocalAlbum.getMaxSelectCount()){
                        postAddPicIv.setVisibility(View.GONE);
                    }else{
                        postAddPicIv.setVisibility(View.VISIBLE);
                    }
                    // Inserting at childCount-1 keeps the last child after all thumbnails, so
                    // thumbnail i is child i, which the preview and delete paths rely on.
                    postPicContainer.addView(iv, postPicContainer.getChildCount()-1);
                }

                // Scrolls to the end after 50 ms, once the new children have been laid out, so the
                // newest thumbnails come into view.
                new Handler().postDelayed(new Runnable() {
                    public void run() {                 
                        postScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 50);         
                
            }
            break;
        }
    }

    @Override
    public void onClick(View view)
    {
        // An absent or empty cache triggers a fetch first; showTagDialog reads the cache right
        // away, so a freshly fetched list only helps a later tap.
        if(view.getId() == R.id.type_tv){
            if(SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY)==null){
                loadQuestionTags();
            }else{
                List<QuestionTag> list = (List<QuestionTag>) SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY);
                if(ListUtils.isEmpty(list)){
                    loadQuestionTags();
                }
            }
            
            /*
             * 显示主题选择界面
             */
            showTagDialog(AskActivity.this, selectedTag, new TagSelectListener() {
                
                @Override
                public void onTagChosen(Object obj)
                {
                    // Shows the chosen topic and clears the field's compound drawables.
                    selectedTag = (QuestionTag)obj;
                    typeTv.setText(selectedTag.topic);
                    typeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            });
        }else if(view.getId() == R.id.photo_iv){
            // The photo icon returns to the photo page; the reward icon or value opens the grid.
            // Each is a no-op when that page is already showing.
            flipBack();
        }else if(view.getId() == R.id.reward_iv || view.getId() == R.id.reward_tv){
            flipForward();
        }else if(view.getId() == R.id.zjf_iv){
            ActivityShowManager.startGetScore(this);
        }else if(view.getId() == R.id.header_bar_photo_back || view.getId() == R.id.header_bar_photo_count){
            hidePhotoPreview();
        }else if(view.getId() == R.id.header_bar_photo_delete){
            // Captured before the dialog opens, so the photo deleted is the page shown when delete
            // was tapped.
            final int position = albumPager.getCurrentItem();
            
            new AlertDialog.Builder(this).setTitle("提示").setMessage("要删除这张照片吗?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //delete the photo from the selected list
                    selectedPhotos.remove(position);
                    if(selectedPhotos.size() == LocalAlbum.getMaxSelectCount()){
                        postAddPicIv.setVisibility(View.GONE);
                    }else{
                        postAddPicIv.setVisibility(View.VISIBLE);
                    }
                    
                    // Deleting the last photo closes the now empty preview.
                    if(selectedPhotos.size() == 0){
                        hidePhotoPreview();
                    }
                    
                    // Thumbnail i is child i, so the same index removes its view from the strip.
                    postPicContainer.removeView(postPicContainer.getChildAt(position));
                    
                    // Also removed from the album's checked items, so the album's selection
                    // matches the strip.
                    AlbumManager.getInstance().getCheckedItems().remove(position);
                    // The counter is rebuilt from the pager's current item and the reduced size.
                    photoCountTv.setText((albumPager.getCurrentItem()+1) + "/" + selectedPhotos.size());
                    albumPager.getAdapter().notifyDataSetChanged();
                }
            }).show();
        }else if(view.getId() == R.id.post_add_pic){
            //加载LocalAlbum.class
            startActivityForResult(new Intent(this, LocalAlbum.class), 2);
        }else if(view instanceof FilterImageView){
            // Finds the tapped thumbnail's child index and opens the preview at that photo.
            for(int i=0;i<postPicContainer.getChildCount();i++){
                if(view == postPicContainer.getChildAt(i)){
                    showPhotoPreview(i);
                }
            }
        }
    }
    
    /**
     * 注意自己解绑
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters from the event bus registered in setupViews, so no more score events reach
        // this screen after it is destroyed.
        EventBusManager.unregister(this);
    }
    
    
    /**
     * 接受更新用户活跃度事件
     */
	public void onEventMainThread(HealthTaskEvent healthTaskEvent) {
    	
		// A finished health task can change the score, so the score and the payable rewards are
		// reloaded; any exception is logged.
		try {
			loadUserScore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int initContentResID() {
		// Layout resource supplied to the base class for this screen.
		return R.layout.activity_ask;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
  	   ViewUtils.inject(this);

       // Null when started via start3 or when start2 gets no source.
       from = (Constants.From) getIntent().getSerializableExtra("from_key");
       titleBar = (CommonTitle)findViewById(R.id.about_activity_titlebar);
       contentEt = (TextView)findViewById(R.id.content_et);
       typeTv = (TextView)findViewById(R.id.type_tv);
       anonymousCb = (CheckBox)findViewById(R.id.checkbox);
       photoIv = (ImageView)findViewById(R.id.photo_iv);
       rewardIv = (ImageView)findViewById(R.id.reward_iv);
       rewardTv = (TextView)findViewById(R.id.reward_tv);
       viewFlipper = (ViewFlipper)findViewById(R.id.viewflipper);
       photoLayout = (LinearLayout)findViewById(R.id.photo_layout);
       rewardLayout = (LinearLayout)findViewById(R.id.reward_layout);
       zjfIv = (ImageView)findViewById(R.id.zjf_iv);
       canUseTv = (TextView)findViewById(R.id.canuse_tv);
       rewardListView = (CustomRecyclerView)findViewById(R.id.reward_listview);
       postAddPicIv = (ImageView)findViewById(R.id.post_add_pic);
       postPicContainer = (LinearLayout)findViewById(R.id.post_pic_container);
       postScrollView = (HorizontalScrollView)findViewById(R.id.post_scrollview);
       
       postEditContainer = findViewById(R.id.post_edit_container);
       pagerView = findViewById(R.id.pagerview);
       albumPager = (AlbumViewPager)findViewById(R.id.albumviewpager);
       headerBackIv = (ImageView)findViewById(R.id.header_bar_photo_back);
       photoCountTv = (TextView)findViewById(R.id.header_bar_photo_count);
       albumHeaderBar = findViewById(R.id.album_item_header_bar);
       headerDeleteIv = (ImageView)findViewById(R.id.header_bar_photo_delete);
       
       // Only the left title button acts: it closes the screen without sending.
       titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
           
           @Override
           public void onRightClicked(View titleBarView, View rightView)
           {
               
           }
           
           @Override
           public void onLeftClicked(View titleBarView, View leftView)
           {
               finish();
           }

		@Override
		public void onRight2Clicked(View titleBarView, View rightView) {

		}

	   });
       
       // The right title text acts as the send button and runs the validation path.
       titleBar.setRightText(getString(R.string.question_send));
       titleBar.setOnRightTextClickListener(new View.OnClickListener() {
           
           @Override
           public void onClick(View v)
           {
               validateAndSubmit();
           }
       });
       
       // All these views share onClick, which dispatches by view id; thumbnails get the same
       // listener when they are added.
       typeTv.setOnClickListener(this);
       photoIv.setOnClickListener(this);
       rewardIv.setOnClickListener(this);
       rewardTv.setOnClickListener(this);
       zjfIv.setOnClickListener(this);
       headerBackIv.setOnClickListener(this);
       photoCountTv.setOnClickListener(this);
       headerDeleteIv.setOnClickListener(this);
       postAddPicIv.setOnClickListener(this);

       // AlbumManager is set up with the application context before setupViews and any album use.
       AlbumManager.init(BaseApplication.getContext());
       setupViews();
	}
	
	/*
	 * 当照片被点开的时候，监听index
	 */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            //当前选中的
            if(albumPager.getAdapter()!=null){
                // 1-based position over the adapter's count, e.g. page 0 of 3 shows 1/3; 0/0 when
                // no adapter is set yet.
                String showNumber = position+1 + "/" + albumPager.getAdapter().getCount();
                photoCountTv.setText(showNumber);
            }else{
                photoCountTv.setText("0/0");
            }
        }

        @Override
        public void onPageScrollStateChanged(int position) {
             
        }

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			
		}
    };

}
