package com.garlevel.app.movies.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.garlevel.app.event.MoviePlayFinishEvent;
import com.melritix.app.video.sohu.utils.VideoPlayInfo;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.CPartner;
import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.DownloadUrl;
import com.melritix.health.api.bean.FlowLimitInfo;
import com.melritix.health.api.bean.ImagePreview;
import com.melritix.health.api.bean.Video;
import com.melritix.health.api.modules.user.bean.NetworkSpeed;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.database.DownloadDatabaseManager;
import com.garlevel.app.database.VideoDatabaseManager;
import com.garlevel.app.download.DownloadEvent;
import com.garlevel.app.download.DownloadEventBus;
import com.garlevel.app.download.DownloadObserver;
import com.garlevel.app.download.DownloadService;
import com.garlevel.app.event.IqiyiDownloadPlayEvent;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.garlevel.app.manager.CardManager;
import com.garlevel.app.manager.SpeedUpManager;
import com.garlevel.app.manager.VideoManager;
import com.garlevel.app.movies.MoviesDetailActivity;
import com.garlevel.app.movies.view.ItemMovieSetRangeView;
import com.garlevel.app.net.api.NetStateHolder;
import com.garlevel.app.shop.activity.MyCardVolumeActivity;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * des:影片详情段、集数描述
 *
 */
public class MovieDetailFragment extends BaseFragment implements View.OnClickListener, DownloadObserver {
	@ViewInject(R.id.recycler_grid_view)
	private BaseRecyclerView recyclerGridView;
	@ViewInject(R.id.recycler_list_view)
	private BaseRecyclerView recyclerListView;
	@ViewInject(R.id.movie_intro)
	private TextView movieIntro;
	@ViewInject(R.id.tv_series_total)
	private TextView tvSeriesTotal;
	@ViewInject(R.id.download_layout)
	private LinearLayout downloadLayout;
	@ViewInject(R.id.download)
	private Button downloadButton;
	@ViewInject(R.id.progress)
	private ProgressBar progressBar;

	private MoviesDetailActivity detailActivity;
	private Video video;
	private int index;
	private long playPosition;
	/**
	 * 视频资源的分页
	 **/
	private Map<Integer, List<DownloadUrl>> urlsByPage;
	/**
	 * 视频资源分页集数列表
	 **/
	private List<String> pageRanges;
	private CPartner cpPartner;
	private DownloadUrl selectedDownloadUrl;
	BaseRecyclerView.OnItemClickListener downloadClickListener = new BaseRecyclerView.OnItemClickListener() {

		@Override
		public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
			// The tapped item is kept in a field because playback and the download queue both read
			// it later.
			selectedDownloadUrl = (DownloadUrl) adapter.getItem(position);

			// 无限流量视频直接播放
			if (selectedDownloadUrl.isSpeed()) {
				playEpisode(position);
				return;
			}

			showLoadingDialog();
			//判断此影片是否为无限流量
			ApiManager.getInitialize().requestFlowLimited(new JsonListener<FlowLimitInfo>() {

				@Override
				public void onSuccess(Object obj) {
					dismissLoadingDialog();

					FlowLimitInfo flowLimitInfo = (FlowLimitInfo) obj;
					if (flowLimitInfo != null) {
						if (flowLimitInfo.islimit()) {
							// 判断是否开通无限流量卡
							checkSpeedCardAndPlay(position);
						} else {
							// 不是限流视频，直接播放
							playEpisode(position);
						}
					}
				}

				@Override
				public void onFail(JSONObject response) {
					dismissLoadingDialog();
				}

				@Override
				public void onError(VolleyError error) {
					dismissLoadingDialog();
				}
			});
		}
	};
	private BaseRecyclerView.OnItemClickListener setRangeClickListener = new BaseRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
			ItemMovieSetRangeView.setSelected(adapter.getItem(position));
			recyclerGridView.getAdapter().notifyDataSetChanged();
			detailActivity.setPlayMode(position);

			final List<DownloadUrl> urls = urlsByPage.get(detailActivity.getPlayMode());
			if (ListUtils.isEmpty(urls)) {
				String range = pageRanges.get(detailActivity.getPlayMode());
				// An uncached page is fetched using its "first-last" label. "11-20" requests
				// offset 11 and count 20, where count is the last episode number rather than a
				// length.
				final int offset = Integer.valueOf(range.split("-")[0]);
				final int count = Integer.valueOf(range.split("-")[1]);
				loadDownloadUrls(offset, count);
				recyclerListView.getAdapter().notifyDataSetChanged();
			} else {
				// A cached page is shown after a 50 ms pause. The progress bar stays visible
				// meanwhile, and the grid is set back on the UI thread.
				showLoading(true);
				new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						final Activity activity = getActivity();
						if (activity == null) {
							return;
						}
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showLoading(false);
								recyclerGridView.setAdapterList(urls);
								recyclerListView.getAdapter().notifyDataSetChanged();
							}
						});
					}
				}.start();

			}
		}
	};

	/**
	 * 检查是否购买限流视频卡，跳转购卡界面和兑卡的界面
	 *
	 * @param position
	 */
	private void checkSpeedCardAndPlay(final int position) {
		// 未登录时先提示
		if (!UserManager2.getInstance().isLogin()) {
			// Logged-out users first confirm the dialog, then the pre-operation step. Only after
			// that is the speed status checked.
			new AlertDialog.Builder(getContext()).setMessage(R.string.you_need_speed_card_to_watch_video).setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.to_use, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.PreOperationListener() {

								@Override
								public void onConfirm() {
									checkSpeedUpAndPlay(position);
								}

								@Override
								public void onCancel() {
								}
							}).show(getChildFragmentManager(), "PreOperationDialogFragment");
						}
					}).show();
		} else {
			showLoadingDialog();
			SpeedUpManager.isSpeedUp(getContext(), new JsonListener<NetworkSpeed>() {

				@Override
				public void onSuccess(Object obj) {
					dismissLoadingDialog();
					// 判断是否为无限流量用户
					NetworkSpeed networkSpeed = (NetworkSpeed) obj;
					if (networkSpeed == null) {
						return;
					}
					boolean speedUp = networkSpeed.is_speed();
					if (speedUp) {
						// 当前卡的是有效卡，直接播放视频
						playEpisode(position);
					} else {
						// 当前卡为无效卡时，提示用户充值
						showLoadingDialog();

						// 跳转到限流无限流量购卡界面
						showSpeedCardDialog();
					}
				}

				@Override
				public void onFail(JSONObject response) {
					dismissLoadingDialog();
				}

				@Override
				public void onError(VolleyError error) {
					dismissLoadingDialog();
				}
			});
		}
	}

	/**
	 * 根据选择的集数的范围,计算选择的集数网络的地址
	 *
	 * @param offset 集数范围的开始索引No
	 * @param count 集数范围的结束索引No
	 */
	private void loadDownloadUrls(int offset, int count) {
		if (cpPartner != null) {
			showLoading(true);
			ApiManager.getInitialize().requestProductFiles(String.valueOf(video.getProduct_id()), DeviceUtils.getDeviceId(), cpPartner.getCp_id(),
					String.valueOf(offset), String.valueOf(count), DeviceUtils.getSn(), new JsonListener<DownloadUrl>() {

						@Override
						public void onSuccess(Object obj) {

							int indexOfList = -1;
							// Pages hold ten episodes, keyed by offset / 10. Offset 1 gives page
							// 0, 11 gives 1 and 21 gives 2.
							int page = offset / 10;
							List<DownloadUrl> urls = (List<DownloadUrl>) obj;
							if (!ListUtils.isEmpty(urls)) {
								for (DownloadUrl url : urls) {
									url.setProduct(video);
									// An index of 0 means no episode was requested, so nothing is
									// auto-selected.
									if (index > 0 && url.getNo() == index) {
										indexOfList = urls.indexOf(url);
									}
								}
							}

							// The grid is only replaced if the user is still on this page. Every
							// response is cached regardless.
							if (page == detailActivity.getPlayMode()) {
								recyclerGridView.setAdapterList(urls);
								showLoading(false);
							}
							urlsByPage.put(page, urls);
							// This fires when a loaded page contains the episode number passed
							// in as index and is still the current page. It then runs the same
							// path as a user tap.
							if (indexOfList > -1 && page == detailActivity.getPlayMode()) {
								// 首次进入自动点击选中index的影片
								downloadClickListener.onItemClick(recyclerGridView.getAdapter(), indexOfList);
							}
						}

						@Override
						public void onFail(JSONObject response) {
							showLoading(false);
						}

						@Override
						public void onError(VolleyError error) {
							showLoading(false);
						}
					});
		}
	}

	/**
	 * 判放是否为加速用户
	 *
	 * @param position
	 */
	private void checkSpeedUpAndPlay(final int position) {
		showLoadingDialog();
		SpeedUpManager.isSpeedUp(getContext(), new JsonListener<NetworkSpeed>() {

			@Override
			public void onSuccess(Object obj) {
				dismissLoadingDialog();
				NetworkSpeed networkSpeed = (NetworkSpeed) obj;
				// If the response is null, nothing plays and no card screen opens.
				if (networkSpeed != null) {
					if (networkSpeed.is_speed()) {
						playEpisode(position);
					} else {
						showBuyCardDialog();
					}
				}
			}

			@Override
			public void onFail(JSONObject response) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(VolleyError error) {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Cp "2" has two modes. While download selection is on, a tap toggles the episode in the
	 * activity's download queue, but only if it is neither downloading nor downloaded. Otherwise
	 * it plays from the tapped episode to the end of the current page.
	 */
	private void playEpisode(int position) {
		final String cpId = cpPartner.getCp_id();
		if ("2".equals(cpId)) {
			if (detailActivity.isDownloadStarted()) {
				if (!DownloadDatabaseManager.getInstance().isExsit(detailActivity, selectedDownloadUrl.getFile_id())
						&& !DownloadDatabaseManager.getInstance().isFinish(detailActivity, selectedDownloadUrl.getFile_id())) {
					if (!detailActivity.getDownloadUrls().contains(selectedDownloadUrl)) {
						detailActivity.getDownloadUrls().add(selectedDownloadUrl);
					} else {
						detailActivity.getDownloadUrls().remove(selectedDownloadUrl);
					}
					updateDownloadButton();
					recyclerGridView.getAdapter().notifyItemChanged(position);
				}
			} else {
				// This local index shadows the field. It is the start position within the loaded
				// page, not an episode number.
				int index = recyclerGridView.getAdapterList().indexOf(selectedDownloadUrl);
				List<VideoPlayInfo> playList = new ArrayList<>();
				for (; index < recyclerGridView.getAdapterList().size(); index++) {
					DownloadUrl url = (DownloadUrl) recyclerGridView.getAdapter().getItem(index);
					recyclerGridView.getAdapter().notifyItemChanged(position);

					VideoPlayInfo info = new VideoPlayInfo();
					// A stored download record means the episode plays from its local path.
					// Otherwise it streams from the file URL.
					DownloadInfo downloadInfo = DownloadDatabaseManager.getInstance().getDownloadById(getActivity(), url.getFile_id());
					if (downloadInfo != null) {
						// 离线播放
						info.isOnline = false;
						info.path = downloadInfo.getPath();
					} else {
						// 在线播放
						info.isOnline = true;
						info.path = url.getFile_url();
					}
					// 影片相关信息
					info.productId = video.getProduct_id();
					info.videoName = video.getProduct_name() + " 第" + url.getNo() + "集";
					// The resume position from the arguments applies only to the first entry in
					// the playlist. It is zeroed so later entries start at the beginning.
					info.playTime = playPosition;
					playPosition = 0;

					playList.add(info);
				}
				VideoManager.playSohu(getActivity(), playList);
				// 统计点击搜狐电影的次数
				UmengHelper.reportEventByKey(getActivity(), "sohudj");
				// 用户电影、直播点击量
				ApiManager.getInitialize().requestMovieAndLiveLog(DeviceUtils.getDeviceId());
			}
		} else if ("5".equals(cpId)) {
			// 判断是否加速或发起加速请求
			if (UserManager2.getInstance().isLogin() && UserManager2.getInstance().getUserInfo().isSpeed()) {
				playIqiyiVideo();
			} else {
				NetStateHolder.getInstance().checkNetwork(getContext(), true, new JsonListener() {

					@Override
					public void onSuccess(Object obj) {
						playIqiyiVideo();
					}

					@Override
					public void onFail(JSONObject response) {
						playIqiyiVideo();
					}

					@Override
					public void onError(VolleyError error) {
						playIqiyiVideo();
					}
				});
			}
		}
	}

	/**
	 * 跳转到限流无限流量购卡界面
	 */
	private void showSpeedCardDialog() {
		CardManager.hasCard(new JsonListener<Boolean>() {

			@Override
			public void onSuccess(Object obj) {
				dismissLoadingDialog();

				// 已经购买卡，但是卡是无效的，应该引导去兑换卡
				final boolean hasCard = (boolean) obj;
				// The positive button leads to redeeming when a card is already owned, and to
				// buying when none is.
				new AlertDialog.Builder(getContext()).setMessage(R.string.you_need_speed_card_to_watch_video).setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.to_use, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (hasCard) {
									// 兑换卡
									MyCardVolumeActivity.start(getContext());
								} else {
									// 购买卡
									CardManager.startBuyCardActivity(getContext());
								}
							}
						}).show();
			}

			@Override
			public void onFail(JSONObject response) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(VolleyError error) {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * 跳转到购卡界面
	 */
	private void showBuyCardDialog() {
		showLoadingDialog();
		CardManager.hasCard(new JsonListener<Boolean>() {

			@Override
			public void onSuccess(Object obj) {
				dismissLoadingDialog();
				boolean hasCard = (boolean) obj;
				if (hasCard) {
					// 兑换卡
					MyCardVolumeActivity.start(getContext());
				} else {
					// 购买卡
					CardManager.startBuyCardActivity(getContext());
				}
			}

			@Override
			public void onFail(JSONObject response) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(VolleyError error) {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * 播放爱奇艺视频
	 */
	private void playIqiyiVideo() {
		VideoManager.playIqiyi(getActivity(), selectedDownloadUrl);
		// 统计点击爱奇艺电视的次数
		UmengHelper.reportEventByKey(getActivity(), "iqiyidj");
		// 用户电影、直播点击量
		ApiManager.getInitialize().requestMovieAndLiveLog(DeviceUtils.getDeviceId());
	}

	public void toggleEditMode() {
		recyclerGridView.getAdapter().notifyDataSetChanged();
		new Thread() {

			@Override
			public void run() {
				super.run();
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Flips the download-selection mode. The download bar is visible only
						// while it is on, and the button label is refreshed on entry.
						detailActivity.setDownloadStarted(!detailActivity.isDownloadStarted());
						if (detailActivity.isDownloadStarted()) {
							updateDownloadButton();
							downloadLayout.setVisibility(View.VISIBLE);
						} else {
							downloadLayout.setVisibility(View.GONE);
						}
						recyclerGridView.getAdapter().notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	@Override
	public void onDownloadChanged(Object o) {
		DownloadEvent event = (DownloadEvent) o;
		// Every status except 1 refreshes the grid.
		if (event.getStatus() != 1) {
			recyclerGridView.getAdapter().notifyDataSetChanged();
		}
	}

	public void updateDownloadButton() {
		// An empty queue disables the button. Otherwise the label shows the number of queued
		// episodes.
		if (ListUtils.isEmpty(detailActivity.getDownloadUrls())) {
			downloadButton.setEnabled(false);
			downloadButton.setText(R.string.affirm_download);
		} else {
			downloadButton.setEnabled(true);
			downloadButton.setText(getString(R.string.format_affirm_download, detailActivity.getDownloadUrls().size()));
		}
	}

	/**
	 * The progress bar and the episode grid are shown alternately, never both at once.
	 */
	public void showLoading(boolean show) {
		if (show) {
			progressBar.setVisibility(View.VISIBLE);
			recyclerGridView.setVisibility(View.INVISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			recyclerGridView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.movies_fragment_detail;
	}

	@Override
	public void initView() {
		detailActivity = (MoviesDetailActivity) getActivity();

		video = (Video) getArguments().getSerializable("info_key");
		index = getArguments().getInt("index_key", 0);
		playPosition = getArguments().getLong("position-key", 0);
		urlsByPage = new HashMap<>();
		pageRanges = new ArrayList<>();
		if (!ListUtils.isEmpty(video.getCp_list())) {
			// Of the cp entries, whichever "2" or "5" appears last in the list is kept. If there
			// is neither, cpPartner stays null and no episodes load.
			for (CPartner cpPartner : video.getCp_list()) {
				if ("2".equals(cpPartner.getCp_id())) {
					this.cpPartner = cpPartner;
					continue;
				}
				if ("5".equals(cpPartner.getCp_id())) {
					this.cpPartner = cpPartner;
				}
			}

			// The page count rounds up: 23 available episodes give 3 pages, labelled "1-10",
			// "11-20" and "21-30".
			int size = video.getEpisode_available() / 10 + (video.getEpisode_available() % 10 > 0 ? 1 : 0);

			for (int i = 0; i < size; i++) {
				String range = (i * 10 + 1) + "-" + (i + 1) * 10;
				pageRanges.add(range);
			}
		}

		// A total of 0 uses the format that shows only the available count.
		if (video.getEpisode_total() == 0) {
			tvSeriesTotal.setText(getString(R.string.format_tv_series_total2, video.getEpisode_available()));
		} else {
			tvSeriesTotal.setText(getString(R.string.format_tv_series_total, video.getEpisode_available(), video.getEpisode_total()));
		}
		recyclerListView.setItemLayout(R.layout.item_movies_set_range_view);
		recyclerListView.setOrientationWithDefaultDivider(0, false);
		// 集数太少时隐藏recyclerListView
		if (ListUtils.isEmpty(pageRanges) || pageRanges.size() <= 1) {
			recyclerListView.setVisibility(View.GONE);
		} else {
			ItemMovieSetRangeView.clearSelected();
			recyclerListView.setAdapterList(pageRanges);
			recyclerListView.setVisibility(View.VISIBLE);
		}

		recyclerGridView.setItemLayout(R.layout.item_movies_set_view);
		recyclerGridView.setGridLayout(5, false);
		recyclerListView.setOnItemClickListener(setRangeClickListener);
		recyclerGridView.setOnItemClickListener(downloadClickListener);
		movieIntro.setText(getArguments().getString("desc"));
		// download
		DownloadEventBus.getInstance().register(this);

		if (index > 0 && recyclerListView.getVisibility() == View.VISIBLE) {
			// Episode 15 selects page 1 and episode 10 selects page 0. Clicking the tab loads that
			// page.
			int position = (index - 1) / 10;// 选中页签
			setRangeClickListener.onItemClick(recyclerListView.getAdapter(), position);
		} else {
			loadDownloadUrls(1, 10);
		}

		EventBusManager.register(this);
	}

	@OnClick({R.id.cancel, R.id.download})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			toggleEditMode();
			break;
		case R.id.download:
			UmengHelper.reportEventByKey(getActivity(), "xzdj");
			// Starts one download service per queued episode, then empties the queue so the grid
			// and button reset.
			for (DownloadUrl url : detailActivity.getDownloadUrls()) {
				DownloadService.startDownload(getActivity(), 1, url);
			}
			detailActivity.getDownloadUrls().clear();
			recyclerGridView.getAdapter().notifyDataSetChanged();
			updateDownloadButton();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DownloadEventBus.getInstance().unregister(this);
		EventBusManager.unregister(this);
	}

	public void onEventMainThread(MoviePlayFinishEvent event) {
		// 保持影片播放记录
		Video video = new Video();
		video.setProduct_id(this.video.getProduct_id());
		video.setProduct_name(this.video.getProduct_name());
		// The saved episode is the tapped one plus the offset the player reports. Tapping 3 with
		// offset 2 records episode 5.
		video.setNo(selectedDownloadUrl.getNo() + event.getIndex());
		video.setRecordProgress(event.getCureentProgress());
		video.setEpisode_total(this.video.getEpisode_total());
		List<ImagePreview> img_preview = this.video.getImg_preview();
		// The first preview image, if any, becomes the record's cover.
		if (!ListUtils.isEmpty(img_preview)) {
			video.setImg_url(img_preview.get(0).getImg_url());
		}
		VideoDatabaseManager.getInstance().save(getActivity(), video);
		EventBusManager.post(new NotifyRefreshEvent());
	}

	public void onEventMainThread(IqiyiDownloadPlayEvent event) {
		VideoManager.playIqiyi(getActivity(), selectedDownloadUrl);
	}

	@Override
	public void onStart() {
		super.onStart();
		((MoviesDetailActivity) getActivity()).getPlayUrls(false);
		recyclerGridView.getAdapter().notifyDataSetChanged();
	}
}
