/*
 * Holds the colours and sizes a product can be bought in, as two lists inside ProductOption under
 * data. Both entry types return their display name from toString, so a list of them can go
 * straight to a picker that labels entries that way. The chosen ColorBean supplies product_id for
 * the cart request. The chosen SizeBean carries its two option ids, and its quantity tells whether
 * that size is in stock.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

/**
 * getData is declared here because Protocol.parseObject looks it up with getDeclaredMethod.
 */
public class ProductOptionBeans extends BaseJsonBeans {
    private ProductOption data;

    public ProductOption getData() {
        return data;
    }

    public void setData(ProductOption data) {
        this.data = data;
    }

    public static class ProductOption implements Serializable {
        private List<ColorBean> color;
        private List<SizeBean> size;

        public List<ColorBean> getColor() {
            return color;
        }

        public void setColor(List<ColorBean> color) {
            this.color = color;
        }

        public List<SizeBean> getSize() {
            return size;
        }

        public void setSize(List<SizeBean> size) {
            this.size = size;
        }

        /**
         * The picker shows an entry through toString().
         */
        public static class ColorBean implements Serializable {
            /**
             * Sent as the colour when adding to the cart.
             */
            private String product_id;
            private String color;

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            /**
             * Returns color unchanged, so an entry whose color is null yields null.
             */
            @Override
            public String toString() {
                return color;
            }
        }

        /**
         * The picker shows an entry through toString().
         */
        public static class SizeBean implements Serializable {
            /**
             * ovdname is the text that toString returns, and so the label the picker shows for
             * this size.
             */
            private String ovdname;
            private String product_option_id;
            private String product_option_value_id;
            /**
             * Stock of this size; 0 or less is sold out.
             */
            private String quantity;

            public String getOvdname() {
                return ovdname;
            }

            public void setOvdname(String ovdname) {
                this.ovdname = ovdname;
            }

            public String getProduct_option_id() {
                return product_option_id;
            }

            public void setProduct_option_id(String product_option_id) {
                this.product_option_id = product_option_id;
            }

            public String getProduct_option_value_id() {
                return product_option_value_id;
            }

            public void setProduct_option_value_id(String product_option_value_id) {
                this.product_option_value_id = product_option_value_id;
            }

            /**
             * Returns the raw text, so parse it before applying the sold-out rule. For example,
             * Integer.parseInt("0") gives 0, which counts as sold out, and "3" gives 3, which is
             * in stock. A null or non-numeric value makes parseInt throw NumberFormatException.
             */
            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            /**
             * Works like ColorBean.toString: it returns ovdname unchanged, null included.
             */
            @Override
            public String toString() {
                return ovdname;
            }
        }
    }
}
