package com.meltadex.product.function.common;

import com.google.gson.annotations.SerializedName;
import com.meltadex.product.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品: one product of a catalog, read from the catalog JSON (or the new-product detail) and
 * stored through ProductsBeanDao. attr and group_attrs are only in the JSON; InsertDatasPresenter
 * stores them as the JSON strings attrJson and attrGroupJson. image_list is stored in
 * IMAGE_LIST_BEAN, so a product loaded from the database has it only after setImage_list.
 */
public class ProductsBean {
    /** is_detail / is_new 值: 特殊明细, 新品 */
    public static final String PRODUCT_SPECIAL = "1";
    /** is_detail 值: 普通产品 */
    public static final String PRODUCT_NORMAL = "2";

    private String product_id;
    private String catalog_id;
    private String types;
    private String title;
    private String is_new;//是否新品
    private String description;
    private String attrJson;
    private String store_category_id;
    private String store_area_id;
    private String pdf_url;
    private String image_url;
    private String thumb_image_url;
    private String attrGroupJson;
    private String is_detail;//是否特殊明细
    private int update_time;

    private List<ImageListBean> image_list;
    private List<AttrBean> attr;
    private List<AttrGroup> group_attrs;

    /**
     * Arguments follow the column order of PRODUCTS_BEAN; the lists stay null.
     */
    public ProductsBean(String product_id, String catalog_id, String types, String title, String is_new, String description, String attrJson, String store_category_id, String store_area_id, String pdf_url, String image_url, String thumb_image_url, String attrGroupJson, String is_detail, int update_time) {
        this.product_id = product_id;
        this.catalog_id = catalog_id;
        this.types = types;
        this.title = title;
        this.is_new = is_new;
        this.description = description;
        this.attrJson = attrJson;
        this.store_category_id = store_category_id;
        this.store_area_id = store_area_id;
        this.pdf_url = pdf_url;
        this.image_url = image_url;
        this.thumb_image_url = thumb_image_url;
        this.attrGroupJson = attrGroupJson;
        this.is_detail = is_detail;
        this.update_time = update_time;
    }

    public ProductsBean() {
    }

    /**
     * Thumbnail of the first image of image_list, or "" when the list is empty or not set.
     */
    public String getThumbImg() {
        return StringUtil.isNull(image_list) ? "" : image_list.get(0).getThumb_image_url();
    }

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

    public String getIs_new() {
        return this.is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAttrJson() {
        return this.attrJson;
    }

    public void setAttrJson(String attrJson) {
        this.attrJson = attrJson;
    }

    public String getStore_category_id() {
        return this.store_category_id;
    }

    public void setStore_category_id(String store_category_id) {
        this.store_category_id = store_category_id;
    }

    public String getStore_area_id() {
        return this.store_area_id;
    }

    public void setStore_area_id(String store_area_id) {
        this.store_area_id = store_area_id;
    }

    public String getPdf_url() {
        return this.pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getThumb_image_url() {
        return this.thumb_image_url;
    }

    public void setThumb_image_url(String thumb_image_url) {
        this.thumb_image_url = thumb_image_url;
    }

    public String getAttrGroupJson() {
        return this.attrGroupJson;
    }

    public void setAttrGroupJson(String attrGroupJson) {
        this.attrGroupJson = attrGroupJson;
    }

    public String getIs_detail() {
        return this.is_detail;
    }

    public void setIs_detail(String is_detail) {
        this.is_detail = is_detail;
    }

    public int getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public List<ImageListBean> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<ImageListBean> image_list) {
        this.image_list = image_list;
    }

    public List<AttrBean> getAttr() {
        return attr;
    }

    public List<AttrGroup> getGroup_attrs() {
        return group_attrs;
    }

    /**
     * 属性: one attribute of a product. classX (JSON key "class") names the way it is shown, e.g.
     * "text", "button", "phone", "text_image", "multiple_image".
     */
    public static class AttrBean {
        private String name;
        @SerializedName("class")
        private String classX;
        private List<GroupValueBean> group_value;

        public String getName() {
            return name;
        }

        public String getClassX() {
            return classX;
        }

        public List<GroupValueBean> getGroup_value() {
            return group_value;
        }

        /**
         * 属性值: a text and/or an image. catalog_type with catalog_id or attr_product_id links the
         * value to another catalog or product.
         */
        public static class GroupValueBean {
            private String value;
            private String catalog_type;
            private String catalog_id;
            private ArrayList<String> attr_product_id;
            private String image_url;
            private String thumb_image_url;
            private String direct_image_url;

            public String getValue() {
                return value;
            }

            public String getCatalog_type() {
                return catalog_type;
            }

            public String getCatalog_id() {
                return catalog_id;
            }

            public ArrayList<String> getAttr_product_id() {
                return attr_product_id;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getThumb_image_url() {
                return thumb_image_url;
            }

            public String getDirect_image_url() {
                return direct_image_url;
            }
        }
    }

    /**
     * 分组属性: a titled group of attributes.
     */
    public static class AttrGroup {
        private String name;
        private List<AttrBean> attr;

        public String getName() {
            return name;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }
    }
}
