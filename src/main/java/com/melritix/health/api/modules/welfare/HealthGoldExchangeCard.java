/*
 * Describes an exchange-card listing: a description, an H5 page url and a list of ExchangeCard
 * entries. Each entry holds an amount, a prize name, an end time, a limit_money string, a card id
 * and two int flags read against the IS_USED and IS_EXPIRED constants.
 */
package com.melritix.health.api.modules.welfare;

import java.util.List;

public class HealthGoldExchangeCard {

    private String desc;
    private String h5_url;
    /**
     * getCardList returns this list itself, not a copy, and it is null until set.
     */
    private List<ExchangeCard> cardList;

    public List<ExchangeCard> getCardList() {
        return cardList;
    }

    public String getDesc() {
        return desc;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setCardList(List<ExchangeCard> cardList) {
        this.cardList = cardList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    /**
     * ExchangeCard is an inner class, not a static one, so each instance is tied to an enclosing
     * HealthGoldExchangeCard and is created through it, as outer.new ExchangeCard(). Its int
     * constants are allowed only because they are compile-time constants.
     */
    public class ExchangeCard {

        // 未使用
        public static final int IS_USED_NO = 0;
        // 已使用
        public static final int IS_USED_YES = 1;
        // 未过期
        public static final int IS_EXPIRED_NO = 0;
        // 已过期
        public static final int IS_EXPIRED_YES = 1;

        /**
         * exchange_money is a double while limit_money is kept as a String, so comparing the two
         * means parsing the latter first.
         */
        private double exchange_money;
        private String prize_name;
        private String end_time;
        /**
         * is_used and is_expired hold 0 or 1 as the constants above define; nothing here rejects
         * other values.
         */
        private int is_used;
        private String limit_money;
        private int is_expired;
        private int cardId;

        public int getCardId() {
            return cardId;
        }

        public String getEnd_time() {
            return end_time;
        }

        public double getExchange_money() {
            return exchange_money;
        }

        public int getIs_expired() {
            return is_expired;
        }

        public int getIs_used() {
            return is_used;
        }

        public String getLimit_money() {
            return limit_money;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setExchange_money(double exchange_money) {
            this.exchange_money = exchange_money;
        }

        public void setIs_expired(int is_expired) {
            this.is_expired = is_expired;
        }

        public void setIs_used(int is_used) {
            this.is_used = is_used;
        }

        public void setLimit_money(String limit_money) {
            this.limit_money = limit_money;
        }

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }
    }
}
