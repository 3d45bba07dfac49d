/*
 * Response bean adding one list of ProductsBean to BaseJsonBeans; the list is null until set.
 */
package cn.com.garrivo.beans;

import java.util.List;

public class ProductManufacturerBeans extends BaseJsonBeans{

    private List<ProductsBean> mProductsListBean;

    public List<ProductsBean> getmProductsListBean() {
        return mProductsListBean;
    }

    public void setmProductsListBean(List<ProductsBean> mProductsListBean) {
        this.mProductsListBean = mProductsListBean;
    }
}
