/*
 * Adapter that shows each image path string as a thumbnail. The list framework calls convert once
 * per bound row, which hands the path and the row's holder to loadImage.
 */
package com.garlevel.app.healthmanage.medicalrecords.detail;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;

public class MedicalRecordImageAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
    /**
     * Kept so Glide requests are tied to the owning context.
     */
    private Context context;
    public MedicalRecordImageAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * One drawable serves as both the loading placeholder and the failure image, and dontAnimate
     * turns off Glide's fade-in, so thumbnails appear without transition.
     */
    protected void loadImage(BaseViewHolder helper, String path){
        Glide.with(context)
                .load(path)
                .dontAnimate()
                .placeholder(R.drawable.hm_bg_chooseimage_default)
                .error(R.drawable.hm_bg_chooseimage_default)
                .into((ImageView) helper.getView(R.id.iv_image));
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        loadImage(helper, item);
    }
}
