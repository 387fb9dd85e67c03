/*
 * Lets the user pick discounts and returns them to the calling activity. start puts the
 * DiscountsInfo in the intent. onCreate reads it back, sets up the list, builds the component so
 * the presenter is injected, then asks the presenter to push the list. Item clicks and the Done
 * action go to the presenter, which updates selected and enable flags and calls back showDiscounts
 * or returnSelected.
 */
package com.garlevel.app.pay.selectdiscount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.DiscountImpl;
import com.garlevel.app.pay.bean.DiscountsInfo;
import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectDiscountActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener, SelectDiscountContract.View2 {

    @Inject
    SelectDiscountPresenter presenter;
    private DiscountsInfo discountsInfo;
    private RecyclerView recyclerView;
    private DiscountsAdapter adapter;

    /**
     * context must be an Activity, since it is cast for startActivityForResult; resultCode is used
     * as the request code, so the caller receives that value back in onActivityResult.
     */
    public static void start(Context context, DiscountsInfo discountsInfo, int resultCode) {
        Intent intent = new Intent(context, SelectDiscountActivity.class);
        intent.putExtra("extra_discount_info", discountsInfo);
        ((Activity) context).startActivityForResult(intent, resultCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_activity_select_discount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: discountsInfo must be read before the module is built, and the adapter
        // must exist before showDiscounts calls setNewData on it.
        initData();
        initRecyclerView();

        DaggerSelectDiscountComponent.builder()
                .setModule(new SelectDiscountModule(this, discountsInfo))
                .build()
                .inject(this);
        presenter.showDiscounts();
    }

    private void initData() {
        Intent intent = getIntent();
        // Uses the same key as start; without the extra this is null and the DiscountsInfo factory
        // throws during inject.
        discountsInfo = (DiscountsInfo) intent.getSerializableExtra("extra_discount_info");
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_discounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DiscountsAdapter(R.layout.pay_item_discounts);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // The text-only Done action confirms the selection, which ends the screen through
        // returnSelected.
        actionBar.addTextAction(new ActionBar.AbstractAction(0) {
            @Override
            public String getText() {
                return getString(R.string.done);
            }

            @Override
            public void performAction(View view) {
                presenter.confirmSelection();
            }
        }).setTextColor(getResources().getColor(R.color.hm_text_gray));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiscountImpl discount = (DiscountImpl) adapter.getItem(position);
        // Clicks on disabled items are ignored; an enabled item asks to flip its current selected
        // state, and the presenter may still refuse a select.
        if (discount.isEnable()) {
            presenter.toggleDiscount(discount, !discount.isSelected());
        }
    }

    @Override
    public void showDiscounts(List<DiscountImpl> items) {
        adapter.setNewData(items);
    }

    @Override
    public void returnSelected(ArrayList<DiscountImpl> discounts) {
        Intent intent = new Intent();
        // The whole list, each item with its selected flag, is returned under this key with
        // RESULT_OK.
        intent.putExtra("bundle_selected_discounts", discounts);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }
}
