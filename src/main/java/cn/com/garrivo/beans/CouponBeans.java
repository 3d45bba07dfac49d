/*
 * Holds a server reply listing coupons, on top of the code and message from BaseJsonBeans. Each
 * Coupon pairs a type with a discount whose meaning depends on that type. It also holds a minimum
 * spend and a validity window kept as date strings. Nothing here computes a price; the fields only
 * carry what the server sends.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

/**
 * getData is declared here because Protocol.parseObject looks it up with getDeclaredMethod.
 */
public class CouponBeans extends BaseJsonBeans {
    /**
     * Stays null unless set.
     */
    private List<Coupon> data;

    public List<Coupon> getData() {
        return data;
    }

    public void setData(List<Coupon> data) {
        this.data = data;
    }

    public static class Coupon implements Serializable {
        private String coupon_id;
        private String name;
        /**
         * "P" is a percentage coupon; any other type is a fixed amount.
         */
        private String type;
        /**
         * The factor for type "P", otherwise the amount taken off.
         */
        private double discount;
        /**
         * Minimum spend for the coupon.
         */
        private double total;
        /**
         * The start and end of validity stay as the strings the server sends; nothing here parses
         * or compares them.
         */
        private String date_start;
        private String date_end;
        /**
         * Kept as a raw string.
         */
        private String category;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Compare with "P" to choose between the percentage and fixed-amount readings of
         * getDiscount.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Read it together with getType: the same number is a factor for "P" and an amount taken
         * off for any other type.
         */
        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        /**
         * A double, like discount, so it can hold fractional values.
         */
        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public String getDate_start() {
            return date_start;
        }

        public void setDate_start(String date_start) {
            this.date_start = date_start;
        }

        public String getDate_end() {
            return date_end;
        }

        public void setDate_end(String date_end) {
            this.date_end = date_end;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
