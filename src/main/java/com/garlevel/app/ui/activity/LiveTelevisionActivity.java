/*
 * Shows live TV channels in four tabs, fed by one server request whose response holds groups of
 * channels, each with a type name. onCreate first starts a background thread that loads the
 * channel list from NBPClientHelper, picks the first channel and posts message 1 so the loading
 * view is hidden. It then builds the views and calls requestList. requestList sorts each group
 * into allList, freeList, chargeList or historyList by its trimmed name, and updateList copies the
 * current tab's list into showList, which the adapter shares. Network events switch between the
 * offline area and the list and request again. onRestart either requests again or closes the page
 * when the static shouldFinish flag was set by PlayPPTActivity.
 */
package com.garlevel.app.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ItemPingPingTongInfo;
import com.melritix.health.api.bean.ItemTVInfo;
import com.melritix.health.api.bean.ItempingPingTongInfoList;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.event.MelriTixWiFiEvent;
import com.garlevel.app.net.NetStatus;
import com.garlevel.app.net.api.NetStateHolder;
import com.garlevel.app.ui.view.adapter.LiveTelevisionAdatper;
import com.zaldaro.ChannelInfo;
import com.zaldaro.NBPClientHelper;
import com.zaldaro.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 该界面既是电视直播list。
 */
public class LiveTelevisionActivity extends BaseActivity implements
		View.OnClickListener {
	private LiveTelevisionAdatper adapter;// 适配器
	private ListView listView;// ListView
	private ViewContainer contentLayout;// ListView区域
	private ImageView backButton;// 返回按钮
	private LinearLayout notNetLayout;// 没有网络区域
	private LinearLayout listLayout;// ListLayout
	private LinearLayout allLayout, hotLayout, freeLayout, recordLayout;// 电视切换
	private View allLine, hotLine, freeLine, recordLine;// 切换时候的蓝色下划线
	private TextView allText, hotText, freeText, recordText;// text
	/**
	 * tabTexts and tabLines are indexed by currentTab, in the order set in initView, so onClick
	 * can reset whichever tab was selected before.
	 */
	private TextView[] tabTexts;
	private View[] tabLines;
	/**
	 * 0 shows allList, 1 chargeList, 2 freeList and 3 historyList; updateList uses it to pick the
	 * list to copy.
	 */
	private int currentTab = 0;
	/** 为true时,本界面在onRestart中销毁自己 */
	public static Boolean shouldFinish = false;

	/** 所有频道 */
	private ArrayList<ItemTVInfo> allList;
	/** 收费频道 */
	private ArrayList<ItemTVInfo> chargeList;
	/** 免费频道 */
	private ArrayList<ItemTVInfo> freeList;
	/** 历史频道 */
	private ArrayList<ItemTVInfo> historyList;
	/** 正在显示的频道 */
	private ArrayList<ItemTVInfo> showList;

	/**
	 * Both lists are replaced wholesale by the background thread started in onCreate.
	 */
	private List<ChannelInfo> channelInfos = new ArrayList<ChannelInfo>();
	private List<ProgramInfo> programInfos = new ArrayList<ProgramInfo>();
	public int selectedIndex = 0;
	/**
	 * Set to true only when the background thread finds at least one channel.
	 */
	public boolean hasChannels = false;
	/** 接口返回的平平通卡信息 */
	public int mTVCard = -1;
	/**
	 * Taken from the first channel found; without channels it stays null and currentChannelId
	 * stays 0.
	 */
	private String currentServiceId;
	private int currentChannelId;

	/**
	 * Built during construction on the main thread, so handleMessage runs there; message 1 comes
	 * from the background thread in onCreate and hides the loading view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				hideLoading();
				break;
			}
		}
	};

	/**
	 * Kept in a field so the no-data dialog is built and shown only once per instance, even though
	 * requestList runs again from onRestart and network events.
	 */
	AlertDialog.Builder noDataDialogBuilder;

	/** Opens the live-TV list (CardAdapter, once a TV card bought from TVLiveDredgeActivity is used). */
	public static void show(Context context) {
		context.startActivity(new Intent(context, LiveTelevisionActivity.class));
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listview);
		backButton = (ImageView) findViewById(R.id.back);
		contentLayout = (ViewContainer) findViewById(R.id.content_layout);
		notNetLayout = (LinearLayout) findViewById(R.id.not_net_linearlayout);
		listLayout = (LinearLayout) findViewById(R.id.live_television_list_linearlayout);
		allLayout = (LinearLayout) findViewById(R.id.all_linearlayout);
		hotLayout = (LinearLayout) findViewById(R.id.hot_linearlayout);
		freeLayout = (LinearLayout) findViewById(R.id.free_linearlayout);
		recordLayout = (LinearLayout) findViewById(R.id.record_linearlayout);
		allLine = findViewById(R.id.all_line);
		hotLine = findViewById(R.id.hot_line);
		freeLine = findViewById(R.id.free_line);
		recordLine = findViewById(R.id.record_line);
		allText = (TextView) findViewById(R.id.all_text);
		hotText = (TextView) findViewById(R.id.hot_text);
		freeText = (TextView) findViewById(R.id.free_text);
		recordText = (TextView) findViewById(R.id.record_text);
		// Array order must match the currentTab values: all, hot (charge), free, record (history).
		tabTexts = new TextView[] { allText, hotText, freeText, recordText };
		tabLines = new View[] { allLine, hotLine, freeLine, recordLine };
		
		 testText = (TextView) findViewById(R.id.test_text);
		
		// Paired with the unregister call in onDestroy; it delivers MelriTixWiFiEvent to
		// onEventMainThread.
		EventBusManager.register(this);

		// The page starts in the online state until a MelriTixWiFiEvent reports otherwise.
		notNetLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);

		allList = new ArrayList<ItemTVInfo>();
		chargeList = new ArrayList<ItemTVInfo>();
		freeList = new ArrayList<ItemTVInfo>();
		historyList = new ArrayList<ItemTVInfo>();
		showList = new ArrayList<ItemTVInfo>();

		// The adapter is given showList itself, so updateList changes that same list in place and
		// then notifies the adapter.
		adapter = new LiveTelevisionAdatper(this, showList);
		// This empty view appears whenever updateList finds showList empty.
		contentLayout.setEmptyContent(R.drawable.empty_order, getResources().getString(
				R.string.temporary_not_data), "");
		listView.setAdapter(adapter);
		allLayout.setOnClickListener(this);
		hotLayout.setOnClickListener(this);
		freeLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);

		backButton.setOnClickListener(this);
	}

	/**
	 * 网络请求 电视直播
	 */
	private void requestList() {
		// Sends the user id, token and device id; only onSuccess acts on the result, while errors
		// and failures leave the lists unchanged.
		ApiManager.getInitialize().requestPingpingTongList(
				UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
				DeviceUtils.getDeviceId(),
				new JsonListener<ItemPingPingTongInfo>() {

					@Override
					public void onSuccess(Object dataT) {
						ItemPingPingTongInfo pingpingtongBean = null;
						// If the payload is not an ItemPingPingTongInfo, the cast fails, the bean
						// stays null and the whole response is ignored.
						try {
							pingpingtongBean = (ItemPingPingTongInfo) dataT;
						} catch (ClassCastException e) {

						}

						if (pingpingtongBean != null) {
							mTVCard = pingpingtongBean
									.getPingpingtong_card();
							typeList = pingpingtongBean.getList();
							
							// A null group list means no data; the page then shows a dialog that
							// cannot be cancelled instead of the list.
							if (typeList == null) {
							    if(noDataDialogBuilder == null) {
							        
	                                noDataDialogBuilder = new AlertDialog.Builder(getContext());
	                                noDataDialogBuilder.setMessage(getResources().getString(
	                                        R.string.live_no_data_text));
	                                noDataDialogBuilder.setTitle(getResources().getString(
	                                        R.string.dialog_title_text));
	                                noDataDialogBuilder.setCancelable(false);
	                                noDataDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
	                                    @Override
	                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                                        // Consuming Back and Search leaves the dialog's single
	                                        // button as the only way out.
	                                        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
	                                            return true;
	                                        } else {
	                                            return false; // 默认返回 false
	                                        }
	                                    }
	                                });
	                                noDataDialogBuilder.setPositiveButton(
	                                        getResources().getString(R.string.live_back_homepage_text),
	                                        new DialogInterface.OnClickListener() {
	                                            @Override
	                                            public void onClick(DialogInterface dialog, int which) {
	                                                // Pending message 1 is removed first so the
	                                                // background thread's hide cannot run after the page
	                                                // has started finishing.
	                                                handler.removeMessages(1);
	                                                hideLoading();// 消失loadding页面
	                                                dialog.dismiss();
	                                                finish();
	                                            }
	                                        });
	                                noDataDialogBuilder.create().show();
	                            }
							} else {
								// Groups are matched by trimmed name and unknown names are
								// skipped. A list with no matching group keeps its old contents:
								// if a response holds only "全部" and "免费", allList and freeList are
								// replaced while chargeList and historyList stay as before. If a
								// name repeats, the later group wins because each match clears the
								// list first.
								for (int i = 0; i < typeList.size(); i++) {
									if (typeList.get(i).getTypeName().trim()
											.equals("全部")) {
										allList.clear();
										allList.addAll(typeList.get(i).getList());
									} else if (typeList.get(i).getTypeName()
											.trim().equals("免费")) {
										freeList.clear();
										freeList.addAll(typeList.get(i)
												.getList());
									} else if (typeList.get(i).getTypeName()
											.trim().equals("收费")) {
										chargeList.clear();
										chargeList.addAll(typeList.get(i)
												.getList());
									} else if (typeList.get(i).getTypeName()
											.trim().equals("历史记录")) {
										historyList.clear();
										historyList.addAll(typeList.get(i)
												.getList());
									}
								}
								updateList();
							}

						}
					}

					@Override
					public void onError(VolleyError error) {
					}

					@Override
					public void onFail(JSONObject jObj) {
					}
				});
	}

	// 频道分类列表
	List<ItempingPingTongInfoList> typeList;
	private TextView testText;


	/**
	 * Copies the list for currentTab into showList; any other tab value leaves showList as it was.
	 * It then shows the empty view or the content depending on the size.
	 */
	void updateList() {
		if (currentTab == 0) {
			showList.clear();
			showList.addAll(allList);
			adapter.notifyDataSetChanged();
		} else if (currentTab == 1) {
			showList.clear();
			showList.addAll(chargeList);
			adapter.notifyDataSetChanged();
		} else if (currentTab == 2) {
			showList.clear();
			showList.addAll(freeList);
			adapter.notifyDataSetChanged();
		} else if (currentTab == 3) {
			showList.clear();
			showList.addAll(historyList);
			adapter.notifyDataSetChanged();
		}
		if (showList.size() == 0) {
			this.contentLayout.showEmptyView();
		} else {
			this.contentLayout.showContent();
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab case returns at once if the tab is already selected. Otherwise it colours the
		// new tab, then resets the old one through tabTexts and tabLines. The reset must run
		// before currentTab is overwritten, because the old index is read from it.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.all_linearlayout:
			if (currentTab == 0) {
				return;
			}
			allText.setTextColor(getResources().getColor(
					R.color.tv_live_text_blue_colors));
			allLine.setVisibility(View.VISIBLE);
			tabTexts[currentTab].setTextColor(getResources().getColor(
					R.color.tv_live_text_black_colors));
			tabLines[currentTab].setVisibility(View.GONE);
			currentTab = 0;
			updateList();
			break;
		// The hot tab is index 1, so it shows chargeList.
		case R.id.hot_linearlayout:
			if (currentTab == 1) {
				return;
			}
			hotText.setTextColor(getResources().getColor(
					R.color.tv_live_text_blue_colors));
			hotLine.setVisibility(View.VISIBLE);
			tabTexts[currentTab].setTextColor(getResources().getColor(
					R.color.tv_live_text_black_colors));
			tabLines[currentTab].setVisibility(View.GONE);
			currentTab = 1;
			updateList();
			break;
		case R.id.free_linearlayout:
			if (currentTab == 2) {
				return;
			}
			freeText.setTextColor(getResources().getColor(
					R.color.tv_live_text_blue_colors));
			freeLine.setVisibility(View.VISIBLE);
			tabTexts[currentTab].setTextColor(getResources().getColor(
					R.color.tv_live_text_black_colors));
			tabLines[currentTab].setVisibility(View.GONE);
			currentTab = 2;
			updateList();
			break;
		case R.id.record_linearlayout:
			if (currentTab == 3) {
				return;
			}
			recordText.setTextColor(getResources().getColor(
					R.color.tv_live_text_blue_colors));
			recordLine.setVisibility(View.VISIBLE);
			tabTexts[currentTab].setTextColor(getResources().getColor(
					R.color.tv_live_text_black_colors));
			tabLines[currentTab].setVisibility(View.GONE);
			currentTab = 3;
			updateList();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // requestWindowFeature must run before any content view is set, so it comes ahead of
	    // setContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		NBPClientHelper.init(getApplicationContext());
        showLoading();
        // The channel lookup runs off the main thread. Message 1 is sent right after the lookup,
        // whether or not channels were found, and before the channel is selected and the programs
        // are fetched.
        new Thread(){
            @Override
            public void run() {
                super.run();
                channelInfos = NBPClientHelper.getChannelList();
                if (channelInfos != null && channelInfos.size() > 0) {
                    currentServiceId = channelInfos.get(0).getServiceId();
                    currentChannelId = channelInfos.get(0).getChannelId();
                    hasChannels = true;
                }
                handler.sendEmptyMessage(1);
                NBPClientHelper.selectChannel(currentServiceId, (Integer)currentChannelId);
                programInfos = NBPClientHelper.getProgramList();
            }
        }.start();
		
		// initView must come before requestList, because the response callback fills the lists and
		// the adapter that initView creates.
		this.setContentView(R.layout.activity_live_television_list);
		initView();
		requestList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pending message 1 is dropped so the loading view is not hidden after the page is
		// gone.
		NBPClientHelper.release();
		handler.removeMessages(1);
		EventBusManager.unregister(this);
	}

	/**
	 * 网络改变监听
	 * 
	 * @param event
	 */
	public synchronized void onEventMainThread(MelriTixWiFiEvent event) {
		// Reads the shared NetStateHolder status rather than anything carried in the event itself.
		if (NetStateHolder.currentStatus == NetStatus.WITHOUTNET) {
			notNetLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		} else {
			notNetLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			// After the connection comes back, the list is requested again to refresh it.
			requestList();
		}
	}
	
	@Override
	protected void onRestart() {
	    super.onRestart();
	    // shouldFinish is static and shared by all instances, so it is reset after finishing;
	    // otherwise the next instance would close itself on its first restart.
	    if (shouldFinish) {
            finish();
            shouldFinish = false;
        } else {
            requestList();
        }
	}

}
