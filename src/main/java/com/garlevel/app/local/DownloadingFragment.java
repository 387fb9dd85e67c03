/*
 * Shows the download records that are not yet finished in a list, keeps each row in step with
 * download progress events, and lets the user select and delete rows while the host activity is in
 * edit mode. initView loads records with the four status codes -1, 0, 1 and 2 into downloadList
 * and registers this fragment as a DownloadObserver, and onDestroyView unregisters it.
 * downloadList is shared state: the adapter reads it directly, while the delete button and
 * onDownloadChanged change it, each followed by refreshView. Deleting first removes the selected
 * items from the list on the UI thread, then a background thread cancels each task and deletes its
 * database row and file.
 */
package com.garlevel.app.local;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.update.FileSizeFormatter;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.Product;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.session.ViewFinder;
import com.garlevel.app.database.DownloadDatabaseManager;
import com.garlevel.app.download.DownloadEvent;
import com.garlevel.app.download.DownloadEventBus;
import com.garlevel.app.download.DownloadObserver;
import com.garlevel.app.download.DownloadTaskManager;
import com.garlevel.app.download.view.DownloadLayout;
import com.garlevel.app.event.DownloadTipsNotifyEvent;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.garlevel.app.ui.activity.CollectActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as click listener for the select-all and delete buttons, as observer of download progress,
 * and as edit-mode listener for CollectActivity, which it must be hosted in because initView casts
 * the activity.
 */
public class DownloadingFragment extends BaseFragment implements View.OnClickListener, DownloadObserver,
        CollectActivity.EditModeListener {

    @ViewInject(R.id.local_download_listview)
    private ListView listView;
    /**
     * Holds the select-all and delete buttons; enterEditMode shows it and exitEditMode hides it.
     */
    @ViewInject(R.id.btn_done_group)
    private LinearLayout doneGroup;
    @ViewInject(R.id.btn_done_select_all)
    private Button selectAllButton;
    @ViewInject(R.id.btn_done_delete)
    private Button deleteButton;

    // 数据容器
    private ViewContainer viewContainer;
    // 数据集合
    private List<DownloadInfo> downloadList;
    // 内部的ListView适配器
    private DownloadingAdapter adapter;
    // 是否全选标记位
    private boolean checked = false;

    /**
     * Sent with every DownloadTipsNotifyEvent so the receiver can tell which tab the tip belongs
     * to.
     */
    private int tabIndex;

    @Override
    public int getLayoutId() {
        return R.layout.local_fragment_download;
    }

    @Override
    public void initView() {
        // Requires an arguments bundle; if "index_key" is absent, getInt returns 0.
        tabIndex = getArguments().getInt("index_key");
        // Assumes the base fragment's container view is a ViewContainer, which supplies the empty
        // and content states used by refreshView.
        viewContainer = (ViewContainer) getContainerView();
        viewContainer.setEmptyInfo(R.drawable.empty_download, getString(R.string.empty_dl_title),
                getString(R.string.empty_dl_content));

        // The adapter exists before downloadList is loaded, which is why getCount treats a null
        // list as zero rows.
        adapter = new DownloadingAdapter(getActivity());
        listView.setAdapter(adapter);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        ((CollectActivity) getActivity()).addEditListener(this);

        // 下载失败、等待中、下载中、暂停中
        Integer[] mStatus = new Integer[] { -1, 0, 1, 2 };
        // Queries with the status codes in mStatus; the returned list becomes the single copy that
        // the adapter, the buttons and progress events all work on.
        downloadList = DownloadDatabaseManager
                .getInstance()
                .getDownloadList(getActivity(), mStatus, new String[] { "_id" }, new Boolean[] { Boolean.TRUE });
        if (ListUtils.isEmpty(downloadList)) {
            // With no unfinished downloads the empty view is shown and no tip event is posted.
            viewContainer.showEmpty();
        } else {
            EventBusManager.post(new DownloadTipsNotifyEvent(tabIndex,View.VISIBLE));
        }
        // Registered only after downloadList is loaded, so progress events find the list filled
        // in.
        DownloadEventBus.getInstance().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Flips the select-all flag and its label, then copies the flag into every row's
        // isCanMove; with an empty list the label still flips before returning.
        case R.id.btn_done_select_all:
            // 全选功能
            if (checked) {
                checked = false;
                selectAllButton.setText("全选");
            } else {
                checked = true;
                selectAllButton.setText("取消全选");
            }

            if (ListUtils.isEmpty(downloadList))
                return;

            for (DownloadInfo downloadInfo : downloadList)
                downloadInfo.setIsCanMove(checked);// 设置状态
            refreshView();
            break;
        case R.id.btn_done_delete:
            // Selected items are collected here so the background thread can clean them up after
            // they leave downloadList.
            final List<DownloadInfo> deleteList = new ArrayList<>();
            // 清除操作
            Iterator<DownloadInfo> iterator = downloadList.iterator();
            while (iterator.hasNext()) {
                DownloadInfo downloadInfo = iterator.next();
                if (downloadInfo.isCanMove()) {
                    deleteList.add(downloadInfo); // 待删除列表
                    iterator.remove();
                    refreshView();
                }
            }
            // Nothing was selected, so only a prompt is shown and nothing is deleted.
            if (ListUtils.isEmpty(deleteList)) {
                ToastUtil.show(getContext(), R.string.prompt_delete_download);
            } else {
                // Task cancelling, database deletion and file removal run on a new thread instead
                // of the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        for (DownloadInfo delete : deleteList) {
                            // For each selected item the task is cancelled, its database row is
                            // deleted and its file is removed, in that order.
                            DownloadTaskManager.getInstance().cancelDownload(delete.getFileId(), true);
                            // 删除数据库记录
                            DownloadDatabaseManager.getInstance().delete(getActivity(), delete);
                            // 删除文件
                            File downloadedFile = new File(delete.getPath());
                            // The file is deleted only if it exists, since an item may have no
                            // file on disk yet.
                            if (downloadedFile.exists())
                                downloadedFile.delete();
                        }
                        // 列表为空时通知隐藏提示
                        if(ListUtils.isEmpty(downloadList)){
                            // Checked after all deletions; the list was already emptied of the
                            // selected items on the UI thread, so this fires when every row was
                            // deleted.
                            EventBusManager.post(new DownloadTipsNotifyEvent(tabIndex,View.GONE));
                        }
                        // Posted after every delete run, whether or not the list is now empty.
                        EventBusManager.post(new NotifyRefreshEvent());
                    }
                }.start();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Called after every change to downloadList or to edit mode, so the empty view and the rows
     * match the list.
     */
    private void refreshView() {
        if (ListUtils.isEmpty(downloadList)) {
            viewContainer.showEmpty();
        } else {
            viewContainer.showContent();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the fragment's downloadList directly rather than a copy, so every change to the list
     * must be followed by notifyDataSetChanged. Its own checked field means edit mode and hides
     * the fragment's select-all flag inside this class.
     */
    private class DownloadingAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private boolean checked;

        public DownloadingAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public DownloadInfo getDownloadInfo(int position) {
            return downloadList.get(position);
        }

        public void setEditMode(boolean checked) {
            this.checked = checked;
            notifyDataSetChanged();
        }

        public boolean isEditMode() {
            return this.checked;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the adapter can be bound before data loads.
            return ListUtils.isEmpty(downloadList) ? 0 : downloadList.size();
        }

        @Override
        public Object getItem(int position) {
            return getDownloadInfo(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, so ids shift when items are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DownloadInfo info = getDownloadInfo(position);
            // The product type decides both the displayed name and whether the product id is
            // replaced.
            String type = info.getProduct().getProduct_type();

            // Recycled views are reused; their child views are looked up again on every bind.
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.item_download_app, parent, false);

            BaseNetworkImageView imgHead = (BaseNetworkImageView) ViewFinder.find(convertView, R.id.imgview_head);
            TextView tvName = (TextView) ViewFinder.find(convertView, R.id.tv_name);
            TextView statusTV = (TextView) ViewFinder.find(convertView, R.id.status_tv);
            TextView sizeTV = (TextView) ViewFinder.find(convertView, R.id.downloading_item_product_size);
            final ProgressBar progressBar = (ProgressBar) ViewFinder.find(convertView, R.id.downloading_item_product_progress);
            TextView progressTV = (TextView) ViewFinder.find(convertView, R.id.downloading_item_product_progress_text);
            DownloadLayout downloadLayout = (DownloadLayout) ViewFinder.find(convertView, R.id.download_btn);
            final CheckBox checkBox = (CheckBox) ViewFinder.find(convertView, R.id.local_product_check);
            // The checkbox ignores taps, so the row click listener set in edit mode is the only
            // way to toggle it.
            checkBox.setClickable(false);

            ImageLoader.getInstance().displayImage(info.getProduct().getImg_url(), imgHead, R.drawable.icon_square);

            // Multi-episode videos get the episode number appended, for example name "A" with
            // number 3 shows "A 第3集".
            if (type.equals(Product.ProductType.VIDEO.getValue())) {
                tvName.setText(info.isMultiple() ? info.getProduct().getProduct_name() + " 第" + info.getNo() + "集"
                        : info.getProduct().getProduct_name());
            } else {
                tvName.setText(info.getProduct().getProduct_name());
            }
            progressBar.setProgress(info.getProgress());
            progressTV.setText(String.valueOf(info.getProgress()) + "%");

            // Both sizes are multiplied by 1024 before formatting, for example a stored 2048 is
            // passed as 2097152.
            sizeTV.setText(FileSizeFormatter.format(info.getDownloadSize() * 1024F) + " / "
                    + FileSizeFormatter.format(info.getFileSize() * 1024F));

            if (type.equals(Product.ProductType.VIDEO.getValue())) {
                // Replaces the product id with the file id on the shared product object before
                // DownloadLayout receives it, and repeats this on every bind.
                info.getProduct().setProduct_id(info.getFileId());
            }

            downloadLayout.setProduct(info.getProduct(), true);
            // In edit mode the download button is swapped for a checkbox that reflects the item's
            // isCanMove flag.
            if (isEditMode()) {
                downloadLayout.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);

                checkBox.setChecked(info.isCanMove());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A recycled row keeps this listener after edit mode ends because the
                        // other branch does not clear it, so the listener rechecks the mode first.
                        if (!isEditMode())
                            return;
                        // The checkbox is set to the opposite of the stored flag, and that new
                        // state is then written back to the item.
                        checkBox.setChecked(!info.isCanMove());
                        info.setIsCanMove(checkBox.isChecked());
                    }
                });
            } else {
                downloadLayout.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                sizeTV.setVisibility(View.VISIBLE);
                // Maps the status codes to labels: 1 downloading, 2 paused, 0 waiting, 4 finished,
                // -1 failed. The label is set only outside edit mode.
                switch (info.getStatus()) {
                case 1:
                    statusTV.setText("下载中");
                    break;
                case 2:
                    statusTV.setText("暂停中");
                    break;
                case 0:
                    statusTV.setText("等待中");
                    break;
                case 4:
                    statusTV.setText("下载完成");
                    break;
                case -1:
                    statusTV.setText("下载失败");
                    break;
                }
            }

            return convertView;
        }
    }

    @Override
    public void enterEditMode() {
        // A null adapter means initView has not run yet, so the mode change is ignored.
        if (adapter != null) {
            adapter.setEditMode(true);
            doneGroup.setVisibility(View.VISIBLE);
            refreshView();
        }
    }

    @Override
    public void exitEditMode() {
        if (adapter != null) {
            adapter.setEditMode(false);
            doneGroup.setVisibility(View.GONE);
            refreshView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView so no more progress events reach this fragment.
        DownloadEventBus.getInstance().unregister(this);
    }

    @Override
    public void onDownloadChanged(Object object) {
        // Assumes that every object sent through DownloadEventBus to this observer is a
        // DownloadEvent.
        DownloadEvent downloadEvent = (DownloadEvent) object;
        if (ListUtils.isEmpty(downloadList))
            return;

        // Matches rows by file id; only the first matching row is handled because of the break.
        for (DownloadInfo info : downloadList)// 更新下载进度
            if (downloadEvent.getFileInfo().getFile_id() == info.getFileId()) {
                // 4 表示下载完成
                if (downloadEvent.getStatus() == 4) {
                    // Status 4 means finished, so the row leaves this list; the break right after
                    // is needed because continuing the for-each loop after remove would throw
                    // ConcurrentModificationException.
                    downloadList.remove(info);
                    if(ListUtils.isEmpty(downloadList)){
                        EventBusManager.post(new DownloadTipsNotifyEvent(tabIndex,View.GONE));
                    }
                } else {
                    // Other statuses copy the event's sizes, progress and status into the row for
                    // the next redraw.
                    info.setDownloadSize(downloadEvent.getDownloadSize());// 已下载的大小
                    info.setFileSize(downloadEvent.getFileSize());// 文件大小
                    info.setProgress(downloadEvent.getProgress());// 进度
                    info.setStatus(downloadEvent.getStatus());
                }
                refreshView();
                break;
            }
    }
}
