package com.garlevel.app.pay;

public class PayTypes {

    // goods types 8, 10, 11, 12 and 13 are paid through the order pre-pay API instead of the trade API
    public static boolean isStandardGoods(int goodsType) {
        // Any other value, including 0 or a negative number, counts as standard goods.
        return 8 != goodsType &&
                10 != goodsType &&
                11 != goodsType &&
                12 != goodsType &&
                13 != goodsType;
    }

}
