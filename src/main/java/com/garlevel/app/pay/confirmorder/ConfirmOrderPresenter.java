/*
 * Runs the confirm-order screen for two flows, chosen by PayTypes.isStandardGoods on the
 * pre-order's goods type. For standard goods, the constructor builds a ComputeRequest,
 * computeOrder sends it and stores the ComputeResult, and that result then drives the coupon
 * selector and buildCreateOrderRequest inside createOrder. For other goods, loadDiscounts fetches
 * DiscountsInfo, selectDiscounts recalculates payAmount and couponIds from the user's picks, and
 * createOrder posts the PreOrder itself. Callbacks share payAmount, couponIds, computeRequest and
 * computeResult, so computeOrder must deliver before showDiscountList runs on the standard path.
 * Every request is added to one CompositeSubscription that unsubscribe clears.
 */
package com.garlevel.app.pay.confirmorder;

import android.text.TextUtils;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.bean.Address;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.PayTypes;
import com.garlevel.app.pay.bean.ComputeRequest;
import com.garlevel.app.pay.bean.ComputeResult;
import com.garlevel.app.pay.bean.CreateOrderRequest;
import com.garlevel.app.pay.bean.CreateOrderResponse;
import com.garlevel.app.pay.bean.DiscountImpl;
import com.garlevel.app.pay.bean.DiscountsInfo;
import com.garlevel.app.pay.bean.GoodsSpecification;
import com.garlevel.app.pay.bean.H5OrderSpecification;
import com.garlevel.app.pay.bean.PreOrder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;

/**
 * 确认订单 Presenter
 */
public class ConfirmOrderPresenter implements ConfirmOrderContract.Presenter {

    private ConfirmOrderContract.View2 view;
    private PayRepository payRepository;
    /**
     * Built only for standard goods in the constructor, so it stays null on the discount flow.
     */
    private ComputeRequest computeRequest;
    private PreOrder preOrder;
    /**
     * Supplied by the view and written into the order ext only when the trade type is 100.
     */
    private int addressId;
    private ComputeResult computeResult;
    private DiscountsInfo discountsInfo;
    /**
     * Amount left to pay after discounts; written by loadDiscounts, selectDiscounts and
     * setPayAmount, and a value of exactly zero changes both submitOrder and the post-order
     * navigation.
     */
    private double payAmount;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * User coupon ids of the selected discounts, parsed to Integer and copied onto the PreOrder by
     * createOrder.
     */
    private List<Integer> couponIds;

    @Inject
    public ConfirmOrderPresenter(
            ConfirmOrderContract.View2 view,
            PayRepository payRepository,
            PreOrder preOrder
    ) {
        this.view = view;
        this.payRepository = payRepository;
        this.preOrder = preOrder;
        subscriptions = new rx.subscriptions.CompositeSubscription();
        couponIds = new ArrayList<>();
        // Only standard goods use the compute endpoint, so only they need a compute request
        // prepared up front.
        if (PayTypes.isStandardGoods(preOrder.getGoodsType())) {
            buildComputeRequest();
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes pending requests but leaves the composite usable, so later loads can
        // still add to it.
        subscriptions.clear();
    }

    /**
     * 把主订单项（子类型 100 或 200）从列表中移出，单独设置为订单项
     */
    private void extractOrderItem() {
        // Only the first item with sub type 100 or 200 is taken; e.g. items [A(300), B(100),
        // C(200)] give orderItem B and items [A, C].
        List<ComputeResult.ItemsBean> items = computeResult.getItems();
        int index = -1;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ComputeResult.ItemsBean itemsBean = items.get(i);
            if (100 == itemsBean.getSubType() || 200 == itemsBean.getSubType()) {
                index = i;
                break;
            }
        }
        // With no match, index stays -1 and both orderItem and the list are left unchanged.
        if (index != -1) {
            computeResult.setOrderItem(items.get(index));
            // index is a primitive int, so this removes by position rather than by object
            // equality.
            computeResult.getItems().remove(index);
        }
    }

    private void buildComputeRequest() {
        // hostTradeId is taken from the specification's orderId, the same value that decides
        // whether buildGoodsSpecifications lists the main goods.
        computeRequest = new ComputeRequest();
        H5OrderSpecification specification = preOrder.getSpecification();
        computeRequest.setTradeGroupCardBindType(specification.getTradeGroupCardBindType());
        computeRequest.setUserCardId(specification.getGroupUserCardId());
        computeRequest.setItemDpList(buildGoodsSpecifications());
        computeRequest.setHostTradeId(specification.getOrderId());
        // Goods type 100 leaves the coupon id unset; every other standard type starts at "0" until
        // handleComputeResult replaces it.
        if (100 != preOrder.getGoodsType()) {
            computeRequest.setUserCouponId("0");
        }
    }

    /**
     * Builds the item list freshly from preOrder on every call, so the compute and create-order
     * requests carry the same items.
     */
    private List<GoodsSpecification> buildGoodsSpecifications() {
        List<GoodsSpecification> list = new ArrayList<>();
        String orderId = preOrder.getSpecification().getOrderId();
        // The main goods is listed only when there is no orderId; e.g. empty orderId, empty
        // specificationsId, goodsId "g1", quantity 2 and one add item "s9"×1 give [g1×2, s9×1],
        // while a set orderId gives only [s9×1].
        if (TextUtils.isEmpty(orderId)) {
            GoodsSpecification specification = new GoodsSpecification();
            String skuId;
            if (TextUtils.isEmpty(preOrder.getSpecificationsId())) {
                skuId = preOrder.getGoodsId();
            } else {
                skuId = preOrder.getSpecificationsId();
            }
            specification.setGoodsSkuId(skuId);
            specification.setCount(preOrder.getQuantity());
            list.add(specification);
        }
        List<H5OrderSpecification.AddItem> setAddsList = preOrder.getSpecification().getSetAddsList();
        if (!ListUtils.isEmpty(setAddsList)) {
            int size = setAddsList.size();
            for (int i = 0; i < size; i++) {
                H5OrderSpecification.AddItem item = setAddsList.get(i);
                GoodsSpecification specification = new GoodsSpecification();
                specification.setGoodsSkuId(item.getSkuId());
                specification.setCount(item.getCount());
                list.add(specification);
            }
        }
        return list;
    }

    /**
     * 创建订单参数
     */
    private CreateOrderRequest buildCreateOrderRequest() {
        // With no compute result yet, an empty request with no fields set is returned.
        CreateOrderRequest createOrderRequest = new CreateOrderRequest();
        if (computeResult != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Trade type 100 carries only addressId in ext; other types carry the card binding
                // data, and type 300 also adds the host trade id from the result.
                if (100 == computeResult.getTradeType()) {
                    jsonObject.put("addressId", addressId);
                } else {
                    final H5OrderSpecification specification = preOrder.getSpecification();
                    jsonObject.put("tradeGroupCardBindType", specification.getTradeGroupCardBindType());
                    jsonObject.put("groupUserCardId", specification.getGroupUserCardId());
                    if (300 == computeResult.getTradeType()) {
                        jsonObject.put("hostTradeId", computeResult.getHostTradeInfoBo().getHostTradeId());
                    }
                }
            } catch (JSONException e) {
                // A JSON failure is only printed, and ext is still serialized with whatever keys
                // were put before it.
                e.printStackTrace();
            }
            createOrderRequest.setExt(jsonObject.toString());
            createOrderRequest.setTradeType(computeResult.getTradeType());
            createOrderRequest.setPayAmount(computeResult.getPayAmountStr());
            // The coupon id is sent only when present and not "-1"; handleComputeResult writes
            // "-1" whenever the optimal coupon status is not 1, so such orders go out without a
            // coupon.
            if (!TextUtils.isEmpty(computeRequest.getUserCouponId())
                    && !String.valueOf(-1).equals(computeRequest.getUserCouponId())) {
                createOrderRequest.setUserCouponId(computeRequest.getUserCouponId());
            }
            createOrderRequest.setItemDpList(buildGoodsSpecifications());
        }

        return createOrderRequest;
    }


    public void loadDiscounts() {
        view.setLoadingIndicator(true);
        // Discount flow: the server returns the discounts usable for this goods type and goods
        // JSON.
        Subscription subscription = payRepository.getDiscounts(preOrder.getGoodsType(), preOrder.getGoodsJson())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showContent2();
                    }

                    @Override
                    protected void _onNext(Object obj) {
                        DiscountsInfo discountsInfo = (DiscountsInfo) obj;
                        handleDiscounts(discountsInfo);
                    }

                    protected void handleDiscounts(final DiscountsInfo discountsInfo) {
                        if (discountsInfo == null) {
                            view.showContent2();
                            return;
                        }
                        ConfirmOrderPresenter.this.discountsInfo = discountsInfo;
                        // payAmount starts at the full order money, and checked discounts are
                        // subtracted below.
                        payAmount = discountsInfo.getOrderMoney();
                        // With no discounts, the full order money is shown as payable.
                        if (ListUtils.isEmpty(discountsInfo.getListDiscountsListOutDTO())) {
                            view.showNoUsableDiscounts();
                            view.showDiscountInfo(discountsInfo, payAmount);
                            return;
                        }
                        double amount = 0.0d;
                        // The first discount's unit type is the reference that every later
                        // discount must match to stay enabled.
                        int couponType = discountsInfo.getListDiscountsListOutDTO().get(0).getUnitType();
                        int size = discountsInfo.getListDiscountsListOutDTO().size();
                        for (int i = 0; i < size; i++) {
                            DiscountImpl discount = discountsInfo.getListDiscountsListOutDTO().get(i);
                            // A discount is disabled when it is not first and its unit type is not
                            // 1, when its unit type differs from the first's, or when the
                            // deductions summed so far already reach the order money; e.g. unit
                            // types [2, 2] disable the second, and with order money 100 and
                            // checked type-1 deductions of 60 each, the third is disabled because
                            // amount is 120.
                            if ((i > 0 && discount.getUnitType() != 1) || discount.getUnitType() != couponType || !(amount < discountsInfo.getOrderMoney())) {
                                discount.setEnable(false);
                            } else {
                                discount.setEnable(true);
                            }

                            // Discounts already checked with a positive deduction are preselected,
                            // deducted from payAmount and their coupon ids recorded.
                            if (discount.isChecked() && discount.getDeduction() > 0) {
                                discount.setSelected(true);
                                payAmount -= discount.getDeduction();
                                amount += discount.getDeduction();
                                couponIds.add(Integer.valueOf(discount.getUserCouponId()));
                            }
                        }
                        // showPayAmount receives the total deduction, while showDiscountInfo
                        // receives the remaining payable amount.
                        view.showPayAmount(amount);
                        view.showDiscountInfo(discountsInfo, payAmount);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);

    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    /**
     * 用户选择优惠券
     */
    public void selectDiscounts(ArrayList<DiscountImpl> data) {
        // Relies on discountsInfo set by loadDiscounts; each returned discount is matched by
        // equals against the stored list, and its selected and enabled flags are copied over.
        double couponTotal = 0.0d;
        // Rebuilt from scratch so that deselected coupons drop out.
        couponIds.clear();
        if (data != null) {
            for (DiscountImpl discount : data) {
                int index = discountsInfo.getListDiscountsListOutDTO().indexOf(discount);
                if (index == -1) {
                    continue;
                }
                discountsInfo.getListDiscountsListOutDTO().get(index).setSelected(discount.isSelected());
                discountsInfo.getListDiscountsListOutDTO().get(index).setEnable(discount.isEnable());
                if (discount.isSelected()) {
                    // Unit type 1 counts its residual value and other types count their deduction.
                    couponTotal += discount.getUnitType() != 1 ? discount.getDeduction() : discount.getResidualValue();
                    couponIds.add(Integer.valueOf(discount.getUserCouponId()));
                }
            }
        }

        double totalPrice = discountsInfo.getOrderMoney();
        // The discount total is capped at the order money; e.g. order 100 with 80 residual plus 30
        // deduction gives 110, capped to 100, so payAmount becomes 0.
        couponTotal = Math.min(couponTotal, totalPrice);
        payAmount = totalPrice - couponTotal;
        view.showPayAmount(couponTotal);
        view.showDiscountInfo(discountsInfo, payAmount);
    }

    public void computeOrder() {
        view.setLoadingIndicator(true);
        Subscription subscription = payRepository.getComputeResult(computeRequest)
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }

                    @Override
                    protected void _onNext(Object obj) {
                        ComputeResult computeResult = (ComputeResult) obj;
                        handleComputeResult(computeResult);
                    }

                    protected void handleComputeResult(final ComputeResult computeResult) {
                        ConfirmOrderPresenter.this.computeResult = computeResult;
                        // Must run after the field is assigned, because extractOrderItem reads the
                        // field.
                        extractOrderItem();
                        preOrder.setTradeType(computeResult.getTradeType());
                        // Goods type is overwritten with the server's trade type, which the later
                        // PayTypes checks in showDiscountList and createOrder read.
                        preOrder.setGoodsType(ConfirmOrderPresenter.this.computeResult.getTradeType());
                        // Trade type 100 is the one whose order ext carries addressId, so
                        // addresses are fetched for the user to pick.
                        if (100 == ConfirmOrderPresenter.this.computeResult.getTradeType()) {
                            loadAddresses();
                        }
                        ComputeResult.OptimalBo optimalBo = computeResult.getOptimalBo();
                        // A missing optimal block is replaced by status 3, which showDiscountList
                        // treats as not openable, and the request's coupon id keeps its previous
                        // value.
                        if (optimalBo == null) {
                            optimalBo = new ComputeResult.OptimalBo();
                            optimalBo.setCouponSelectStatus(3);
                            computeResult.setOptimalBo(optimalBo);
                        } else {
                            // Status 1 adopts the server's optimal coupon for the order; any other
                            // status stores "-1".
                            if (1 == optimalBo.getCouponSelectStatus()) {
                                computeRequest.setUserCouponId(optimalBo.getUserCouponId());
                            } else {
                                computeRequest.setUserCouponId(String.valueOf(-1));
                            }
                        }

                        view.showOrderResult(ConfirmOrderPresenter.this.computeResult);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 加载地址列表
     */
    public void loadAddresses() {
        view.setLoadingIndicator(true);
        Subscription subscription = payRepository.getAddressList()
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object obj) {
                        List<Address> addresses = (List<Address>) obj;
                        handleAddresses(addresses);
                    }

                    protected void handleAddresses(List<Address> addressList) {
                        view.onAddressesLoaded(addressList);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }

                    // Errors are handled by overriding onError itself rather than the string
                    // variant, and the view is returned to showing content.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showContent2();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 打开优惠券选择
     */
    public void showDiscountList() {
        // On the standard path computeResult must already be set by computeOrder, since its
        // optimal block is read without a check.
        if (PayTypes.isStandardGoods(preOrder.getGoodsType())) {
            if (3 != computeResult.getOptimalBo().getCouponSelectStatus()) {// 该状态不可打开优惠券列表界面
                view.openCouponSelector(computeRequest);
            }
        } else {
            if (discountsInfo != null && !ListUtils.isEmpty(discountsInfo.getListDiscountsListOutDTO())) {
                view.openDiscountSelector(discountsInfo);
            }
        }
    }

    /**
     * 提交订单到服务器去支付
     */
    public void submitOrder() {
        // An exact zero amount shows a confirmation dialog instead of creating the order at once.
        if (payAmount == 0.0d) {
            view.showConfirmDialog();
        } else {
            createOrder();
        }
    }

    public void createOrder() {
        view.setSubmitEnabled(false);
        view.setLoadingIndicator(true);

        // The discounted amount goes on the PreOrder, which the non-standard endpoint sends as is.
        preOrder.setActualMoney(payAmount);
        // 设置优惠券信息
        if (!ListUtils.isEmpty(couponIds)) {
            // When no coupons are selected, the PreOrder's existing coupon list is left as it was.
            preOrder.setCouponList(couponIds);
        }

        // One subscriber serves both endpoints, so the response handling below applies to either.
        RxSubscriber subscriber = new RxSubscriber() {
            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showCreateOrderError(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.showCreateOrderError(message);
            }


            @Override
            protected void _onError(HttpException ex) {
                super._onError(ex);
            }

            @Override
            protected void _onNext(Object obj) {
                handleOrderResponse((CreateOrderResponse) obj);
            }

            protected void handleOrderResponse(final CreateOrderResponse response) {
                if (response == null) {
                    view.showCreateOrderError(null);
                    return;
                }

                // Standard goods are treated as created whenever a response arrives; other goods
                // need result code 0.
                if (PayTypes.isStandardGoods(preOrder.getGoodsType()) || 0 == response.getResultCode()) {
                    // Goods types 200 and 300 take their detail URL from the reserve URL in the
                    // response.
                    if (200 == preOrder.getGoodsType() || 300 == preOrder.getGoodsType()) {
                        preOrder.setDetailUrl(response.getReserveUrl());
                    }
                    preOrder.setOrderId(response.getOrderId());
                    // Skips payment when nothing is owed locally or when the server explicitly
                    // reports needPay false; a null needPay falls through to payment.
                    if (payAmount == 0.0d || (response.getNeedPay() != null && !response.needPay())) {
                        view.navigateAfterOrder(preOrder);
                    } else {
                        view.goToPay(response.getOrderId());
                    }
                } else {
                    view.showCreateOrderError(response.getResultMsg());
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Submit and the loading indicator are restored only in onCompleted.
                view.setSubmitEnabled(true);
                view.setLoadingIndicator(false);
            }
        };
        Subscription subscription;
        // Standard goods post the computed CreateOrderRequest; other goods post the PreOrder.
        if (PayTypes.isStandardGoods(preOrder.getGoodsType())) {
            subscription = payRepository.createOrder(buildCreateOrderRequest())
                    .subscribe(subscriber);
        } else {
            subscription = payRepository.createPreOrder(preOrder).subscribe(subscriber);
        }
        subscriptions.add(subscription);
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getAddressId() {
        return addressId;
    }

    /**
     * Null until computeOrder delivers a result.
     */
    public ComputeResult getComputeResult() {
        return computeResult;
    }

    /**
     * Null for non-standard goods, since only the constructor builds it.
     */
    public ComputeRequest getComputeRequest() {
        return computeRequest;
    }
}
