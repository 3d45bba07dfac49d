/*
 * Holds the reply to confirming an order. Its data carries only the new order_id.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;

/**
 * getData is declared here because Protocol.parseObject looks it up with getDeclaredMethod.
 */
public class ConfirmOrderBeans extends BaseJsonBeans {
    private ConfirmOrder data;

    public ConfirmOrder getData() {
        return data;
    }

    public void setData(ConfirmOrder data) {
        this.data = data;
    }

    public static class ConfirmOrder implements Serializable {
        /**
         * An int, so it reads 0 when unset; the ids in AdressBeans and CouponBeans are strings.
         */
        private int order_id;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }
    }
}
