/*
 * Binds one watch-history row: cover image, title with episode number for series, formatted watch
 * progress and a selection checkbox. Edit mode is a static flag shared by all rows, so setIsEdit
 * affects every row as it is next bound. The checked state is read from the hosting
 * MoviesRecordActivity's selected list.
 */
package com.garlevel.app.movies.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.Video;
import com.garlevel.app.R;
import com.garlevel.app.movies.MoviesRecordActivity;
import com.garlevel.app.utils.ProgressFormatter;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

import java.util.List;

public class ItemMovieRecordView extends BaseRecyclerItemView {

    private BaseNetworkImageView imageView;
    private TextView nameView;
    private TextView recordProgressView;
    private CheckBox checkBox;
    private static boolean editMode = false;

    public ItemMovieRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean getEditMode() {
        return editMode;
    }

    public static void setIsEdit(boolean editMode) {
        ItemMovieRecordView.editMode = editMode;
    }

    @Override
    public void initView() {
        checkBox = (CheckBox) findViewById(R.id.check);
        imageView = (BaseNetworkImageView) findViewById(R.id.image_view);
        nameView = (TextView) findViewById(R.id.name);
        recordProgressView = (TextView) findViewById(R.id.record_progress);

        // Not clickable, so the checkbox does not consume taps; its checked state changes only
        // through bindData.
        checkBox.setClickable(false);
    }

    @Override
    public void bindData(Object o) {
        Video video = (Video) o;

        if (editMode) {
            checkBox.setVisibility(VISIBLE);

            if (getContext() instanceof MoviesRecordActivity) {
                List<Video> selectedRecords = ((MoviesRecordActivity)getContext()).getSelectedRecords();

                // contains compares with Video.equals. Outside MoviesRecordActivity the checked
                // state stays as it was last set.
                if (selectedRecords.contains(video)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        } else {
            checkBox.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(video.getImg_url())) {
            ImageLoader.getInstance().displayImage(video.getImg_url(), imageView, R.drawable.movie_record_default_bg);
        } else {
            // With no image URL, the network URL is cleared and the default artwork is shown as
            // the background instead.
            imageView.setImageUrl(null, ImageLoader.getInstance());
            imageView.setBackgroundResource(R.drawable.movie_record_default_bg);
        }
        String name = video.getProduct_name();
        // Only multi-episode titles get the episode appended. Name "Drama" with no 3 and
        // episode_total 20 shows "Drama 3"; with episode_total 1 just the name shows.
        if (video.getEpisode_total() > 1) {
            name = name + " " + video.getNo();
        }
        nameView.setText(name);
        String recordProgress = getContext().getString(R.string.format_watch_record, ProgressFormatter.format(video.getRecordProgress()));
        recordProgressView.setText(recordProgress);
    }
}
