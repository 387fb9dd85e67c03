/*
 * The footer row that shows the load-more status: bindData takes the status number, and setStatus
 * switches the text, end image and progress bar to match. The child views are looked up in
 * initViews, which the holder constructor runs, so setStatus works only after a holder exists.
 */
package com.melritix.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melritix.view.R;

public class RecyclerLoadMoreView extends CustomRecyclerItemView {

	private Context context;

	private TextView loadMoreText;

	private ImageView endImage;

	private ProgressBar progressBar;

	// 0: 上拉加载更多, 1: 加载中, 2: 全部加载完成
	private int status = 1;

	public RecyclerLoadMoreView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}

	@Override
	public void initViews() {
		loadMoreText = (TextView) findViewById(R.id.load_more_text);
		endImage = (ImageView) findViewById(R.id.iv_load_end);
		progressBar = (ProgressBar) findViewById(R.id.load_more_progress);
	}

	@Override
	public void bindData(Object object) {
		// The bound object must be a non-null Integer; anything else fails this cast or unboxing.
		int status = (int) object;
		setStatus(status);
		Log.d("RecyclerLoadMoreView", "onBindViewHolder: " + status);
	}

	public int getStatus() {
		return this.status;
	}

	public void setLoadViewVisible(int visible) {
		loadMoreText.setVisibility(visible);
	}

	public void setStatus(int status) {
		Log.d("RecyclerLoadMoreView", "setStatus: " + status);
			this.status = status;
			switch (status) {
				case 1:
					loadMoreText.setText(context.getString(R.string.loading));
					endImage.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					break;

				case 2:
					loadMoreText.setText(context.getString(R.string.all_load_done));
					endImage.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					break;

				case 0:
					loadMoreText.setText(context.getString(R.string.pull_up_load));
					endImage.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					break;

				// Other values are stored but leave the views as they were.
				default:
					break;
			}

	}

}
