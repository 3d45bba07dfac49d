/*
 * Holds the browsing-history reply. Its products sit three levels down, at
 * data.history.product_list, as ProductsBean items.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class BrowsingHistoryBeans extends BaseJsonBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private HistoryBean history;

        public HistoryBean getHistory() {
            return history;
        }

        public void setHistory(HistoryBean history) {
            this.history = history;
        }

        public static class HistoryBean implements Serializable {
            private List<ProductsBean> product_list;

            /**
             * data, history and product_list each stay null unless set, so a caller must check
             * every step on the way to this list.
             */
            public List<ProductsBean> getProduct_list() {
                return product_list;
            }

            public void setProduct_list(List<ProductsBean> product_list) {
                this.product_list = product_list;
            }
        }
    }
}
