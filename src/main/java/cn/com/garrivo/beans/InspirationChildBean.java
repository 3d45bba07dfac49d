/*
 * Holds a server reply listing inspiration entries. Each entry pairs an event_id with an app_image
 * string.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class InspirationChildBean extends BaseJsonBeans {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A string id; it stays null unless set.
         */
        private String event_id;
        private String app_image;

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getApp_image() {
            return app_image;
        }

        public void setApp_image(String app_image) {
            this.app_image = app_image;
        }
    }
}
