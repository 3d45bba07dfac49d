package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

/**
 * getData is declared here because Protocol.parseObject looks it up with getDeclaredMethod.
 */
public class ShoppingCartListBeans extends BaseJsonBeans {
    private ProductCart data;

    public ProductCart getData() {
        return data;
    }

    public void setData(ProductCart data) {
        this.data = data;
    }

    public static class ProductCart implements Serializable {
        private List<ProductsBean> products;
        private List<TotalsBean> totals;

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public List<TotalsBean> getTotals() {
            return totals;
        }

        public void setTotals(List<TotalsBean> totals) {
            this.totals = totals;
        }

        public static class ProductsBean implements Serializable {
            private String cart_id;
            private String product_id;
            private String name;
            /**
             * Brand name.
             */
            private String mname;
            private String thumb;
            private String price;
            private String total;
            private String quantity;
            /**
             * "1" selected, "0" not.
             */
            private String selected;
            private String color;
            /**
             * The first entry's value is the size.
             */
            private List<OptionBean> option;
            private int is_wished;

            public String getCart_id() {
                return cart_id;
            }

            public void setCart_id(String cart_id) {
                this.cart_id = cart_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMname() {
                return mname;
            }

            public void setMname(String mname) {
                this.mname = mname;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public List<OptionBean> getOption() {
                return option;
            }

            public void setOption(List<OptionBean> option) {
                this.option = option;
            }

            public int getIs_wished() {
                return is_wished;
            }

            public void setIs_wished(int is_wished) {
                this.is_wished = is_wished;
            }

            public static class OptionBean implements Serializable {
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        public static class TotalsBean implements Serializable {
            private String title;
            private String text;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
