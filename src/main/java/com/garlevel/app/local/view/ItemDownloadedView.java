/*
 * Fills one recycler row for a finished download with its thumbnail, name with episode number,
 * tags, file count, size in MB, time and an open button. initView resolves the child views, and
 * bindData, which needs them, fills them from a DownloadInfo.
 */
package com.garlevel.app.local.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.Tag;
import com.garlevel.app.R;
import com.garlevel.app.download.view.DownloadLayout;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

import java.text.DecimalFormat;
import java.util.List;

public class ItemDownloadedView extends BaseRecyclerItemView {
    private BaseNetworkImageView imageView;
    private TextView nameView;
    private TextView tagView;
    private TextView countView;
    private TextView sizeView;
    private TextView downloadTimeView;

    private DownloadLayout openLayout;

    public ItemDownloadedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (BaseNetworkImageView) findViewById(R.id.image);
        nameView = (TextView) findViewById(R.id.name);
        tagView = (TextView) findViewById(R.id.tag);
        countView = (TextView) findViewById(R.id.count);
        sizeView = (TextView) findViewById(R.id.size);
        downloadTimeView = (TextView) findViewById(R.id.download_time);
        openLayout = (DownloadLayout) findViewById(R.id.open);
    }

    @Override
    public void bindData(Object object) {
        DownloadInfo downloadInfo = (DownloadInfo) object;

        ImageLoader.getInstance().displayImage(downloadInfo.getImgUrl(), imageView, R.drawable.icon_square);
        // Always appends the episode number, for example "A" with number 2 shows "A 第2集".
        nameView.setText(downloadInfo.getProduct().getProduct_name() + " 第" + downloadInfo.getNo() + "集");
        String tagName = "";
        List<Tag> tagList = downloadInfo.getProduct().getTag();
        // Tags are joined with a trailing space after each one, so tags "x" and "y" give "x y "; a
        // null or empty list leaves the text empty.
        if(tagList!=null && tagList.size()>0){
            for (Tag tag : tagList) {
                tagName = tagName + tag.getTag_name() + " ";
            };
        }
        tagView.setText(tagName);
        int totalCount = downloadInfo.getTotalCount();
        float totalSize = 0;
        // With more than one file the count is shown and the total size is used; otherwise the
        // count is hidden and the single file size is used.
        if (totalCount > 1) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(getContext().getString(R.string.format_file_count, totalCount));
            // The value is divided by 1024 before display, for example 5120 becomes 5.0.
            totalSize += Float.valueOf(downloadInfo.getTotalSize()) / 1024;
        } else {
            countView.setVisibility(View.GONE);
            totalSize = Float.valueOf(downloadInfo.getFileSize()) / 1024;
        }
        DecimalFormat df = new DecimalFormat();
        // Always two decimal places, so 5.0 is shown as "5.00MB".
        df.applyPattern("0.00");
        sizeView.setText(df.format(totalSize) + "MB");
        downloadTimeView.setText(downloadInfo.getTime()+"秒");

        // The product is given the file id and the file count before the open button receives it.
        downloadInfo.getProduct().setProduct_id(downloadInfo.getFileId());
        downloadInfo.getProduct().setFile_downloaded_count(downloadInfo.getTotalCount());
        openLayout.setProduct(downloadInfo.getProduct(), true);
    }
}
