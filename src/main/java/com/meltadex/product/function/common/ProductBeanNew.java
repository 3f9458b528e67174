/*
 * Holds one new-product entry in nine private fields, each with a plain getter and setter. The
 * full constructor sets all nine at once. The empty one leaves the Strings null and update_time
 * zero, to be filled through the setters.
 */
package com.meltadex.product.function.common;

/**
 * 首页新品: one item of the new-product list, stored through ProductBeanNewDao. update_time is
 * compared with the stored ProductsBean's update_time to decide whether the detail must be fetched
 * again.
 */
public class ProductBeanNew {

    private String product_id;
    private String catalog_id;
    private String catalog_name;
    private String platform;
    private String types;
    private String title;
    /**
     * An int, like ProductsBean.update_time, so the check against the stored product compares two
     * plain integers. It is zero when never set.
     */
    private int update_time;
    private String image_url;
    private String thumb_image_url;

    /**
     * Arguments follow the column order of PRODUCT_BEAN_NEW.
     */
    public ProductBeanNew(String product_id, String catalog_id, String catalog_name, String platform, String types, String title, int update_time, String image_url, String thumb_image_url) {
        // Every argument is stored as given, with no null or format check. Eight of the nine are
        // Strings, so two swapped arguments compile and go unnoticed.
        this.product_id = product_id;
        this.catalog_id = catalog_id;
        this.catalog_name = catalog_name;
        this.platform = platform;
        this.types = types;
        this.title = title;
        this.update_time = update_time;
        this.image_url = image_url;
        this.thumb_image_url = thumb_image_url;
    }

    public ProductBeanNew() {
    }

    /**
     * Returns the field as stored, so it is null until set by the full constructor or
     * setProduct_id.
     */
    public String getProduct_id() {
        return this.product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getCatalog_id() {
        return this.catalog_id;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public String getCatalog_name() {
        return this.catalog_name;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTypes() {
        return this.types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUpdate_time() {
        return this.update_time;
    }

    /**
     * Takes the value unchecked, so zero or negative values are kept as they are.
     */
    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * Null when no thumbnail was set; nothing here falls back to image_url.
     */
    public String getThumb_image_url() {
        return this.thumb_image_url;
    }

    public void setThumb_image_url(String thumb_image_url) {
        this.thumb_image_url = thumb_image_url;
    }
}
