/*
 * Holds the reply for one inspiration child page: a name, a list of app entries and a block of
 * products, all inside DataBean under data. The products block arrives as raw text in products,
 * and the typed productsBeenList stays null until that text has been turned into summaries. A
 * caller that reads products has to read productsBeenList, not products, and only after that step
 * has run. Each AppBean points at some target by object_type and object_id and shows an image,
 * with an optional coupon code.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class InspirationChildDetailBean extends BaseJsonBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String name;
        /**
         * Entries are kept in the order received, and each names its target only by the
         * object_type and object_id strings.
         */
        private List<AppBean> app;
        /**
         * The products JSON (array, or object keyed by id) kept as text; Protocol parses it.
         */
        private String products;
        /**
         * Not in the reply: Protocol fills it from products.
         */
        private List<ProductsBean> productsBeenList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AppBean> getApp() {
            return app;
        }

        public void setApp(List<AppBean> app) {
            this.app = app;
        }

        public String getProducts() {
            return products;
        }

        public void setProducts(String products) {
            this.products = products;
        }

        public List<ProductsBean> getProductsBeenList() {
            return productsBeenList;
        }

        public void setProductsBeenList(List<ProductsBean> productsBeenList) {
            this.productsBeenList = productsBeenList;
        }

        /**
         * One app entry: an image, plus object_type and object_id, which together say what the
         * entry points to, and a coupon_code that may come with it.
         */
        public static class AppBean implements Serializable {
            private String image;
            private String object_type;
            private String object_id;
            private String coupon_code;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getObject_type() {
                return object_type;
            }

            public void setObject_type(String object_type) {
                this.object_type = object_type;
            }

            public String getObject_id() {
                return object_id;
            }

            public void setObject_id(String object_id) {
                this.object_id = object_id;
            }

            public String getCoupon_code() {
                return coupon_code;
            }

            public void setCoupon_code(String coupon_code) {
                this.coupon_code = coupon_code;
            }
        }
    }
}
