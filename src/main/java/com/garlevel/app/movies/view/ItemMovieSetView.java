/*
 * Binds one episode button on the movie detail screen: its number, download state, speed mark and
 * whether it was played. Everything beyond the number is set only when hosted by
 * MoviesDetailActivity, which supplies download-selection mode, the chosen URLs and the played
 * list. Download state comes from DownloadDatabaseManager, keyed by file id.
 */
package com.garlevel.app.movies.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.DownloadUrl;
import com.garlevel.app.R;
import com.garlevel.app.database.DownloadDatabaseManager;
import com.garlevel.app.movies.MoviesDetailActivity;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

import java.util.List;

public class ItemMovieSetView extends BaseRecyclerItemView {

    private Context context;
    TextView numberView;
    ImageView downloadingIcon;
    ImageView speedIcon;
    ImageView playStatusIcon;
    ImageView selectedIcon;

    public ItemMovieSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void initView() {
        numberView = (TextView) findViewById(R.id.set);
        downloadingIcon = (ImageView) findViewById(R.id.downloading_icon);
        playStatusIcon = (ImageView) findViewById(R.id.play_status);
        selectedIcon = (ImageView) findViewById(R.id.selected_status);
        speedIcon = (ImageView) findViewById(R.id.is_speed);
    }

    @Override
    public void bindData(Object o) {
        DownloadUrl url = (DownloadUrl) o;
        numberView.setText(String.valueOf(url.getNo()));
        if (context instanceof MoviesDetailActivity) {
            MoviesDetailActivity activity = (MoviesDetailActivity) context;
            // Both icons are reset first because rows are reused; the later branches only turn
            // them on.
            downloadingIcon.setVisibility(GONE);
            selectedIcon.setBackgroundColor(Color.TRANSPARENT);
            DownloadInfo info = DownloadDatabaseManager.getInstance().getDownloadById(context, url.getFile_id());
            // status 4: download finished
            if (info != null && info.getStatus() == 4) {
                numberView.setBackgroundResource(R.drawable.movie_set_downloaded_button_bg);
            } else {
                numberView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Precedence is finished download, then any existing download record, then
                // selection while the activity is in download mode. Example: a record with a
                // status other than 4 shows the downloading icon and never the selected mark.
                if (DownloadDatabaseManager.getInstance().isExsit(context, url.getFile_id())) {
                    downloadingIcon.setVisibility(VISIBLE);
                } else if (activity.isDownloadStarted()) {
                    List<DownloadUrl> downloadUrls = activity.getDownloadUrls();
                    if (downloadUrls.contains(url)) {
                        selectedIcon.setBackgroundResource(R.drawable.icon_download_edit_selected);
                    }
                }
            }

            if (url.isSpeed()) {
                speedIcon.setVisibility(VISIBLE);
            } else {
                speedIcon.setVisibility(GONE);
            }

            boolean played = false;
            // An episode counts as played if any played URL matches its local download path (when
            // a record exists) or its remote file URL. Both are checked for each entry.
            List<String> playUrls = activity.getPlayUrls(true);
            for (String url1 : playUrls) {
                if (info != null && url1.equals(info.getPath())) {
                    played = true;
                    break;
                } else if (url1.equals(url.getFile_url())) {
                    played = true;
                    break;
                }
            }

            // Gray text marks played episodes and black marks unplayed ones.
            if (played) {
                numberView.setTextColor(getResources().getColorStateList(R.color.movie_set_button_gray_font_style));
            } else {
                numberView.setTextColor(getResources().getColorStateList(R.color.movie_set_button_black_font_style));
            }
        }
    }
}
