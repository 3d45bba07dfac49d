/*
 * Holds the reply that lists saved invoice headers, each a DataBean with an id, a title, a
 * personal-or-company type and a default flag. Both flags are strings, so callers compare text
 * rather than numbers.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class InvoiceBeans extends BaseJsonBeans {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * To test the default flag, use "1".equals(getIs_default()), which gives false on a null flag,
     * whereas getIs_default().equals("1") throws NullPointerException.
     */
    public static class DataBean implements Serializable {
        private String invoice_id;
        private String title;
        /**
         * "1" personal, "2" company.
         */
        private String invoice_type;
        /**
         * "1" for the default invoice, else "0".
         */
        private String is_default;

        public String getInvoice_id() {
            return invoice_id;
        }

        public void setInvoice_id(String invoice_id) {
            this.invoice_id = invoice_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInvoice_type() {
            return invoice_type;
        }

        public void setInvoice_type(String invoice_type) {
            this.invoice_type = invoice_type;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
