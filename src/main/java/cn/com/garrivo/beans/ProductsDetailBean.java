/*
 * Models the full product page reply, held in DataBean under data. It covers identity and prices,
 * a video, a wish flag, manufacturer and designer, a description made of image URLs, a gallery,
 * grouped attributes, recommended products and a share link. Gallery images come as popup and
 * thumb pairs, attributes as groups of name and text pairs, and recommendations reuse the
 * package-level ProductsBean. Prices stay strings and special is null when there is no special
 * price, so callers must parse and null-check before comparing.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class ProductsDetailBean extends BaseJsonBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each list field stays null until it is set, so check for null before iterating.
     */
    public static class DataBean implements Serializable {
        private String product_id;
        private String name;
        private String price;
        /**
         * Special price, null when there is none.
         */
        private String special;
        private String video;
        /**
         * This is an int like ProductsBean.is_wish, so a value that was never set reads 0.
         */
        private int is_wish;
        private String manufacturer_id;
        private String manufacturer;
        private String manufacturer_img;
        private String desiger;
        /**
         * Image URLs of the long description.
         */
        private List<String> description;
        /**
         * Recommended products, held as the same package-level ProductsBean summaries that the
         * list and collection replies use.
         */
        private List<ProductsBean> product_recommand;
        /**
         * Gallery entries, each pairing a popup image with a thumb.
         */
        private List<ImagesBean> images;
        /**
         * Attributes sit two levels deep: each group holds a list of attributes, and each
         * attribute has a name and a text. Building a flat list means iterating the groups and
         * then their attributes; for example, groups of 2 and 3 attributes give 5 rows.
         */
        private List<AttributeGroupsBean> attribute_groups;
        private String shareurl;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the text as received. For example, Double.parseDouble("299.00") gives 299.0 for
         * comparing with special, which must be checked for null first.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getIs_wish() {
            return is_wish;
        }

        public void setIs_wish(int is_wish) {
            this.is_wish = is_wish;
        }

        public String getManufacturer_id() {
            return manufacturer_id;
        }

        public void setManufacturer_id(String manufacturer_id) {
            this.manufacturer_id = manufacturer_id;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getManufacturer_img() {
            return manufacturer_img;
        }

        public void setManufacturer_img(String manufacturer_img) {
            this.manufacturer_img = manufacturer_img;
        }

        public String getDesiger() {
            return desiger;
        }

        public void setDesiger(String desiger) {
            this.desiger = desiger;
        }

        /**
         * Each entry is one image URL, kept in the order received.
         */
        public List<String> getDescription() {
            return description;
        }

        public void setDescription(List<String> description) {
            this.description = description;
        }

        public List<ProductsBean> getProduct_recommand() {
            return product_recommand;
        }

        public void setProduct_recommand(List<ProductsBean> product_recommand) {
            this.product_recommand = product_recommand;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public List<AttributeGroupsBean> getAttribute_groups() {
            return attribute_groups;
        }

        public void setAttribute_groups(List<AttributeGroupsBean> attribute_groups) {
            this.attribute_groups = attribute_groups;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        /**
         * A group carries only its attribute list, with no title of its own.
         */
        public static class AttributeGroupsBean implements Serializable {
            private List<AttributeBean> attribute;

            public List<AttributeBean> getAttribute() {
                return attribute;
            }

            public void setAttribute(List<AttributeBean> attribute) {
                this.attribute = attribute;
            }

            public static class AttributeBean implements Serializable {
                private String name;
                private String text;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }

        public static class ImagesBean implements Serializable {
            private String popup;
            private String thumb;

            public String getPopup() {
                return popup;
            }

            public void setPopup(String popup) {
                this.popup = popup;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }
        }
    }
}
