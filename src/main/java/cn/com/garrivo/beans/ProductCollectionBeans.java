/*
 * Holds a product collection reply, where DataBean pairs the product summaries with a list of
 * manufacturers, under data. The products use the package-level ProductsBean, and the manufacturer
 * entries use ManufactureBean.Manufacture.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class ProductCollectionBeans extends BaseJsonBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ProductsBean> products;
        /**
         * The element type comes from ManufactureBean, so any change to that class changes what
         * this list holds.
         */
        private List<ManufactureBean.Manufacture> manufacturers;

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public List<ManufactureBean.Manufacture> getManufacturers() {
            return manufacturers;
        }

        public void setManufacturers(List<ManufactureBean.Manufacture> manufacturers) {
            this.manufacturers = manufacturers;
        }
    }
}
