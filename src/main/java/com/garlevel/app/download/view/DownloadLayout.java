/*
 * Drives a download button for one product, from first download through pause and retry to
 * install, open or play. setProduct stores the product, reads its saved download record, picks a
 * status code and label, registers with DownloadEventBus and attaches the click listener. After
 * that, onDownloadChanged keeps status, downloadInfo and the labels in step with download events,
 * and the click listener acts on whatever status holds at that moment. Until setProduct is called,
 * events are ignored and no click listener exists. When an app is opened from the earn-score
 * screen, a delayed handler message later checks whether that app reached the foreground and, if
 * so, reports it through UserOpenAppService.
 */
package com.garlevel.app.download.view;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.manager.StatisticsManager;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.video.sohu.utils.VideoPlayInfo;
import com.melritix.health.api.bean.ApkProduct;
import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.DownloadUrl;
import com.melritix.health.api.bean.Product;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.database.DownloadDatabaseManager;
import com.garlevel.app.download.DownloadEvent;
import com.garlevel.app.download.DownloadEventBus;
import com.garlevel.app.download.DownloadObserver;
import com.garlevel.app.download.DownloadService;
import com.garlevel.app.download.DownloadTask;
import com.garlevel.app.download.MultiTaskManager;
import com.garlevel.app.download.cache.DownloadScoreRedeemDB;
import com.garlevel.app.event.DownLoadDoneEvent;
import com.garlevel.app.event.RefreshNotifyEvent;
import com.garlevel.app.local.DownloadedDetailActivity;
import com.garlevel.app.manager.VideoManager;
import com.garlevel.app.score.service.UserOpenAppService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.garlevel.app.session.UserManager2;

/**
 * Shows one of two presentations, picked by compact: the image-and-label container, or the plain
 * button. Every state change writes both, so switching modes shows the current state.
 */
public class DownloadLayout extends RelativeLayout implements DownloadObserver {

    private Button button;
    private Product product;
    // 0 等待, 1 下载中, 2 暂停, 3 未下载, 4 完成, -1 失败
    private int status;
    private DownloadInfo downloadInfo;

    /**
     * Non-compact mode shows download progress as a percentage on the button; compact mode shows a
     * pause label instead.
     */
    private boolean compact;

    private LinearLayout buttonContainer;

    private ImageView imageButton;

    private TextView buttonLabel;

    /**
     * Serves as the handler message code and as the maxNum for getRunningTasks, so only the top
     * task is fetched.
     */
    private final int initialState = 1;
    private final String earnScoreActivityName = "com.garlevel.app.score.activity.EarnScoreActivity";
    /**
     * The package opened from the earn-score screen; the empty string means nothing is pending.
     */
    private String pendingPackage = "";
    /**
     * Constructed without a Looper, so it binds to the thread that builds the view.
     */
    private final Handler handler = new Handler() {
	@Override
	public void handleMessage(android.os.Message msg) {
	    super.handleMessage(msg);
	    switch (msg.what) {
	    case initialState:
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(initialState);
		//判断是否存在activity在运行
		if (runningTasks != null) {
		    ActivityManager.RunningTaskInfo cinfo = runningTasks.get(0);
		    ComponentName topActivity = cinfo.topActivity;
		    // Reports the open only when a package is pending and the top task's package equals
		    // it; a different app in front means nothing is reported.
		    if (topActivity != null && !pendingPackage.equals("") && topActivity.getPackageName().equals(pendingPackage)) {
			UserOpenAppService.launch(context, UserManager2.getInstance().getUserId(), pendingPackage);
		    }
		}
		break;
	    default:
		break;
	    }
	}
    };

    /**
     * Kept from the constructor for system services, toasts, installs and service calls made later
     * from the handler and the listeners.
     */
    private Context context;

    public DownloadLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
	// The layout must be inflated before the findViewById calls below can find its children.
	inflate(context, R.layout.download_layout, this);
	this.context = context;
	this.button = (Button) this.findViewById(R.id.button);
	this.buttonContainer = (LinearLayout) this.findViewById(R.id.image_button_layout);
	this.imageButton = (ImageView) this.findViewById(R.id.image_button);
	this.buttonLabel = (TextView) this.findViewById(R.id.image_button_text);
    }

    /**
     * Video products are looked up with the product id as the record id; other types take the
     * first record matched by product id. Returns null when nothing is stored. Reads this.product,
     * so that field must be set before the call.
     */
    private DownloadInfo queryDownloadInfo(String productType) {
	DownloadInfo info = null;

	if (Product.ProductType.VIDEO.getValue().equals(productType)) {
	    info = DownloadDatabaseManager.getInstance().getDownloadById(getContext(), Integer.valueOf(product.getProduct_id()));
	} else {
	    List<DownloadInfo> downloadInfos = DownloadDatabaseManager.getInstance().getDownloadByProductId(getContext(),
		    Integer.valueOf(product.getProduct_id()));
	    if (!ListUtils.isEmpty(downloadInfos)) {
		info = downloadInfos.get(0);
	    }
	}

	return info;
    }

    /**
     * Compares the versionCode inside the downloaded archive with the installed package. For
     * example, installed 12 and archive 10 gives result 0 and opens the app; not installed, or
     * installed 9 against archive 10, gives 1 and installs. Nothing happens if there is no record
     * or the archive can't be read.
     */
    public void installOrOpenApp() {
	if (downloadInfo != null) {
	    PackageInfo archiveInfo = AppUtil.getAppInfoByPath(context, downloadInfo.getPath());
	    if (archiveInfo != null) {
		PackageInfo packageInfo = AppUtil.getAppInfoByName(getContext(), archiveInfo.packageName);
		int result = packageInfo != null && packageInfo.versionCode >= archiveInfo.versionCode ? 0 : 1;
		switch (result) {
		case 0:

		    /**
		     * 打开程序时，如果当前顶层是赚分activity，发送延时消息，
		     * 6秒后检查所打开的应用是否在前台
		     */
		    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		    List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(initialState);
		    //判断是否存在activity在运行
		    if (runningTasks != null) {
			ActivityManager.RunningTaskInfo cinfo = runningTasks.get(0);
			ComponentName topActivity = cinfo.topActivity;
			if (topActivity != null && topActivity.getClassName().equals(earnScoreActivityName)) {
			    //如果是赚分activity
			    handler.removeMessages(initialState);
			    // Removing earlier messages first leaves one pending check, which runs 6000 ms
			    // later.
			    handler.sendEmptyMessageDelayed(initialState, 6000);
			    // Set on the same thread before the delayed message can run, so the handler sees
			    // this package.
			    pendingPackage = packageInfo.packageName;
			}
		    }
		    AppUtil.openApp(context, packageInfo.packageName);
		    break;
		case 1:
		    // A deleted archive shows a toast instead of starting the installer.
		    File file = new File(downloadInfo.getPath());
		    if (!file.exists()) {
			ToastUtil.show(getContext(), R.string.file_not_found);
			break;
		    }
		    AppUtil.installApp(file, context);
		    break;
		default:
		    break;
		}
	    }
	}
    }

    @Override
    public void onDownloadChanged(Object obj) {
	if (product == null) {
	    return;
	}
	DownloadEvent downloadEvent = (DownloadEvent) obj;
	// Because && binds tighter than ||, this reads as (record present and file ids equal) or
	// product ids equal, so an event matches by either file or product.
	boolean needChangeDownloadInfo = downloadInfo != null
		&& downloadEvent.getDownloadInfo().getFile_id() == downloadInfo.getFileId()
		|| downloadEvent.getDownloadInfo().getProduct().getProduct_id() == product.getProduct_id();
	if (needChangeDownloadInfo) {
	    // Status codes follow the field's legend: 0 waiting, 1 downloading, 2 paused, -1 failed, 4
	    // done.
	    if (downloadEvent.getStatus() == 0) {
		status = 0;
		button.setText("等待");
		this.imageButton.setImageResource(R.drawable.icon_item_opertion_wait);
		this.buttonLabel.setText("等待");
		this.buttonLabel.setTextColor(getResources().getColor(R.color.blue));
	    } else if (downloadEvent.getStatus() == 1) {
		status = 1;

		if (compact) {
		    button.setText("暂停");
		    this.imageButton.setImageResource(R.drawable.icon_item_opertion_suspend);
		    this.buttonLabel.setText("暂停");
		    buttonLabel.setTextColor(getResources().getColor(R.color.blue));
		} else {
		    // In non-compact mode each progress event rewrites the percentage and forces the plain
		    // button visible.
		    button.setText(downloadEvent.getProgress() + "%");
		    button.setVisibility(View.VISIBLE);
		    this.buttonContainer.setVisibility(View.GONE);
		}
	    } else {

		// Leaving the downloading state restores the presentation chosen by compact, undoing the
		// forced button above.
		if (compact) {
		    button.setVisibility(View.GONE);
		    this.buttonContainer.setVisibility(View.VISIBLE);
		} else {
		    button.setVisibility(View.VISIBLE);
		    this.buttonContainer.setVisibility(View.GONE);
		}

		if (downloadEvent.getStatus() == -1) {
		    status = -1;
		    button.setText("重试");
		    this.imageButton.setImageResource(R.drawable.icon_item_opertion_retry);
		    this.buttonLabel.setText("重试");
		    this.buttonLabel.setTextColor(getResources().getColor(R.color.orange));
		} else if (downloadEvent.getStatus() == 4) {
		    // Other listeners are told the file is done before the record is read again, so
		    // downloadInfo then carries the completed record and its path.
		    EventBusManager.post(new DownLoadDoneEvent(product.getProduct_id(), downloadEvent.getFilePath()));

		    downloadInfo = queryDownloadInfo(product.getProduct_type());
		    // 下载完至到媒体库文件Tab刷新
		    SPManager.getInitialize().getSharedPreferences().edit().putBoolean(SPManager.RECREATION_LOCAL_NEW_TAB, true).commit();
		    EventBusManager.post(new RefreshNotifyEvent());
		    // Apps and games get the same open-or-install choice as installOrOpenApp. packageInfo
		    // is only filled when archiveInfo is non-null, so the versionCode comparison can't hit
		    // a null archive.
		    if (product.getProduct_type().equals(Product.ProductType.APPLICATION.getValue()) || product.getProduct_type().equals(Product.ProductType.GAME.getValue())) {
			PackageInfo archiveInfo = null;
			PackageInfo packageInfo = null;
			if (downloadInfo != null) {
			    if (!StringUtils.isEmpty(downloadInfo.getPath())) {
				archiveInfo = AppUtil.getAppInfoByPath(getContext(), downloadInfo.getPath());
			    }
			    if (archiveInfo != null) {
				packageInfo = AppUtil.getAppInfoByName(getContext(), archiveInfo.packageName);
			    }
			}
			if (packageInfo != null && packageInfo.versionCode >= archiveInfo.versionCode) {
			    button.setText("打开");
			    this.imageButton.setImageResource(R.drawable.icon_item_opertion_open);
			    this.buttonLabel.setText("打开");
			    this.buttonLabel.setTextColor(getResources().getColor(R.color.green));
			} else {
			    button.setText("安装");
			    this.imageButton.setImageResource(R.drawable.icon_item_opertion_install);
			    this.buttonLabel.setText("安装");
			    this.buttonLabel.setTextColor(getResources().getColor(R.color.orange));
			}
			try {
			    // 下载完更新赚积分下载的相应记录
			    DownloadScoreRedeemDB downloadScoreRedeemRecordDB = new DownloadScoreRedeemDB(context);
			    int id = Integer.valueOf(product.getProduct_id());
			    String accountId = UserManager2.getInstance().getUserId();
			    // The cast expects apps and games to arrive as ApkProduct.
			    String packageName = ((ApkProduct) product).getPkgName();
			    downloadScoreRedeemRecordDB.updateRecord(id, accountId, packageName, 0);
			} catch (SQLiteDatabaseCorruptException e) {
			    ;
			}
		    }
		    // Set last, so a click during the work above still sees the earlier status.
		    status = 4;
		} else if (downloadEvent.getStatus() == 2) {
		    status = 2;
		    button.setText("继续");
		    this.imageButton.setImageResource(R.drawable.icon_item_opertion_download);
		    this.buttonLabel.setText("继续");
		    this.buttonLabel.setTextColor(getResources().getColor(R.color.blue));
		}
	    }
	}
    }

    /**
     * Only valid once a download record exists; downloadInfo is null for products never
     * downloaded.
     */
    public String getPath() {
	return downloadInfo.getPath();
    }

    public Product getProduct() {
	return product;
    }

    @Override
    protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	// Pairs with the register call in setProduct so a detached view stops receiving download
	// events.
	DownloadEventBus.getInstance().unregister(this);
    }

    /**
     * Every call to setProduct re-reads the record and resets status, labels and listeners, so
     * recycled views can be rebound to another product.
     */
    public void setProduct(Product product, boolean compact) {
	this.product = product;
	this.compact = compact;

	if (this.compact) {
	    button.setVisibility(View.GONE);
	    this.buttonContainer.setVisibility(View.VISIBLE);
	} else {
	    button.setVisibility(View.VISIBLE);
	    this.buttonContainer.setVisibility(View.GONE);
	}

	// An empty type matches none of the type checks, so such a product falls through to the status
	// branches.
	String product_type = "";
	if (!StringUtils.isEmpty(product.getProduct_type())) {
	    product_type = product.getProduct_type();
	}
	// Registered before the record is read, so events fired from now on reach onDownloadChanged.
	DownloadEventBus.getInstance().register(this);
	downloadInfo = queryDownloadInfo(product_type);

	PackageInfo archiveInfo = null;
	PackageInfo packageInfo = null;
	File file = null;
	if (downloadInfo != null) {
	    if (!StringUtils.isEmpty(downloadInfo.getPath())) {
		file = new File(downloadInfo.getPath());
	    }

	    archiveInfo = AppUtil.getAppInfoByPath(getContext(), downloadInfo.getPath());
	    if (archiveInfo != null) {
		packageInfo = AppUtil.getAppInfoByName(getContext(), archiveInfo.packageName);
	    }
	}
	// Finished only when the record is done and its file exists; beyond that an application always
	// qualifies, a game needs a readable archive or an installed package, and a video needs its
	// file. Any record that fails this check, including a done record whose file was deleted,
	// falls through, ending at status 3 with the download label.
	if (downloadInfo != null && downloadInfo.getStatus() == 4 && new File(downloadInfo.getPath()).exists()
		&& (product_type.equals(Product.ProductType.APPLICATION.getValue())
			|| (product_type.equals(Product.ProductType.GAME.getValue()) && (archiveInfo != null || packageInfo != null))
			|| (product_type.equals(Product.ProductType.VIDEO.getValue()) && file != null && file.exists()))) {
	    status = 4;
	    // Orange is the default here; the open, detail and play branches override it with green.
	    this.buttonLabel.setTextColor(getResources().getColor(R.color.orange));
	    if (product_type.equals(Product.ProductType.APPLICATION.getValue()) || product_type.equals(Product.ProductType.GAME.getValue())) {
		if (packageInfo != null && packageInfo.versionCode >= archiveInfo.versionCode) {
		    button.setText("打开");
		    this.imageButton.setImageResource(R.drawable.icon_item_opertion_open);
		    this.buttonLabel.setText("打开");
		    this.buttonLabel.setTextColor(getResources().getColor(R.color.green));
		} else {
		    button.setText("安装");
		    this.imageButton.setImageResource(R.drawable.icon_item_opertion_install);
		    this.buttonLabel.setText("安装");
		}
	    } else if (product_type.equals(Product.ProductType.VIDEO.getValue())) {
		// More than one downloaded file for the product leads to the detail screen; one leads
		// straight to playback.
		if (this.product.getFile_downloaded_count() > 1) {
		    button.setText("详情");
		    this.imageButton.setImageResource(R.drawable.icon_item_opertion_open);
		    this.buttonLabel.setText("详情");
		    this.buttonLabel.setTextColor(getResources().getColor(R.color.green));
		} else {
		    button.setText("播放");
		    this.imageButton.setImageResource(R.drawable.icon_item_opertion_play);
		    this.buttonLabel.setText("播放");
		    this.buttonLabel.setTextColor(getResources().getColor(R.color.green));
		}
	    }
	} else if (downloadInfo != null && downloadInfo.getStatus() == 0) {
	    status = 0;
	    button.setText("等待");
	    this.imageButton.setImageResource(R.drawable.icon_item_opertion_wait);
	    this.buttonLabel.setText("等待");
	    this.buttonLabel.setTextColor(getResources().getColor(R.color.blue));
	} else if (downloadInfo != null && downloadInfo.getStatus() == 1) {
	    status = 1;
	    if (compact) {
		button.setText("暂停");
		this.imageButton.setImageResource(R.drawable.icon_item_opertion_suspend);
		this.buttonLabel.setText("暂停");
		buttonLabel.setTextColor(getResources().getColor(R.color.blue));
	    } else {
		// Progress comes from the in-memory task; with no such task the button keeps its earlier
		// text.
		DownloadTask downloadEvent = MultiTaskManager.getInstance().getTask(downloadInfo.getFileId());
		if (downloadEvent != null) {
		    button.setText(downloadEvent.getProgress() + "%");
		}
		button.setVisibility(View.VISIBLE);
		this.buttonContainer.setVisibility(View.GONE);
	    }
	} else if (downloadInfo != null && downloadInfo.getStatus() == 2) {
	    status = 2;
	    button.setText("继续");
	    this.imageButton.setImageResource(R.drawable.icon_item_opertion_download);
	    this.buttonLabel.setText("继续");
	    buttonLabel.setTextColor(getResources().getColor(R.color.blue));

	} else if (downloadInfo != null && downloadInfo.getStatus() == -1) {
	    status = -1;
	    button.setText("重试");
	    this.imageButton.setImageResource(R.drawable.icon_item_opertion_retry);
	    this.buttonLabel.setText("重试");
	    this.buttonLabel.setTextColor(getResources().getColor(R.color.orange));
	} else {
	    status = 3;
	    button.setText("下载");
	    this.imageButton.setImageResource(R.drawable.icon_item_opertion_download);
	    this.buttonLabel.setText("下载");
	    this.buttonLabel.setTextColor(getResources().getColor(R.color.blue));
	}

	// Listeners are attached only here, so clicks before setProduct do nothing.
	button.setOnClickListener(clickListener);
	this.buttonContainer.setOnClickListener(clickListener);
    }

    /**
     * Status is updated locally before the service is called, so quick repeat clicks alternate
     * correctly; later events overwrite it. For example, status 2 becomes 1 and sends action 1,
     * while status 0 or 1 becomes 2 and sends action 2.
     */
    private OnClickListener clickListener = new OnClickListener() {
	@Override
	public void onClick(View v) {
	    if (status == 4) { // 完成
		if (product.getProduct_type().equals(Product.ProductType.APPLICATION.getValue())
			|| product.getProduct_type().equals(Product.ProductType.GAME.getValue())) {
		    installOrOpenApp();
		} else if (product.getProduct_type().equals(Product.ProductType.VIDEO.getValue())) {
		    if (DownloadLayout.this.product.getFile_downloaded_count() > 1) {
			// Opens the detail screen with the product id from the stored record.
			DownloadedDetailActivity.start(DownloadLayout.this.getContext(), DownloadLayout.this.downloadInfo.getProductId());
		    } else {
			List<VideoPlayInfo> list = new ArrayList<VideoPlayInfo>();
			VideoPlayInfo info = new VideoPlayInfo();
			info.isOnline = false;
			info.path = DownloadLayout.this.downloadInfo.getPath();
			info.productId = DownloadLayout.this.downloadInfo.getProductId();
			// The title joins the product name with the stored episode number.
			info.videoName = DownloadLayout.this.downloadInfo.getProduct().getProduct_name() + " 第"
				+ DownloadLayout.this.downloadInfo.getNo() + "集";
			list.add(info);
			VideoManager.playSohu(DownloadLayout.this.getContext(), list);
		    }
		}
	    } else {
		// Without any download URL the click is ignored; only the first URL is ever used.
		List<DownloadUrl> urls = product.getDownload_url();
		if (ListUtils.isEmpty(urls))
		    return;
		DownloadUrl url = urls.get(0);
		if (status == 0 || status == 1) { // 等待或下载中
		    status = 2;
		    DownloadService.startDownload(getContext(), 2, url);
		} else if (status == 2) { // 暂停
		    status = 1;
		    DownloadService.startDownload(getContext(), 1, url);
		} else if (status == 3 || status == -1) { // 未开始或失败
		    status = 1;
		    DownloadService.startDownload(getContext(), 1, url);
		    // The enum type is set from the type string, so the statistics call below gets a typed
		    // value.
		    if (product.getProduct_type().equals(Product.ProductType.APPLICATION.getValue())) {
			product.setProductType(Product.ProductType.APPLICATION);
		    } else if (product.getProduct_type().equals(Product.ProductType.GAME.getValue())) {
			product.setProductType(Product.ProductType.GAME);
		    }
		    // Statistics are recorded only for a fresh start or a retry, not for pause or resume.
		    StatisticsManager.addDownloadStatistics(context, "0", Integer.valueOf(product.getProduct_id()), product.getProductType());
		}
	    }
	}
    };

}
