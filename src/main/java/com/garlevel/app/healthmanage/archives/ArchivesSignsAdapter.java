/*
 * Binds SignData rows into a list item. The sign's id picks a local icon, which is shown while the
 * remote image loads and if it fails. The name, value and unit are joined into one line of text,
 * and the status chooses a trend arrow; convert simply forwards each item to bindSign.
 */
package com.garlevel.app.healthmanage.archives;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.HealthManagePageJump;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.SignData;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.List;

public class ArchivesSignsAdapter extends BaseQuickAdapter<SignData, BaseViewHolder> {
    public ArchivesSignsAdapter(int layoutResId, @Nullable List<SignData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignData item) {
        bindSign(helper, item);
    }

    protected void bindSign(BaseViewHolder helper, SignData item) {
        ImageView imageView = helper.getView(R.id.iv_hm_image);

        // Ids that match none of the six HealthManagePageJump entries keep the generic topic
        // picture as their icon.
        int defaultResId = R.drawable.topic_defaultpic;
        if (item.getId() == HealthManagePageJump.ID.HEART_RATE.getId()) {
            defaultResId = R.drawable.hm_icon_heart_rate;
        } else if (item.getId() == HealthManagePageJump.ID.BLOOD_PRESSURE.getId()) {
            defaultResId = R.drawable.hm_icon_blood_pressure;
        } else if (item.getId() == HealthManagePageJump.ID.BLOOD_SUGAR.getId()) {
            defaultResId = R.drawable.hm_icon_blood_sugar;
        } else if (item.getId() == HealthManagePageJump.ID.WEIGHT.getId()) {
            defaultResId = R.drawable.hm_icon_bmi;
        } else if (item.getId() == HealthManagePageJump.ID.SLEEP.getId()) {
            defaultResId = R.drawable.hm_icon_sleep;
        } else if (item.getId() == HealthManagePageJump.ID.TEMPERATURE.getId()) {
            defaultResId = R.drawable.hm_icon_temperature;
        }

        // The same resource serves as placeholder and error image, so a missing or failing imgUrl
        // still shows the sign's own icon.
        ImageLoader.with(mContext)
                .load(item.getImgUrl())
                .error(defaultResId)
                .placeholder(defaultResId)
                .into(imageView);

        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(item.getName())) {
            builder.append(item.getName());
            builder.append(mContext.getString(R.string.hm_signs_symbol));
        }

        // An empty value, or one equal to either of the two none strings, is shown as the first
        // none string with no unit. For example, a heart-rate item with value 72 and unit bpm
        // gives the name, the symbol, then 72bpm.
        if (TextUtils.isEmpty(item.getSignValue()) || item.getSignValue().equals(mContext.getString(R.string.hm_sign_none)) || item.getSignValue().equals(mContext.getString(R.string.hm_sign_none2))) {
            builder.append(mContext.getString(R.string.hm_sign_none));
        } else {
            builder.append(item.getSignValue());
            if (!TextUtils.isEmpty(item.getSignUnit())) {
                builder.append(item.getSignUnit());
            }
        }
        helper.setText(R.id.tv_hm_data, builder);

        // Status 2 shows the rising icon and 3 the falling one; any other status sets resource 0,
        // which clears an icon left over from a recycled row.
        if (item.getSignStatus() == 2) {
            helper.setImageResource(R.id.tv_hm_status, R.drawable.hm_sign_acsent);
        } else if (item.getSignStatus() == 3) {
            helper.setImageResource(R.id.tv_hm_status, R.drawable.hm_sign_drop);
        } else {
            helper.setImageResource(R.id.tv_hm_status, 0);
        }

    }
}
