/*
 * Shows downloaded videos, apps and games as three expandable groups loaded from the download
 * database, with an edit mode for marking and deleting entries. initView runs setupView, which
 * reads the group index from the arguments, fills the groups, expands the requested one and clears
 * the local-tab flag. It also hooks up an install-state receiver and an observer on the
 * application's install notifier. The hosting CollectActivity switches edit mode; select-all and
 * delete work through each item's isCanMove flag. A deletion thread's success message starts a
 * LoadDownloadInfoTask, whose messages to the field handler reload the groups; onDestroy
 * unregisters the receiver and observer.
 */
package com.garlevel.app.local;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.SPManager;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Tag;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;
import com.garlevel.app.session.ViewFinder;
import com.garlevel.app.database.DownloadDatabaseManager;
import com.garlevel.app.download.view.DownloadLayout;
import com.garlevel.app.event.RefreshNotifyEvent;
import com.garlevel.app.manager.ReceiversManager;
import com.garlevel.app.thread.FileDeleteThread;
import com.garlevel.app.thread.LoadDownloadInfoTask;
import com.garlevel.app.ui.activity.CollectActivity;
import com.garlevel.app.ui.view.AnimatedExpandableListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

@SuppressWarnings("ALL")
public class DownloadedFragment extends BaseFragment implements View.OnClickListener, CollectActivity.EditModeListener {

    @ViewInject(R.id.download_listView)
    private AnimatedExpandableListView listView;// 自定义的可折叠的列表布局控件

    @ViewInject(R.id.btn_done_group)
    private LinearLayout doneGroup;// "删除"和"全选"按钮的父布局

    @ViewInject(R.id.btn_done_select_all)
    private Button selectAllButton;// 全选

    @ViewInject(R.id.btn_done_delete)
    private Button deleteButton;// 删除

    @ViewInject(R.id.pb_loading)
    private ProgressBar progressBar;

    /**
     * Flipped before the items are updated, so after a click it holds the state the items were
     * just set to.
     */
    private boolean allSelected = false;// 是否已经全选？(针对全选按钮时起作用)

    /**
     * Filled in the order video, app, game, so a list index matches the type argument 0, 1 or 2.
     */
    private List<DownloadGroup> groups = new ArrayList<>();// 用于存放3个Group

    /**
     * The same three group objects are reused across refreshes; refreshGroups replaces only their
     * title and items.
     */
    private DownloadGroup videoGroup = new DownloadGroup();// 视频DownloadGroup

    private DownloadGroup appGroup = new DownloadGroup();// 应用DownloadGroup

    private DownloadGroup gameGroup = new DownloadGroup();// 游戏DownloadGroup

    private BroadcastReceiver receiver;

    private Observer installObserver;

    private Context context;

    private DownloadGroupAdapter adapter;//自定义的下载管理的子列表适配器
    /**
     * 0 -代表第一组,典型代表是"视频"
     * 1 -代表第二组,典型代表是"应用"
     * 2 -代表第三组,典型代表是"游戏"
     */
    private int type;
    /**
     * Rebuilt on each rescan, because an AsyncTask instance can run only once.
     */
    private LoadDownloadInfoTask scanTask;
    /**
     * Empty for type 0 and for any type other than 1 or 2. Otherwise it holds the application or
     * game type value passed to the rescan after a deletion.
     */
    private String productType;
    /**
     * This handler is given to LoadDownloadInfoTask, and any message it receives reloads all groups from
     * the database.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            refreshList();
        }
    };

    private void setupView() {
        // The same index picks the group to expand and the product type used for rescans.
        type = getArguments().getInt("type_key");
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // context must be set before refreshGroups, because the database queries use it.
        context = getActivity();
        // Created before refreshGroups, which hands the group list to this adapter and notifies
        // it.
        adapter = new DownloadGroupAdapter(getActivity());
        refreshGroups();// 刷新下载分组的数据源
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning true consumes the click, so the list's own immediate expand or collapse
            // does not run and only the animated one happens.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int position, long id) {
                if (listView.isGroupExpanded(position)) {
                    listView.collapseGroupWithAnimation(position);
                } else {
                    listView.expandGroupWithAnimation(position);
                }
                return true;
            }
        });
        // Opens the requested group at once, without animation, when the screen first appears.
        listView.expandGroup(type);

        productType = "";

        switch (type) {
            case 1:
                productType = Product.ProductType.APPLICATION.getValue();
                break;
            case 2:
                productType = Product.ProductType.GAME.getValue();
                break;
        }

        // commit writes the cleared flag synchronously before the refresh event is posted, so
        // anything that reacts to the event sees the new value.
        SPManager.getInitialize()
                .getSharedPreferences()
                .edit()
                .putBoolean(SPManager.RECREATION_LOCAL_NEW_TAB, false)
                .commit();
        EventBusManager.post(new RefreshNotifyEvent());
        // The returned receiver is kept so onDestroy can unregister the same instance.
        receiver = ReceiversManager.registerAppInstallStateReceivers(getActivity());
        // Rows are redrawn on every install-state change, so the install or open action matches
        // the current package versions. onDestroy removes only this observer from the shared
        // notifier.
        installObserver = new Observer() {

            @Override
            public void update(Observable observable, Object data) {
                adapter.notifyDataSetChanged();
            }
        };
        MelritixApplication.getAppInstallNotifier().addObserver(installObserver);
        ((CollectActivity) getActivity()).addEditListener(this);
    }

    /***
     * 全选以及它的反操作(取消全选)
     * */
    private void selectAll() {
        // The flag is flipped first so the loops copy the new state. From the unselected state
        // every item is marked; a second click unmarks all items in all three groups.
        toggleSelectAllText();
        // 视频
        for (DownloadInfo info : videoGroup.items) {
            info.setIsCanMove(allSelected);
        }
        // 应用
        for (DownloadInfo info : appGroup.items) {
            info.setIsCanMove(allSelected);
        }
        // 游戏
        for (DownloadInfo info : gameGroup.items) {
            info.setIsCanMove(allSelected);
        }
        adapter.notifyDataSetChanged();
    }

    /***
     * 改变"全选"的Button名称文本
     */
    private void toggleSelectAllText() {
        if (allSelected) {
            allSelected = false;
            selectAllButton.setText("全选");
        } else {
            allSelected = true;
            selectAllButton.setText("取消全选");
        }
    }

    /***
     * 删除已经选中的子分组
     */
    @SuppressLint("HandlerLeak")
    private void deleteSelected() {
        // Gathers the product id of every marked item across all three groups in group order.
        List<Integer> ids = new ArrayList<Integer>();
        // 视频
        for (DownloadInfo info : videoGroup.items) {
            if (info.isCanMove()) {
                ids.add(info.getProductId());
            }
        }
        // 应用
        for (DownloadInfo info : appGroup.items) {
            if (info.isCanMove()) {
                ids.add(info.getProductId());
            }
        }
        // 游戏
        for (DownloadInfo info : gameGroup.items) {
            if (info.isCanMove()) {
                ids.add(info.getProductId());
            }
        }
        // With nothing marked, the user gets a prompt and no thread is started.
        if (ListUtils.isEmpty(ids)) {
            ToastUtil.show(getContext(), R.string.prompt_delete_download);
        } else {
            // This local handler hides the field handler. Only message code 0 from the delete
            // thread starts a rescan; any other code is ignored.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 0) {
                        startLocalScan();
                    }
                }
            };
            FileDeleteThread fth = new FileDeleteThread(context, ids, handler, FileDeleteThread.DeleteType.PRODUCT);
            fth.start();
        }
    }

    private void startLocalScan() {
        // The task gets the field handler rather than the local one, so its messages reload all
        // three groups through refreshList.
        scanTask = new LoadDownloadInfoTask(context, handler, productType, progressBar, false, 0);
        // From Honeycomb on, execute runs AsyncTasks one after another on a single background
        // thread. The thread pool executor is chosen so the scan does not queue behind other
        // tasks; older versions already run execute in parallel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            scanTask.execute();
        } else {
            scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * A header title plus its rows; refreshGroups overwrites both fields in place.
     */
    private static class DownloadGroup {
        String title;
        List<DownloadInfo> items = new ArrayList<DownloadInfo>();
    }

    /***
     * 刷新分组群的数据源
     */
    public void refreshGroups() {
        // Cleared before re-adding so the list always holds exactly the three groups, in fixed
        // order.
        groups.clear();

        // 视频分组
        videoGroup.title = "影视";
        videoGroup.items = DownloadDatabaseManager.getInstance().getDownloadedListByGroup(context, Product.ProductType.VIDEO.getValue());
        if (!ListUtils.isEmpty(videoGroup.items)) {
            // The count is appended only when the group is non-empty. For example, three videos
            // give "影视(3)", and an empty group shows the bare title.
            videoGroup.title = videoGroup.title + "(" + videoGroup.items.size() + ")";
        }
        groups.add(videoGroup);
        // 应用分组
        appGroup.title = "应用";
        appGroup.items = DownloadDatabaseManager.getInstance().getDownloadedList(context, Product.ProductType.APPLICATION.getValue());
        if (!ListUtils.isEmpty(appGroup.items)) {
            appGroup.title = appGroup.title + "(" + appGroup.items.size() + ")";
        }
        groups.add(appGroup);
        // 游戏分组
        gameGroup.title = "游戏";
        gameGroup.items =
                DownloadDatabaseManager.getInstance().getDownloadedList(context, Product.ProductType.GAME.getValue());
        if (!ListUtils.isEmpty(gameGroup.items)) {
            gameGroup.title = gameGroup.title + "(" + gameGroup.items.size() + ")";
        }
        groups.add(gameGroup);

        // The adapter keeps a reference to this same list, so later clears and adds show up on the
        // next notifyDataSetChanged.
        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();
    }

    /***
     * 启用删除和全选
     */

    @Override
    public void enterEditMode() {
        // Before setupView has run, adapter is still null and the call does nothing.
        if (adapter != null) {
            // setEditable already triggers a redraw; the rows then show checkboxes instead of
            // action buttons.
            adapter.setEditable(true);
            doneGroup.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initView() {
        setupView();
    }

    /***
     * 下载分组的适配器
     */
    private class DownloadGroupAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        /**
         * Holds the activity passed in at construction; it is used for inflation and the package
         * lookups.
         */
        private Context context;
        private List<DownloadGroup> groups;
        private LayoutInflater inflater;
        // 是否处于编辑(多选)模式
        private boolean editable;

        public DownloadGroupAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // A group whose item list is null counts as having no children.
            return getGroupInfo(groupPosition).items == null ? 0 : getGroupInfo(groupPosition).items.size();
        }


        @Override
        @SuppressWarnings("deprecation")
        public View getRealChildView(int groupPosition, final int childPosition, boolean b, View convertView,
                ViewGroup parent) {
            View view = null;
            final DownloadInfo info = getChildInfo(groupPosition, childPosition);
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_local_product_list, parent, false);
            } else {
                view = convertView;
            }
            BaseNetworkImageView appImage = (BaseNetworkImageView) ViewFinder.find(view, R.id.imgview_head);
            TextView appName = (TextView) ViewFinder.find(view, R.id.local_product_name);
            TextView appType = (TextView) ViewFinder.find(view, R.id.local_product_tag);
            TextView count = (TextView) ViewFinder.find(view, R.id.count);
            TextView appSize = (TextView) ViewFinder.find(view, R.id.local_product_size);
            TextView downLoadTime = (TextView) ViewFinder.find(view, R.id.local_product_download_time);
            final DownloadLayout install = (DownloadLayout) ViewFinder.find(view, R.id.local_product_go);
            final CheckBox checkBox = (CheckBox) ViewFinder.find(view, R.id.local_product_check);

            // The null check comes after the views are looked up; a row without an item or product
            // returns null instead of a view.
            if (info == null || info.getProduct() == null) {
                return null;
            }

            ImageLoader.getInstance().displayImage(info.getImgUrl(), appImage, R.drawable.icon_square);

            String name = info.getProduct().getProduct_name();
            // 视频
            if (info.getTotalCount() < 2 && info.isMultiple()) {
                name += "第" + info.getNo() + "集";
            }

            appName.setText(name);

            List<Tag> tags = info.getProduct().getTag();
            // Each tag name is followed by a space; with no tags, the text is empty.
            StringBuffer sb = new StringBuffer();

            if (tags != null && tags.size() > 0) {
                for (Tag tag : tags) {
                    sb.append(tag.getTag_name() + " ");
                }
            }

            appType.setText(sb.toString());

            float size = 0;

            // Multi-file entries show the file count and the total size, while single files show
            // their own size. The stored value divided by 1024 is labelled MB, so 2048 displays as
            // "2.00MB".
            if (info.getTotalCount() > 1) {
                count.setVisibility(View.VISIBLE);
                count.setText(getString(R.string.format_file_count, info.getTotalCount()));
                size += Float.valueOf(info.getTotalSize()) / 1024;
            } else {
                count.setVisibility(View.GONE);
                size = Float.valueOf(info.getFileSize()) / 1024;
            }

            DecimalFormat format = new DecimalFormat();
            // "0.00" always gives two decimals and at least one integer digit, so 0.5 shows as
            // "0.50".
            format.applyPattern("0.00");
            appSize.setText(format.format(size) + "MB");
            downLoadTime.setText(info.getTime() + "秒");

            // In edit mode the action button is hidden and a checkbox bound to the item's
            // isCanMove flag is shown.
            if (isEditable()) {
                install.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                // The box shows the stored flag, so marks made through selectAll or earlier taps
                // survive redraws and scrolling.
                checkBox.setChecked(info.isCanMove());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        info.setIsCanMove(isChecked);
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping anywhere on the row toggles the box, in edit mode only. The
                        // explicit set keeps the item in step with the box.
                        if (!isEditable())
                            return;
                        checkBox.toggle();
                        info.setIsCanMove(checkBox.isChecked());
                    }
                });
            } else {
                install.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);

                String productTypeStr = info.getProductType();

                if (productTypeStr.equals(Product.ProductType.APPLICATION.getValue())
                        || productTypeStr.equals(Product.ProductType.GAME.getValue())) {
                    // Package info is read from the downloaded archive at the stored path. When it
                    // comes back null, the action button gets no click listener.
                    final PackageInfo archiveInfo =
                            AppUtil.getAppInfoByPath(context,
                                    info.getPath());

                    if (archiveInfo != null) {
                        final PackageInfo installedInfo =
                                AppUtil.getAppInfoByName(context, archiveInfo.packageName);

                        if (installedInfo == null ||
                                installedInfo.versionCode < archiveInfo.versionCode) {

                            install.setProduct(info.getProduct(), true);
                        } else {
                            install.setProduct(info.getProduct(), true);
                        }
                        install.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The choice is made at click time from versions read at bind
                                // time. If the app is not installed, or is installed with a lower
                                // versionCode than the archive, the file is installed after
                                // checking that it still exists; otherwise the installed app is
                                // opened. For example, installed 3 and archive 5 means install.
                                // The install observer redraws rows on package changes, so these
                                // versions stay current.
                                switch (installedInfo == null || installedInfo.versionCode < archiveInfo.versionCode ? 1 : 0) {
                                    case 1:
                                        File file = new File(info.getPath());

                                        if(!file.exists()){
                                            ToastUtil.show(getContext(),R.string.file_not_found);
                                            return;
                                        }

                                        AppUtil.installApp(file, context);
                                        break;
                                    case 0:
                                        AppUtil.openApp(context, archiveInfo.packageName);
                                        break;
                                }
                            }
                        });
                    }

                } else if (productTypeStr.equals(Product.ProductType.VIDEO.getValue())) {
                    // The row's product object is changed in place: its downloaded count and its
                    // id, which becomes the file id, are set before it is handed to the download
                    // layout.
                    info.getProduct().setFile_downloaded_count(info.getTotalCount());
                    info.getProduct().setProduct_id(info.getFileId());
                    install.setProduct(info.getProduct(),true);
                    install.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen receives info.getProductId(), not the file id just
                            // written into the product, and lists that product's files.
                            DownloadedDetailActivity.start(context,
                                    info.getProductId());
                        }
                    });
                }
            }
            return view;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupInfo(groupPosition);
        }

        /**
         * 返回组对象
         */
        public DownloadGroup getGroupInfo(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            DownloadGroup group = getGroupInfo(groupPosition);
            View view = null;
            if (convertView == null) {
                view = inflater.inflate(R.layout.group_item, parent, false);
            } else {
                view = convertView;
            }
            TextView textTitle = (TextView) ViewFinder.find(view, R.id.textTitle);
            textTitle.setText(group.title);
            return view;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildInfo(groupPosition, childPosition);
        }

        /**
         * 获取Item
         */
        public DownloadInfo getChildInfo(int groupPosition, int childPosition) {
            // The group index selects the group and the child index selects the row; the list view
            // supplies both within the counts reported above.
            return groups.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public void setGroups(List<DownloadGroup> groups) {
            // Stores the reference rather than a copy, so the fragment's later changes to the list
            // reach the adapter.
            this.groups = groups;
        }

        public void setEditable(boolean editable) {
            // Redraws straight away so the rows switch between checkbox and action button.
            this.editable = editable;
            notifyDataSetChanged();
        }

        public boolean isEditable() {
            return editable;
        }
    }

    @Override
    public void exitEditMode() {
        // Leaving edit mode does not clear the isCanMove marks. Re-entering shows the same
        // selection unless the groups were reloaded in between.
        if (adapter != null) {
            adapter.setEditable(false);
            doneGroup.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    protected void refreshList() {
        // refreshGroups already notifies the adapter; the field handler calls this method whenever
        // the scan task sends a message.
        refreshGroups();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done_select_all:
                selectAll();
                break;
            case R.id.btn_done_delete:
                deleteSelected();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver kept from setupView.
        ReceiversManager.unRegisterBroadcast(getActivity(), receiver);
        MelritixApplication.getAppInstallNotifier().deleteObserver(installObserver);
    }
}
