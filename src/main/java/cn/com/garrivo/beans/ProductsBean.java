/*
 * A single product summary shared by the list, collection, recommendation and inspiration replies
 * in this package: id, name, two images, price, an optional special price and a wish-list flag. It
 * implements Serializable and holds only strings and an int, so a whole list of summaries can be
 * serialized together.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;

/**
 * Product summary used by every product list. Parsed without an envelope.
 */
public class ProductsBean implements Serializable {
    private String product_id;
    private String name;
    private String image;
    private String first_img;
    private String price;
    /**
     * Special price, null when there is none.
     */
    private String special;
    /**
     * 1 when the product is in the wish list, else 0.
     */
    private int is_wish;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFirst_img() {
        return first_img;
    }

    public void setFirst_img(String first_img) {
        this.first_img = first_img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Null means there is no special price, so check for null before parsing;
     * Double.parseDouble(null) throws NullPointerException.
     */
    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    /**
     * This is an int, so a value that was never set reads 0, the same as not wished; test
     * membership with getIs_wish() == 1.
     */
    public int getIs_wish() {
        return is_wish;
    }

    public void setIs_wish(int is_wish) {
        this.is_wish = is_wish;
    }
}
