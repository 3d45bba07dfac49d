package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

/**
 * getData is declared here because Protocol.parseObject looks it up with getDeclaredMethod.
 */
public class ProductsListBean extends BaseJsonBeans {
    private ProductsData data;

    public ProductsData getData() {
        return data;
    }

    public void setData(ProductsData data) {
        this.data = data;
    }

    public static class ProductsData implements Serializable {
        private List<ProductsBean> results;
        /**
         * Number of matching products, as an integer string.
         */
        private String total;

        public List<ProductsBean> getResults() {
            return results;
        }

        public void setResults(List<ProductsBean> results) {
            this.results = results;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
