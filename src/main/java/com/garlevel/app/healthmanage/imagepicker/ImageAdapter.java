/*
 * Shows picked image paths or URLs as square thumbnails in a RecyclerView, followed by one add
 * tile while fewer than maxCount images are held. getItemCount and getItemViewType together decide
 * whether the last cell is that tile. bindImage either loads a thumbnail with Glide or shows the
 * add icon, and clicks reach the OnImageActionListener as an image index or an add request.
 * setImages swaps in a new list and redraws every cell.
 */
package com.garlevel.app.healthmanage.imagepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlevel.app.healthmanage.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> images;
    private int imageSize;
    private OnImageActionListener listener;
    private int maxCount;

    public ImageAdapter(Context context, OnImageActionListener listener, int maxCount) {
        super();
        this.context = context;
        this.images = new ArrayList<>();
        // The same dimension is used for both width and height in createImageHolder, so every cell
        // is square.
        imageSize = this.context.getResources().getDimensionPixelSize(R.dimen.hm_add_image_item_width);
        this.listener = listener;
        this.maxCount = maxCount;
    }

    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(imageSize, imageSize));
        return new ImageViewHolder(imageView);
    }

    public void bindImage(ImageViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == 0) {
            String picUrl = images.get(position);
            // local paths are loaded as file URIs
            if (!picUrl.startsWith("http://") && !picUrl.startsWith("https://")) {
                picUrl = "file://" + picUrl;
            }
            Glide.with(context).load(picUrl).centerCrop().placeholder(R.drawable.hm_bg_chooseimage_default).error(R.drawable.hm_bg_chooseimage_default)
                    .into(holder.imageView);
        } else {
            // Clearing first cancels any Glide load still pending on a recycled view, so a late
            // image cannot replace the add icon.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.hm_icon_add_image);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (viewType == 0) {
                        listener.onImageClick(position);
                    } else {
                        listener.onAddClick();
                    }
                }
            }
        });
    }


    public void setImages(List<String> images) {
        // The list is stored by reference, so the caller's later edits show only after another
        // notify. It must not be null, because getItemCount calls size() on it.
        this.images = images;
        notifyDataSetChanged();
    }

    // one extra item for the add button while below the limit
    @Override
    public int getItemCount() {
        int size = images.size();
        if (size < maxCount)
            return size + 1;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // With maxCount 3 and two images, the count is 3 and position 2 is the add tile. With
        // three images, position 2 equals images.size()-1 and stays an image. An empty list gives
        // a single add tile, because images.size()-1 is -1.
        if (position == getItemCount() - 1 && position != images.size() - 1)
            return 1;
        return 0;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }

        private ImageView imageView;

    }

    public interface OnImageActionListener {

        void onImageClick(int i);

        void onAddClick();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder s, int i) {
        bindImage((ImageViewHolder) s, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

}
