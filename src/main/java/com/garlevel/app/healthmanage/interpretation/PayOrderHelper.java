package com.garlevel.app.healthmanage.interpretation;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.garlevel.app.pay.bean.PreOrder;
import com.garlevel.app.pay.confirmorder.ConfirmOrderActivity;

/**
 * Pays an interpretation order: opens the confirm-order screen for the pre-order through a headless
 * fragment and runs the callback once that screen reports a finished payment (RESULT_OK).
 */
public class PayOrderHelper {

    private static final int REQUEST_PAY_ORDER = 69;

    private final FragmentActivity activity;
    private final PreOrder preOrder;

    public PayOrderHelper(FragmentActivity activity, PreOrder preOrder) {
        this.activity = activity;
        this.preOrder = preOrder;
        // The confirm screen asks for the price and coupons by the goods JSON; the interpretation
        // list's pre-order carries none, so it names the interpretation by the pre-order's own fields.
        if (preOrder.getGoodsJson() == null) {
            preOrder.setGoodsJson(JSON.toJSONString(preOrder));
        }
    }

    public void start(Runnable onPaid) {
        ResultFragment fragment = new ResultFragment();
        fragment.onPaid = onPaid;
        fragment.preOrder = preOrder;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PayOrderHelper").commitNow();
    }

    public static class ResultFragment extends Fragment {
        Runnable onPaid;
        PreOrder preOrder;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (preOrder == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
            intent.putExtra("extra_pre_order", preOrder);
            startActivityForResult(intent, REQUEST_PAY_ORDER);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode == REQUEST_PAY_ORDER && resultCode == Activity.RESULT_OK && onPaid != null) {
                onPaid.run();
            }
        }
    }
}
