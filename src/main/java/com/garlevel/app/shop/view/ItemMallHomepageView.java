/*
 * Displays one goods entry in a recycler list: image, name, price or score, a note and up to two
 * badges. initView fills the annotated fields with xUtils, and bindItem expects a RecyclerItem
 * whose data is a Goods. Type "1" shows money with a note built from the deductible score and
 * money, type "2" shows the score with an empty note; any other type leaves those three texts as
 * an earlier bind set them. showRestraint then sets the badges, and the product image is loaded by
 * URL.
 */
package com.garlevel.app.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.shop.bean.Goods;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemMallHomepageView extends CustomRecyclerItemView {

    @ViewInject(R.id.product_image)
    private BaseNetworkImageView productImage;

    @ViewInject(R.id.product_name)
    private TextView nameText;

    @ViewInject(R.id.monad)
    private TextView unitText;

    @ViewInject(R.id.money2)
    private TextView moneyText;

    @ViewInject(R.id.product_note)
    private TextView noteText;

    @ViewInject(R.id.restraint_image)
    private ImageView restraintImage;

    @ViewInject(R.id.product_pice_layout2)
    private LinearLayout priceLayout;

    @ViewInject(R.id.restraint_end_image)
    private ImageView restraintEndImage;


    public ItemMallHomepageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void initView() {
        // Sets the @ViewInject fields from this view's children; bindItem and showRestraint use
        // them, so this must have run first.
        ViewUtils.inject(this);
    }

    /**
     * Restraint values 1, 2 and 3 each choose a badge. Any other value, or a restraint_end other
     * than 1, leaves the matching image empty.
     */
    void showRestraint(Goods goods) {
        // Both badges are cleared first so a reused view shows none from the previous goods; a
        // null goods leaves both empty.
        restraintImage.setImageDrawable(null);
        restraintEndImage.setImageDrawable(null);
        if (goods != null) {
            switch (goods.getRestraint()) {
                case 1:
                    restraintImage.setImageResource(R.drawable.shop_xianliang);
                    if (goods.getRestraint_end() == 1) {
                        restraintEndImage.setImageResource(R.drawable.shop_yiduiwan);
                    }
                    break;

                case 2:
                    restraintImage.setImageResource(R.drawable.shop_xianshi);
                    // Values 2 and 3 share the same end badge; only 1 uses a different one.
                    if (goods.getRestraint_end() == 1) {
                        restraintEndImage.setImageResource(R.drawable.shop_yijieshu);
                    }
                    break;

                case 3:
                    restraintImage.setImageResource(R.drawable.shop_jieri);
                    if (goods.getRestraint_end() == 1) {
                        restraintEndImage.setImageResource(R.drawable.shop_yijieshu);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override public void bindItem(Object model) {
        // Throws ClassCastException unless model is a RecyclerItem holding a Goods.
        Goods bean = (Goods) ((RecyclerItem) model).getData();
        priceLayout.setVisibility(View.VISIBLE);
        if (bean.getType().equals("1")) {
            unitText.setText(getContext().getResources().getString(R.string.shop_units_money));
            moneyText.setText(bean.getMoney());

            // goods_annotation is formatted with the deductible score first, then the deductible
            // money.
            noteText.setText(getContext()
                    .getString(R.string.goods_annotation, bean.getDeductible_score(),
                            bean.getDeductible_money()));
        } else if (bean.getType().equals("2")) {
            unitText.setText(getContext().getResources().getString(R.string.shop_pure_integration));
            moneyText.setText(bean.getScore());
            noteText.setText("");
        }
        nameText.setText(bean.getName());
        showRestraint(bean);
        ImageLoader.getInstance().displayImage(bean.getSmall_img_url(), productImage,
                R.drawable.icon_default_rectangle);
    }
}
