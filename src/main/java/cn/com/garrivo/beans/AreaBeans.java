/*
 * Holds a server reply listing the districts of a city under data.city. It reuses
 * ProvinceBeans.DataBean for each entry, so provinces, cities and districts share one item type.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class AreaBeans extends BaseJsonBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The district list arrives under the key "city".
     */
    public static class DataBean implements Serializable {
        /**
         * The same item type as the zone list in CityBeans.
         */
        private List<ProvinceBeans.DataBean> city;

        public List<ProvinceBeans.DataBean> getCity() {
            return city;
        }

        public void setCity(List<ProvinceBeans.DataBean> city) {
            this.city = city;
        }
    }
}
