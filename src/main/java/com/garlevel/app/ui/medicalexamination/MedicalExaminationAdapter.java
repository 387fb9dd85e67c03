/*
 * Binds navigation rows of a multi-type list: each NavigationItem's item type picks one of two row
 * layouts, and bindItem fills that layout's images and labels from the item's left, middle and
 * right Navigation entries. Type 1 rows show a large image beside a captioned image, and type 2
 * rows show up to three captioned images. The image views in both layouts are registered as child
 * click targets, so taps reach whatever item-child click listener is set on the adapter rather
 * than being handled here.
 */
package com.garlevel.app.ui.medicalexamination;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.health.api.bean.Navigation;
import com.melritix.health.api.bean.NavigationItem;
import com.garlevel.app.R;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.util.List;

public class MedicalExaminationAdapter extends BaseMultiItemQuickAdapter<NavigationItem, BaseViewHolder> {

    /**
     * Maps item type 1 to the banner layout and type 2 to the three-slot layout; an item whose
     * type is neither has no layout registered here.
     */
    public MedicalExaminationAdapter(List<NavigationItem> data) {
        super(data);
        addItemType(1, R.layout.item_medical_examination_feature_banner);
        addItemType(2, R.layout.item_medical_examination_feature);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigationItem item) {
        bindItem(helper, item);
    }

    /**
     * Any item type other than 1 or 2 falls to the default branch and leaves the row's views
     * untouched.
     */
    protected void bindItem(BaseViewHolder helper, NavigationItem item) {
        switch (item.getItemType()) {
            case 1: {
                ImageView banner = helper.getView(R.id.banner);
                ImageView image = helper.getView(R.id.image);
                TextView text = helper.getView(R.id.text);
                // The left entry supplies only the banner image, while the right entry supplies
                // both the side image and its caption; both are dereferenced without a check, so
                // type 1 items need both set.
                ImageLoader.with(mContext)
                        .load(item.getNavigationLeft().getImgUrl())
                        .into(banner);
                ImageLoader.with(mContext)
                        .load(item.getNavigationRight().getImgUrl())
                        .into(image);
                text.setText(item.getNavigationRight().getName());
                helper.addOnClickListener(R.id.banner);
                helper.addOnClickListener(R.id.image);
            }
            break;
            case 2: {
                Navigation left = item.getNavigationLeft();
                Navigation middle = item.getNavigationMiddle();
                Navigation right = item.getNavigationRight();
                ImageView imageLeft = helper.getView(R.id.image_left);
                ImageView imageMiddle = helper.getView(R.id.image_middle);
                ImageView imageRight = helper.getView(R.id.image_right);
                TextView textLeft = helper.getView(R.id.text_left);
                TextView textMiddle = helper.getView(R.id.text_middle);
                TextView textRight = helper.getView(R.id.text_right);
                ImageLoader.with(mContext)
                        .load(left.getImgUrl())
                        .into(imageLeft);
                // Unlike the middle and right slots, the left entry is used without a null check,
                // so every type 2 item needs one.
                textLeft.setText(left.getName());
                // The middle and right slots may be null. In that case their views are cleared so a
                // recycled row shows nothing there.
                if (middle != null) {
                    ImageLoader.with(mContext)
                            .load(middle.getImgUrl())
                            .into(imageMiddle);
                    textMiddle.setText(middle.getName());
                } else {
                    imageMiddle.setImageDrawable(null);
                    textMiddle.setText("");
                }
                if (right != null) {
                    ImageLoader.with(mContext)
                            .load(right.getImgUrl())
                            .into(imageRight);
                    textRight.setText(right.getName());
                } else {
                    imageRight.setImageDrawable(null);
                    textRight.setText("");
                }
                // Listeners are added even for cleared slots, so a tap on an empty middle or right
                // image still reaches the adapter's child click listener.
                helper.addOnClickListener(R.id.image_left);
                helper.addOnClickListener(R.id.image_middle);
                helper.addOnClickListener(R.id.image_right);
            }
            break;
            default:
                break;
        }
    }
}
