/*
 * Keeps the discount selection consistent with the order amount. selectedDiscounts mirrors the
 * items whose selected flag is set and is seeded from DiscountsInfo in the constructor.
 * toggleDiscount adds or removes one item. Then updateEnabled or recomputeEnabled rewrites every
 * item's enable flag, and pushDiscounts sends the same list objects to the view. Type-1 discounts
 * can be combined until their deductions reach the order money; a selected discount of any other
 * type excludes all others.
 */
package com.garlevel.app.pay.selectdiscount;

import com.garlevel.app.pay.bean.DiscountImpl;
import com.garlevel.app.pay.bean.DiscountsInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class SelectDiscountPresenter implements SelectDiscountContract.Presenter {

    private SelectDiscountContract.View2 view;

    private DiscountsInfo discountsInfo;

    private HashSet<DiscountImpl> selectedDiscounts;

    @Inject
    public SelectDiscountPresenter(SelectDiscountContract.View2 view, DiscountsInfo discountsInfo) {
        this.view = view;
        this.discountsInfo = discountsInfo;
        selectedDiscounts = new HashSet<>();
        collectSelected();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    public void showDiscounts() {
        pushDiscounts();
    }

    /**
     * A select is refused when the total already meets the order money or an exclusive item is
     * selected, and a refusal changes nothing and skips the refresh. The limit is checked before
     * adding, so the total can pass it: with order money 100 and 90 already selected, a 30 type-1
     * discount still goes in, making 120, and after that unselected type-1 items are disabled.
     */
    public void toggleDiscount(DiscountImpl discount, boolean newState) {
        boolean changed = false;
        if (newState) {
            DiscountSummary summary = computeSummary();
            if (!summary.isOverLimit() && !isExclusiveSelected()) {
                discount.setSelected(true);
                selectedDiscounts.add(discount);
                updateEnabled(discount);
                changed = true;
            }
        } else {
            if (selectedDiscounts.contains(discount)) {
                discount.setSelected(false);
                selectedDiscounts.remove(discount);
                changed = true;
                recomputeEnabled();
            }
        }
        if (changed) {
            pushDiscounts();
        }
    }

    /**
     * An empty set re-enables everything. Otherwise type-1 items are enabled only if selected or
     * while the total is under the limit, and other types are disabled. An exclusive set holds one
     * item, so removing it empties the set. Example: order 100 with 30 and 80 selected;
     * deselecting 80 leaves 30, under the limit, so type-1 items are enabled again.
     */
    private void recomputeEnabled() {
        if (selectedDiscounts.isEmpty()) {
            for (DiscountImpl discount : discountsInfo.getListDiscountsListOutDTO()) {
                discount.setEnable(true);
            }
        } else if (!isExclusiveSelected()) {
            boolean overLimit = computeSummary().isOverLimit();
            for (DiscountImpl discount : discountsInfo.getListDiscountsListOutDTO()) {
                boolean enable = false;
                if (discount.getUnitType() == 1) {
                    enable = discount.isSelected() || !overLimit;
                }
                discount.setEnable(enable);
            }
        }
    }

    /**
     * Returns the full list rather than only the chosen items; each item's selected flag marks the
     * choice.
     */
    public void confirmSelection() {
        view.returnSelected(discountsInfo.getListDiscountsListOutDTO());
    }

    private void collectSelected() {
        for (DiscountImpl discount : discountsInfo.getListDiscountsListOutDTO()) {
            if (discount.isSelected()) {
                selectedDiscounts.add(discount);
            }
        }
    }

    /**
     * overLimit becomes true once the summed deductions reach or exceed the order money, e.g. 60 +
     * 40 against an order of 100.
     */
    private DiscountSummary computeSummary() {
        double totalDeduction = 0.0d;
        for (DiscountImpl selected : selectedDiscounts) {
            totalDeduction += selected.getDeduction();
        }
        return new DiscountSummary(totalDeduction >= discountsInfo.getOrderMoney(), totalDeduction);
    }

    private void pushDiscounts() {
        view.showDiscounts((List) discountsInfo.getListDiscountsListOutDTO());
    }

    /**
     * With an exclusive selection only the initiator stays enabled. Otherwise selected items stay
     * enabled, unselected type-1 items stay enabled only below the limit, and other types are
     * disabled. Anything disabled is also deselected and removed from the set.
     */
    private void updateEnabled(DiscountImpl initiator) {
        DiscountSummary summary = computeSummary();
        boolean exclusive = isExclusiveSelected();
        for (DiscountImpl discount : discountsInfo.getListDiscountsListOutDTO()) {
            boolean enable = true;
            if (exclusive) { // 只允许选择一项
                enable = initiator.equals(discount);
            } else {
                if (!discount.isSelected()) {
                    if (discount.getUnitType() == 1) {
                        enable = initiator.equals(discount) || !summary.isOverLimit();
                    } else {
                        enable = false;
                    }
                }
            }
            discount.setEnable(enable);
            if (!enable) {
                discount.setSelected(false);
                selectedDiscounts.remove(discount);
            }
        }
    }

    /**
     * One arbitrary element of the HashSet decides the result. After selections made through
     * toggleDiscount, the set holds either only type-1 items or one item of another type. This
     * holds because non-type-1 items are disabled once anything is selected, and the activity
     * toggles only enabled items.
     */
    private boolean isExclusiveSelected() {
        if (selectedDiscounts.isEmpty()) {
            return false;
        } else {
            Iterator<DiscountImpl> iterator = selectedDiscounts.iterator();
            if (iterator.hasNext()) {
                DiscountImpl first = iterator.next();
                return first.getUnitType() != 1;
            } else {
                return false;
            }
        }
    }

    private class DiscountSummary {
        private boolean overLimit;
        private double totalDeduction;

        public DiscountSummary(boolean overLimit, double totalDeduction) {
            this.overLimit = overLimit;
            this.totalDeduction = totalDeduction;
        }

        public boolean isOverLimit() {
            return overLimit;
        }
    }
}
