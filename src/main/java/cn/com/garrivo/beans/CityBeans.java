/*
 * Holds a server reply listing the cities of a province under data.zone. Each city is a
 * ProvinceBeans.DataBean.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class CityBeans extends BaseJsonBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The city list arrives under the key "zone".
     */
    public static class DataBean implements Serializable {
        /**
         * The same item type as the city list in AreaBeans.
         */
        private List<ProvinceBeans.DataBean> zone;

        public List<ProvinceBeans.DataBean> getZone() {
            return zone;
        }

        public void setZone(List<ProvinceBeans.DataBean> zone) {
            this.zone = zone;
        }
    }
}
