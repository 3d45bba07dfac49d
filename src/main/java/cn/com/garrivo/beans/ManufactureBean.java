/*
 * Response bean whose data holds one manufacturer record: identifiers, names, images, descriptive
 * text, status values, a wish count and flag, and a share link. Both classes implement
 * Serializable so the whole object can travel through Java serialization, for example in an
 * Android Bundle.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;

/**
 * Fields declared in BaseJsonBeans are written only if that class is Serializable too; otherwise
 * reading back rebuilds them through its no-arg constructor.
 */
public class ManufactureBean extends BaseJsonBeans implements Serializable {
    /**
     * Null until set or filled from JSON, so callers check it before reading fields.
     */
    private Manufacture data;

    public Manufacture getData() {
        return data;
    }

    public void setData(Manufacture data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it and stops older serialized copies from reading back.
     */
    public static class Manufacture implements Serializable {
        /**
         * Ids, sort order, type and wish count are kept as strings, so numeric use needs parsing,
         * e.g. Integer.parseInt on sort_order, which throws on non-numeric text.
         */
        private String manufacturer_id;
        private String name;
        private String title;
        private String image;
        private String head_image;
        private String app_image;
        private String detail;
        private String introduce;
        private String sort_order;
        private String pinyin_index;
        private String type_id;
        private String desiger;
        private String status;
        private String statusd;
        private String wishcount;
        /**
         * A boolean here, while ShopBrandBeans.StopBrand holds the same field as an int, so
         * copying between the two types needs a conversion.
         */
        private boolean iswish;
        private String shareurl;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getApp_image() {
            return app_image;
        }

        public void setApp_image(String app_image) {
            this.app_image = app_image;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getSort_order() {
            return sort_order;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public String getPinyin_index() {
            return pinyin_index;
        }

        public void setPinyin_index(String pinyin_index) {
            this.pinyin_index = pinyin_index;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getDesiger() {
            return desiger;
        }

        public void setDesiger(String desiger) {
            this.desiger = desiger;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusd() {
            return statusd;
        }

        public void setStatusd(String statusd) {
            this.statusd = statusd;
        }

        public String getWishcount() {
            return wishcount;
        }

        public void setWishcount(String wishcount) {
            this.wishcount = wishcount;
        }

        /**
         * Named isIswish, so bean accessors see the property as iswish.
         */
        public boolean isIswish() {
            return iswish;
        }

        public void setIswish(boolean iswish) {
            this.iswish = iswish;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
