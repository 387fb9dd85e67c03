/*
 * Shows up to nine picture paths in a grid and, while there are fewer than nine, one extra tile at
 * the end that asks for the camera. The adapter keeps its own copy of the paths set by setImages.
 * Every tap goes to the Callback, which opens, removes or asks for permission; the new list comes
 * back through setImages.
 */
package com.garlevel.app.healthmanage.medicalrecords.addedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlevel.app.healthmanage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a record being written, with a tile to add more while fewer than nine: a tap
 * opens a picture full screen, its corner removes it.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

    /**
     * Once this many pictures are held, the add tile is no longer shown.
     */
    private static final int MAX = 9;

    public interface Callback {
        void requestCameraPermission();

        void showFullScreenImages(List<String> paths, int position);

        void removeImage(int position);
    }

    private final Context context;
    private final Callback callback;
    private final List<String> images = new ArrayList<>();

    public PhotoGridAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Copies the paths, so later changes to the caller's list are not seen; null gives an empty
     * grid with only the add tile.
     */
    public void setImages(List<String> paths) {
        images.clear();
        if (paths != null) {
            images.addAll(paths);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example 3 pictures give 4 items, with the add tile at position 3; 9 pictures give 9
        // items and no tile.
        return images.size() < MAX ? images.size() + 1 : images.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.hm_item_medical_record_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Holders are reused, so each branch sets the delete mark's visibility and the click
        // listener again.
        if (position == images.size()) {
            holder.delete.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.hm_bg_chooseimage_default);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.requestCameraPermission();
                }
            });
            return;
        }
        Glide.with(context).load(images.get(position)).placeholder(R.drawable.hm_bg_chooseimage_default).into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it stays right after earlier
                // items were removed.
                callback.removeImage(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy of the list is passed so the viewer cannot change the adapter's data.
                callback.showFullScreenImages(new ArrayList<>(images), holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
