/*
 * Holds the filter choices for a product list: manufacturers, colours and sizes, each a list
 * inside ProductsAttributesData under data. The colours reuse the product-option colour class, so
 * each carries product_id and color and shows its colour name through toString. The manufacturers
 * and sizes are plain id-and-name pairs.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

/**
 * getData is declared here because Protocol.parseObject looks it up with getDeclaredMethod.
 */
public class ProductsAttributesBean extends BaseJsonBeans {
    private ProductsAttributesData data;

    public ProductsAttributesData getData() {
        return data;
    }

    public void setData(ProductsAttributesData data) {
        this.data = data;
    }

    public static class ProductsAttributesData implements Serializable {
        private List<ManufacturersBean> manufacturers;
        /**
         * ColorBean here means the nested ProductsAttributesData.ColorBean. Its superclass has to
         * be written out in full, because inside this class the simple name ColorBean refers to
         * that nested class itself.
         */
        private List<ColorBean> color;
        private List<SizeBean> size;

        public List<ManufacturersBean> getManufacturers() {
            return manufacturers;
        }

        public void setManufacturers(List<ManufacturersBean> manufacturers) {
            this.manufacturers = manufacturers;
        }

        public List<ColorBean> getColor() {
            return color;
        }

        public void setColor(List<ColorBean> color) {
            this.color = color;
        }

        public List<SizeBean> getSize() {
            return size;
        }

        public void setSize(List<SizeBean> size) {
            this.size = size;
        }

        /**
         * A colour filter entry: the colour id and its name, the same shape as a product's colour
         * option.
         */
        public static class ColorBean extends ProductOptionBeans.ProductOption.ColorBean {
        }

        public static class ManufacturersBean implements Serializable {
            private String manufacturer_id;
            private String name;

            public String getManufacturer_id() {
                return manufacturer_id;
            }

            public void setManufacturer_id(String manufacturer_id) {
                this.manufacturer_id = manufacturer_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * These sizes have option_value_id and name, unlike ProductOptionBeans' SizeBean with
         * product_option_value_id, ovdname and quantity. The two types are not interchangeable,
         * and this one has no toString override.
         */
        public static class SizeBean implements Serializable {
            private String option_value_id;
            private String name;

            public String getOption_value_id() {
                return option_value_id;
            }

            public void setOption_value_id(String option_value_id) {
                this.option_value_id = option_value_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
