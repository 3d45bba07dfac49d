/*
 * Holds the home waterfall feed. It is a list of entries, each naming an object by type and id,
 * with an image, a title and a description to show. The OBJECT_TYPE constants are the type strings
 * that object_type is matched against. Each field stays null unless set.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class HomeWaterFallBeans extends BaseJsonBeans {
    /**
     * object_type values: 1 product, 2 brand (manufacturer), 4 event. Other types do nothing.
     */
    public static final String OBJECT_TYPE_1 = "1";
    public static final String OBJECT_TYPE_2 = "2";
    public static final String OBJECT_TYPE_4 = "4";

    /**
     * Stays null unless set.
     */
    private List<HomeWaterFall> data;

    public List<HomeWaterFall> getData() {
        return data;
    }

    public void setData(List<HomeWaterFall> data) {
        this.data = data;
    }

    public static class HomeWaterFall implements Serializable {
        /**
         * Kept as a string, the same type as the OBJECT_TYPE constants it is matched against.
         */
        private String object_type;
        /**
         * Id of the product, brand or event that object_type selects.
         */
        private String object_id;
        private String object_image;
        private String object_title;
        private String object_description;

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

        public String getObject_image() {
            return object_image;
        }

        public void setObject_image(String object_image) {
            this.object_image = object_image;
        }

        public String getObject_title() {
            return object_title;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
        }

        public String getObject_description() {
            return object_description;
        }

        public void setObject_description(String object_description) {
            this.object_description = object_description;
        }
    }
}
