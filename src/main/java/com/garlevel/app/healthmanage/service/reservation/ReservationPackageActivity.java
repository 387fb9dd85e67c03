/*
 * Shows the reservation packages for one module in a non-scrolling list inside a scroll view,
 * whose title bar fades in as the page scrolls. On create it reads the module id and builds the
 * Dagger component to get its presenter. It then sets up the views and either shows packages
 * passed in the intent or asks the presenter to load them. The presenter answers through
 * showPackages, showEmpty or showError, each of which clears the loading flag that onPause and
 * onResume use to resend a cancelled request. Tapping an item opens its web page, and tapping its
 * button opens store selection.
 */
package com.garlevel.app.healthmanage.service.reservation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.view.ObservableScrollView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ReservationPackage;
import com.garlevel.app.healthmanage.examination.reservation.store.ReservationStoreActivity;
import com.garlevel.app.statuslayoutmanager.OnRetryListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;

import javax.inject.Inject;

public class ReservationPackageActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ObservableScrollView.OnScrollViewListener, ReservationPackageContract.View {

    /**
     * Module id read from the user_module_id extra, defaulting to 0. It is handed to the module
     * for the presenter and passed on to store selection.
     */
    int moduleId;

    @Inject
    ReservationPackagePresenter presenter;

    private ObservableScrollView scrollView;
    private RecyclerView recyclerView;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleView;

    private ReservationPackageAdapter adapter;
    private StatusLayoutManager statusLayout;
    /**
     * True while a list request is outstanding. It is set before each presenter.start() and
     * cleared by every view result callback.
     */
    private boolean loading;
    /**
     * Remembers, across one pause, whether a request was in flight when its subscription was
     * cleared.
     */
    private boolean reloadOnResume;

    /**
     * Opens the screen for a result with request code 68. With no list data in the intent, the
     * screen loads the packages itself.
     */
    public static void start(Activity activity, int moduleId) {
        Intent intent = new Intent(activity, ReservationPackageActivity.class);
        intent.putExtra("user_module_id", moduleId);
        activity.startActivityForResult(intent, 68);
    }

    /**
     * Passes a ready list so the screen skips the network load. An empty list goes straight to the
     * empty state.
     */
    public static void startWithData(Activity activity, int moduleId, ArrayList<ReservationPackage> data) {
        Intent intent = new Intent(activity, ReservationPackageActivity.class);
        intent.putExtra("user_module_id", moduleId);
        intent.putParcelableArrayListExtra("data", data);
        activity.startActivityForResult(intent, 68);
    }

    private void bindViews() {
        scrollView = findViewById(R.id.scroll_view);
        recyclerView = findViewById(R.id.recycler_view);
        titleBar = findViewById(R.id.bar);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
    }

    private void setupContent() {
        adjustTitleBarLayout();
        // The list cannot scroll by itself, so the outer scroll view moves the whole page, and its
        // onScrolled callback drives the title bar fade.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ReservationPackageAdapter(R.layout.hm_item_reservation_package);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The status layout wraps the list to switch between content, empty and error views. Retry
        // marks loading and repeats the request.
        statusLayout = new StatusLayoutManager.Builder(recyclerView)
                .setEmptyText(R.string.hm_error_examination_package_list_empty)
                .setEmptyImage(R.drawable.hm_empty_examination_package)
                .setDefaultBackgroundColor(0)
                .setOnRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry(View v) {
                        super.onRetry(v);
                        loading = true;
                        presenter.start();
                    }
                })
                .build();

        scrollView.setScrollViewListener(this);
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.requestFocus();
    }

    private void adjustTitleBarLayout() {
        // From KitKat on, the title bar grows by the status bar height and is padded down by it,
        // and the list's top margin grows by the same amount. For example, with a 24 px status bar
        // at density 2, the bar is 84+24=108 px tall and the list starts at 260+24=284 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = StatusBarUtils.getStatusBarHeight();
            // 1.titleBar
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            params1.height = ConvertUtils.dp2px(42f) + statusHeight;
            titleBar.setLayoutParams(params1);
            titleBar.setPadding(0, statusHeight, 0, 0);
            //2.recyclerView
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params2.setMargins(0, ConvertUtils.dp2px(130f) + statusHeight, 0, 0);
            recyclerView.setLayoutParams(params2);
        }
    }

    @Override
    public void showEmpty() {
        loading = false;
        statusLayout.showEmptyLayout();
    }

    // the title bar becomes more opaque the further the content is scrolled
    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Alpha is the vertical offset capped at 255, so y=100 gives alpha 100 and y=400 gives a
        // fully opaque bar.
        int alpha = y > 255 ? 255 : y;
        int bgColor = Color.argb(alpha, 255, 216, 14);
        titleBar.setBackgroundColor(bgColor);
    }

    @Override
    public void showError(String msg) {
        loading = false;
        ToastUtils.showShort(msg);
        statusLayout.showErrorLayout();
    }

    @Override
    public void showPackages(ArrayList<ReservationPackage> packages) {
        loading = false;
        statusLayout.showSuccessLayout();
        adapter.setNewData(packages);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // The base action bar is hidden because this layout supplies its own title bar, and the
        // status bar is made transparent before the content is set.
        mActionBar.setVisibility(View.GONE);
        setTransparentBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_reservation_package;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 68, such as from the web page opened by an item tap, is
        // passed up to this screen's caller and closes this screen.
        if (resultCode == RESULT_OK && requestCode == 68) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module id must be read before the component is built, because the module hands it to
        // the presenter.
        moduleId = getIntent().getIntExtra("user_module_id", 0);
        // Injection has to finish before presenter.start below and before any retry, since both
        // use the injected presenter.
        ReservationComponentImpl.builder()
                .module(new ReservationPackageModule(this, moduleId))
                .build()
                .inject(this);

        bindViews();
        setupContent();

        ArrayList<ReservationPackage> data = getIntent().getParcelableArrayListExtra("data");
        // A missing data extra starts a network load, and an empty list shows the empty state. Any
        // other list is shown at once without a request.
        if (data == null) {
            loading = true;
            presenter.start();
        } else if (data.size() == 0) {
            showEmpty();
        } else {
            showPackages(data);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks come from the item's button, which the adapter registers. The click opens
        // store selection for that package and this module id.
        ReservationPackage pkg = (ReservationPackage) adapter.getItem(position);
        ReservationStoreActivity.start(this, pkg.getPkgId(), moduleId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReservationPackage pkg = (ReservationPackage) adapter.getItem(position);
        // Items with no web URL do nothing when tapped.
        if (!TextUtils.isEmpty(pkg.getH5Url())) {
            WebBridgeActivity.startWithUrlTitleLogin(this, pkg.getH5Url(), "", false, 68);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // subscribe() adds no work, so a list request cancelled here is sent again on resume.
        reloadOnResume = loading;
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
        // The flag is cleared before restarting, so one pause leads to at most one reload.
        if (reloadOnResume) {
            reloadOnResume = false;
            presenter.start();
        }
    }

}
