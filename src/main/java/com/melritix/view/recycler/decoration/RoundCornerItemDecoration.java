package com.melritix.view.recycler.decoration;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rounds the corners of a list: clips the RecyclerView, and so its first and last items, to a
 * rounded rectangle of cornerRadius pixels.
 */
public class RoundCornerItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView recyclerView;
    private float cornerRadius;

    public RoundCornerItemDecoration(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        recyclerView.setClipToOutline(true);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        recyclerView.invalidateOutline();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }
}
