package cn.com.garrivo.beans;

import java.io.Serializable;

public class VipBean extends BaseJsonBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * 1 gold (top), 2 silver, 3 blue.
         */
        private int customer_level;
        private String current_total;
        private String require_total;

        public int getCustomer_level() {
            return customer_level;
        }

        public void setCustomer_level(int customer_level) {
            this.customer_level = customer_level;
        }

        public String getCurrent_total() {
            return current_total;
        }

        public void setCurrent_total(String current_total) {
            this.current_total = current_total;
        }

        public String getRequire_total() {
            return require_total;
        }

        public void setRequire_total(String require_total) {
            this.require_total = require_total;
        }
    }
}
