/*
 * Full-screen image browser. onCreate inflates the layout and injects the title bar, gallery and
 * page counter. setupViews then reads the preview list and the starting index from the intent
 * extras "screenShot" and "index". The gallery is backed by an inner adapter that builds one image
 * view per preview and loads its URL. A selection listener writes "n / total" into the counter
 * whenever the selected image changes, and the title bar's left action closes the activity.
 */
package com.garlevel.app.games;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.ImagePreview;
import com.garlevel.app.R;
import com.garlevel.app.ui.view.ImagePreviewGallery;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {
    
    @ViewInject(R.id.image_preview_activity_title)
    private CommonTitle titleBar;
    @ViewInject(R.id.gallery)
    private ImagePreviewGallery gallery;
    @ViewInject(R.id.tv_pic_num)
    private TextView pageCounter;
    private List<ImagePreview> previews;
    private int currentIndex;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);
		ViewUtils.inject(this);
		setupViews();
	}


	private void setupViews() {
	    // Defaults to 0, the first image, when the caller sent no index.
	    currentIndex = getIntent().getIntExtra("index", 0);
	    previews = (List<ImagePreview>) getIntent().getSerializableExtra("screenShot");
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        // A null preview list becomes an empty list inside the adapter, which leaves the gallery
        // blank.
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(this,previews,0);
    	gallery.setAdapter(adapter);
    	// The starting selection is set after the adapter is attached, so the index refers to an
    	// item the gallery already has.
    	gallery.setSelection(currentIndex);
    	gallery.setOnItemSelectedListener(new PreviewPageListener());
    	
		titleBar.setTitleText("图片预览");
		titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {

			@Override
			public void onRightClicked(View v, View sv) {}

			@Override
			public void onRight2Clicked(View v, View sv) {}

			@Override
			public void onLeftClicked(View v, View sv) {
				finish();
			}
		});
	}

	/**
	 * Adapts the preview list to the gallery with one image view per item; its own previews field
	 * hides the activity's field of the same name.
	 */
	public class ImagePreviewAdapter extends BaseAdapter {
    	
    	/**
    	 * Starts empty so that getCount returns 0 instead of failing when the constructor receives
    	 * null.
    	 */
    	private List<ImagePreview> previews = new ArrayList<ImagePreview>();
        private LayoutInflater inflater;
        private int mode;
    	
        public ImagePreviewAdapter(Context context, List<ImagePreview> previews, int mode) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (previews != null) {
            	this.previews = previews;
            }
            
            this.mode = mode;
        }

        public ImagePreview getPreview(int position) {
        	
        	// Positions come from the gallery, which asks only for indexes from 0 to getCount() -
        	// 1.
        	return previews.get(position);
        }

        @Override
        public int getCount() {
            return previews.size();
        }

        @Override
        public Object getItem(int position) {
            return getPreview(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	View view;
            ViewHolder holder;
            // The image view is created in code and is itself the row view. Its holder is stored
            // in the tag so a recycled view hands back the same image reference without another
            // lookup.
            if (convertView == null) {
            	holder = new ViewHolder();
                view = new BaseNetworkImageView(inflater.getContext());
                holder.image = (BaseNetworkImageView) view;
                view.setTag(holder);
            } else {
            	view = convertView;
            	holder = (ViewHolder) view.getTag();
            }
            
            // Layout params and scale type are applied on every bind, so new and recycled views
            // look the same. FIT_CENTER shows the whole image inside the full-size cell.
            holder.image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            
            final ImagePreview preview = getPreview(position);
            // No load is started for a null preview or an empty URL.
            if (preview != null && !TextUtils.isEmpty(preview.getImg_url())) {
            	ImageLoader.getInstance().displayImage(preview.getImg_url(), holder.image, 0);
            }
            
            return view;
        }

        private class ViewHolder {
        	private BaseNetworkImageView image;
        }
        
    }
	
	private class PreviewPageListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Turns the zero-based position into a one-based page number; the modulo keeps it
			// within the list size. For example, position 7 with 5 images gives 7 % 5 + 1 = 3,
			// shown as "3 / 5", and an empty list shows "0 / 0".
			int p = previews.size() == 0 ? 0 : (position % previews.size()) + 1;
			pageCounter.setText(p + " / " + previews.size());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
		
	}

}
