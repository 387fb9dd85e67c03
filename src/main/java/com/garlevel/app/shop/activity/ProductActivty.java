/*
 * Shows one shop item fetched by its id, lets the user pick a quantity and passes the item on to
 * order confirmation. initView injects the views, shows a quantity of 1, hides the price block and
 * requests the item. When the reply arrives, loadGoods fills in the text, image, price form and
 * image list. updateStockView and the is_added check then decide which stock and exchange views
 * are visible. goodsDetails stays null until that reply, so the add and exchange branches of
 * onClick check it. An OK result for request code 3 closes this screen and passes OK back.
 */
package com.garlevel.app.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.GoodsDatails;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;
import com.garlevel.app.util.ScoreFormat;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class ProductActivty extends BaseStatisticsActivity implements View.OnClickListener {

    @ViewInject(R.id.count)
    private TextView countText;//购买数量

    @ViewInject(R.id.explain)
    private TextView explainText;//商品说明

    @ViewInject(R.id.synopsis)
    private TextView synopsisText;//兑换说明

    @ViewInject(R.id.money2)
    private TextView priceText;//现价

    @ViewInject(R.id.good_picture)
    private BaseNetworkImageView pictureView;//商品图片

    @ViewInject(R.id.good_name)
    private TextView nameText;//商品标题

    @ViewInject(R.id.goods_note)
    private TextView noteText;//商品备注

    @ViewInject(R.id.product_pice_layout2)
    private LinearLayout priceLayout;

    @ViewInject(R.id.surplus_layout)
    private LinearLayout surplusLayout;

    @ViewInject(R.id.surplus)
    private TextView surplusText;//剩余

    @ViewInject(R.id.restraint_end)
    private ImageView restraintEndImage;//限时结束/抢兑完

    @ViewInject(R.id.i_change_layout)
    private LinearLayout changeLayout;//兑换布局

    @ViewInject(R.id.monad)
    private TextView monadText;//单位

    @ViewInject(R.id.count_layout)
    private LinearLayout countLayout;//购买数量布局

    //标题
    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;

    /**
     * 商品图片列表
     */
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    /**
     * Null until loadGoods gets a successful reply; onClick and updateStockView test it before
     * reading any field.
     */
    private GoodsDatails goodsDetails;

    /**
     * Starts at 1; onClick keeps it between 1 and 99, and for restraint 1 also at or below
     * getNumerical(). It is what reaches OrderConfirmationActivity.
     */
    private int quantity = 1;

    /**
     * 打开商品详情
     * @param context
     * @param id 商品id
     */
    public static void start(Context context, String id) {
        // The id goes under the key "Id", which initView reads back for both the request and the
        // fragment tag.
        IntentManager.startActivity(context, new Intent(context, ProductActivty.class).putExtra("Id", id), 2);
    }

    /**
     * Picks the stock layout from the restraint value, with getRestraint_end() == 1 marking the
     * finished state. Case 1 shows the sold-out image and 0 left, or else the remaining count.
     * Case 2 shows the ended image and the default time string, or else getNumerical() run through
     * ScoreFormat. Case 3 hides the remaining row. Any other value only shows the exchange layout.
     * The status image is set only in the finished branches.
     */
    void updateStockView(int restraint){
        switch (restraint){
            case 1:
                if(goodsDetails != null){
                    if(goodsDetails.getRestraint_end() == 1){//已兑完
                        restraintEndImage.setImageResource(R.drawable.shop_yiduiwan);
                        changeLayout.setVisibility(View.GONE);
                        surplusText.setText("0");
                    }else{
                        changeLayout.setVisibility(View.VISIBLE);
                        surplusText.setText(goodsDetails.getNumerical() + "");

                    }
                    surplusLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if(goodsDetails != null){
                    if(goodsDetails.getRestraint_end() == 1){//已结束
                        restraintEndImage.setImageResource(R.drawable.shop_yijieshu);
                        changeLayout.setVisibility(View.GONE);
                        surplusText.setText(getResources().getString(R.string.shop_default_time));
                    }else{
                        changeLayout.setVisibility(View.VISIBLE);
                        surplusText.setText(ScoreFormat.format(goodsDetails.getNumerical()));
                    }
                    surplusLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if(goodsDetails != null){
                    if(goodsDetails.getRestraint_end() == 1){//已结束
                        restraintEndImage.setImageResource(R.drawable.shop_yijieshu);
                        changeLayout.setVisibility(View.GONE);
                    }else{
                        changeLayout.setVisibility(View.VISIBLE);

                    }
                    surplusText.setText(goodsDetails.getNumerical() + "");
                }
                // Sits outside the null check, so restraint 3 hides the remaining row even when no
                // item is loaded.
                surplusLayout.setVisibility(View.GONE);
                break;
            default:
                changeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 请求接口获取商品详情
     * @param id
     */
    void loadGoods(String id){
        // Every callback below calls hideLoading, so the spinner never outlives the request.
        showLoading();
        // Errors and failures only hide the spinner. goodsDetails stays null and the price block
        // stays hidden, so the exchange button then shows the shop_count_astrict4 toast.
        ApiManager.getInitialize().requestFindGoodsById(id, new JsonListener<GoodsDatails>() {
            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hideLoading();
            }

            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                goodsDetails = (GoodsDatails)obj;
                if(goodsDetails != null){
                    // Categories "4" and "5" hide the quantity row, while quantity itself keeps
                    // whatever value it has.
                    if(goodsDetails.getCategory().equals("4")||goodsDetails.getCategory().equals("5")){//不显示“购买数量”
                        countLayout.setVisibility(View.GONE);
                    }
                    synopsisText.setText(goodsDetails.getExchange_explanation());//兑换说明
                    synopsisText.setAutoLinkMask(Linkify.ALL);
                    synopsisText.setMovementMethod(LinkMovementMethod.getInstance());
                    explainText.setText(goodsDetails.getCommodity_explanation());//商品说明
                    explainText.setAutoLinkMask(Linkify.ALL);
                    explainText.setMovementMethod(LinkMovementMethod.getInstance());
                    nameText.setText(goodsDetails.getName());//商品名字
                    // Hidden in initView; it becomes visible only once an item has loaded.
                    priceLayout.setVisibility(View.VISIBLE);

                    ImageLoader.getInstance().displayImage(goodsDetails.getImg_url(), pictureView, R.drawable.icon_default_rectangle);//商品大图
                    //积分兑换
                    if(goodsDetails.getType().equals("1")){
                        // Type "1" shows the money price and a note built by goods_annotation from
                        // the deductible score and money. Types other than "1" and "2" leave the
                        // price empty, and the exchange button turns them away.
                        priceText.setText(goodsDetails.getMoney());//商品现价
                        monadText.setText(getResources().getString(R.string.shop_units_money));//商品单位
                        noteText.setText(getContext().getString(R.string.goods_annotation,goodsDetails.getDeductible_score(),goodsDetails.getDeductible_money()));
                    }else if(goodsDetails.getType().equals("2")){//纯积分兑换
                        // Type "2" hides the note and shows the score as the price.
                        noteText.setVisibility(View.GONE);
                        monadText.setText(getResources().getString(R.string.shop_pure_integration));//商品单位
                        priceText.setText(goodsDetails.getScore());
                    }
                    // Runs before the is_added check so that a delisted item overrides whatever
                    // the stock layout showed.
                    updateStockView(goodsDetails.getRestraint());
                    //已下架\抢兑完\限时兑换\已结束布局所示内容不一样
                    if(goodsDetails.getIs_added().equals("1")){//已下架
                        // An is_added value of "1" hides both the exchange layout and the
                        // remaining row for any restraint, and shows the delisted image.
                        changeLayout.setVisibility(View.GONE);
                        restraintEndImage.setImageResource(0);
                        restraintEndImage.setImageResource(R.drawable.shop_yixiajia);
                        surplusLayout.setVisibility(View.GONE);
                    }else if(goodsDetails.getIs_added().equals("0")){
                        // For "0", the exchange layout is shown again unless the item is finished.
                        if(goodsDetails.getRestraint_end() != 1 ){
                            changeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Image rows are added only when the server sent a non-empty list.
                    if(!ListUtils.isEmpty(goodsDetails.getImg_list())){
                        recyclerView.addData(R.layout.item_adapt_image_view,goodsDetails.getImg_list());
                        recyclerView.notifyDataChanged();
                    }
                }
            }
        });
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_product;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // Shows the starting quantity of 1 before any data arrives.
        countText.setText(quantity+"");
        // The request goes out first. The price block hidden just below stays hidden until
        // onSuccess reveals it.
        loadGoods(getIntent().getStringExtra("Id"));
        setFragmentTag(getIntent().getStringExtra("Id"));

        priceLayout.setVisibility(View.GONE);

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View leftImg) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View rightImg) {
            }

            @Override
            public void onRight2Clicked(View v, View rightImg2) {
            }
        });

        recyclerView.setLinearLayoutManager(1, false, 0, false);
    }

    @Override
    @OnClick({R.id.subtract, R.id.add, R.id.i_change_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // Add raises the quantity below 99, and for restraint 1 only while getNumerical()
                // is above it. Example: with restraint 1, numerical 3 and quantity 3, the third
                // branch shows shop_count_astrict2. Reaching 99 of any other item, or tapping
                // before the item loads, falls to shop_count_astrict3.
                if(quantity < 99 && goodsDetails != null && goodsDetails.getRestraint() != 1){
                    quantity++;
                    countText.setText(quantity+"");
                }else if(quantity < 99 && goodsDetails != null && goodsDetails.getRestraint() == 1 && goodsDetails.getNumerical() > quantity){
                    quantity++;
                    countText.setText(quantity+"");
                } else if(goodsDetails != null && goodsDetails.getRestraint() == 1 && goodsDetails.getNumerical() <= quantity){
                    ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict2));
                }else{
                    ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict3));
                }
                break;
            case R.id.subtract:
                // Subtract stops at 1 and shows shop_count_astrict1 instead.
                if(quantity > 1){
                    quantity--;
                    countText.setText(quantity+"");
                }else{
                    ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict1));
                }
                break;
            case R.id.i_change_button:
                if(goodsDetails == null){
                    ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict4));
                }else{
                    // Only types "1" and "2" go on to confirmation. A null item or any other type
                    // gets the shop_count_astrict4 toast.
                    if (goodsDetails.getType().equals("1")||goodsDetails.getType().equals("2")){
                        OrderConfirmationActivity.start((Activity) getContext(), quantity, goodsDetails);
                    }else{
                        ToastUtils2.show(getContext(), getResources().getString(R.string.shop_count_astrict4));
                    }
                }
                // The analytics event fires on every exchange tap, whether the order goes ahead or
                // not.
                UmengHelper.reportEventByKey(this, "jfscwydgdj");
                break;
        }
    }

    @Override
    public boolean isNeedLogin() {
        // Item details can be viewed without signing in.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 3 is handled. It closes this screen and passes OK to
        // its own caller.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 3:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
