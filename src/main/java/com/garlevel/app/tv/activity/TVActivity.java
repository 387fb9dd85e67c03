/*
 * Shows the TV front page as a three-tab pager of channel fragments, opening on the middle tab,
 * with an edit toggle that works only on the third tab. It reads the user's TV card type from the
 * server into the static tvCardType, which PlayTVActivity checks. It also connects to the
 * streaming server on a worker thread. The static isEditMode is shared with the fragments and
 * reset on destroy.
 */
package com.garlevel.app.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.health.api.JsonListener;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.event.PingPingTongHotChannelFragmentRefreshEvent;
import com.garlevel.app.tv.fragment.ChannelSeparationFragment;
import com.garlevel.app.tv.fragment.HotChannelFragment;
import com.garlevel.app.tv.fragment.MyChannelFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zaldaro.ChannelInfo;
import com.zaldaro.NBPClientHelper;
import com.zaldaro.ServerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class TVActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.my_tv_viewpager_tab)
    private SmartTabLayout tabLayout;//云播前台-标签
    @ViewInject(R.id.my_tv_viewpager)
    private ViewPager viewPager;//云播前台-界面

    @ViewInject(R.id.back)
    private ImageView backButton;

    @ViewInject(R.id.compile)
    private TextView compileButton;//编辑
    /**
     * Tracks the selected tab. The edit button acts only when this is 2.
     */
    private int currentPage;// currentPage=2 我的频道分页
    private String serverAddress;
    private int serverPort;
    /**
     * Static so other classes can read it. onDestroy sets it back to false so the next instance
     * starts in normal mode.
     */
    public static boolean isEditMode = false;//编辑模式
    private List<ServerInfo> servers = new ArrayList<ServerInfo>();
    private List<ChannelInfo> tvChannels = new ArrayList<ChannelInfo>();
    /**
     * Defaults to "2" until fetchTvCard returns a non-blank value. PlayTVActivity treats "1" as
     * having no free-time limit.
     */
    public static String tvCardType="2";
    /**
     * 静态方法供外部调用进入此Activity
     *
     * @param context
     */
    public static void start4(Context context) {
        Intent intent = new Intent(context, TVActivity.class);
        // NEW_TASK lets callers without an activity context start this screen. CLEAR_TOP returns
        // to an existing instance and removes the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                dismissLoadingDialog();
            }
        }
    };

    FragmentPagerItems pagerItems;

    FragmentPagerItemAdapter pagerAdapter;

    private void setupPager() {
        Intent intent = getIntent();
        int i = intent.getIntExtra("index_key", 0);
        // Each fragment gets its tab position under "index": 0 for channel separation, 1 for hot
        // channels, and 2 for my channels.
        pagerItems = new FragmentPagerItems(this);
        Bundle channelsBundle = new Bundle();
        channelsBundle.putInt("index",0);
        pagerItems.add(FragmentPagerItem.of(getResources().getString(R.string.channel_separation_fragment), ChannelSeparationFragment.class,channelsBundle));
        Bundle hotChannelsBundle = new Bundle();
        hotChannelsBundle.putInt("index",1);
        pagerItems.add(FragmentPagerItem.of(getResources().getString(R.string.hot_channel_fragment), HotChannelFragment.class,hotChannelsBundle));
        Bundle MyChannelsBundle = new Bundle();
        MyChannelsBundle.putInt("index",2);
        pagerItems.add(FragmentPagerItem.of(getResources().getString(R.string.my_channel_fragment), MyChannelFragment.class,MyChannelsBundle));
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewPager.setAdapter(pagerAdapter);
        // The pager opens on the hot-channel tab. With an offscreen limit of 3, all three
        // fragments stay created, so getPage(2) can reach the my-channel fragment.
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The edit button is visible only on the my-channel tab.
                if(i==2){
                    compileButton.setVisibility(View.VISIBLE);
                }else{
                    compileButton.setVisibility(View.GONE);
                }
                currentPage=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void init() {
        ViewUtils.inject(this);

        backButton.setOnClickListener(this);

        setupPager();
        fetchTvCard();
    }

    public void connectServer() {
        // The loading dialog hides as soon as a server address is chosen. Connecting and loading
        // the channel list then go on in the background.
        showLoadingDialog();
        handler.removeMessages(1);
        Thread t = new Thread() {
            public void run() {
                super.run();

                servers = NBPClientHelper.getServerList();
                // Uses the first server in the list. If no address or port was found, it falls
                // back to a blank address and port 80.
                if (servers != null && servers.size() > 0) {
                    serverAddress = servers.get(0).getAddress();
                    serverPort = servers.get(0).getPort();
                }
                if (serverAddress == null || serverPort == 0) {
                    serverAddress = "";
                    serverPort = 80;
                }
                handler.sendEmptyMessage(1);

                NBPClientHelper.connect(serverAddress, serverPort);
                // 获取频道列表
                tvChannels = NBPClientHelper.getChannelList();
            }
        };
        t.start();
    }

    void fetchTvCard(){
        // Errors and failures are ignored, so tvCardType keeps its previous value. This runs in
        // init and again in onRestart.
        ApiManager.getInitialize(0).requestBuyTvCard(UserManager2.getInstance().getUserId(),UserManager2.getInstance().getToken(),
                new JsonListener<String>() {
                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onFail(JSONObject obj) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        String cardType=(String)data;
                        if(cardType!=null && !cardType.equals("")) {
                            tvCardType=cardType;
                        }
                    }
                }
        );
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBPClientHelper.init(this.getApplicationContext());
        setContentView(R.layout.activity_tv);
        currentPage = 0;
        init();
        //编辑
        compileButton.setVisibility(View.GONE);
        compileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPage==2){
                    // Toggles the shared flag, swaps the button label, and pushes the new mode
                    // into the my-channel fragment if it exists.
                    isEditMode=!isEditMode;
                    if(isEditMode){//编辑模式
                        compileButton.setText(getResources().getString(R.string.tv_cancel));
                    }else{//正常模式
                        compileButton.setText(getResources().getString(R.string.tv_compile));
                    }
                    if(pagerAdapter.getPage(2) instanceof MyChannelFragment){
                        ((MyChannelFragment) pagerAdapter.getPage(2)).setEditMode(isEditMode);
                    }
                }
            }
        });
        connectServer();
    }

    @Override
    protected void onDestroy() {
        // Releases the streaming client that onCreate initialized, and drops any pending
        // loading-dialog message.
        NBPClientHelper.release();
        handler.removeMessages(1);
        isEditMode=false;
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Reloads the card type and posts an EventBus event so the hot-channel fragment refreshes
        // its list.
        fetchTvCard();
        EventBusManager.post(new PingPingTongHotChannelFragmentRefreshEvent());
        super.onRestart();
    }
}
