package com.garlevel.app.event;

/**
 * @description 商城订单列表改变（支付、取消后各订单页重新加载）
 */
public class ShopMyOrderListEvent {
}
