package com.meltadex.product.function.common;

import java.util.List;

/**
 * 产品目录: one catalog node, read from the catalog JSON and stored through ProductTypesBeanDao.
 * level and idsPath are not in the JSON: InsertDatasPresenter sets them while it walks the tree
 * (level 1 for a root, idsPath "rootId-childId-..."). The lists are only read from the JSON and
 * are not stored.
 */
public class ProductTypesBean {

    private String id;
    private String name;
    private String types;
    private String platform;
    /** "0" for a root catalog. */
    private String parent_id;
    private int level;
    /** Version of the red "new" dot of this catalog. */
    private String new_product_time;
    private String visit_type;
    private String idsPath;

    private List<ProductTypesBean> child;
    private List<ProductsBean> products;
    private List<ProductsBean> image_detail;
    private List<ImageListBean> image_list;
    private List<StoreArea> area_list;
    private List<StoreCategory> store_category;

    /**
     * Arguments follow the column order of PRODUCT_TYPES_BEAN; the lists stay null.
     */
    public ProductTypesBean(String id, String name, String types, String platform, String parent_id, int level, String new_product_time, String visit_type, String idsPath) {
        this.id = id;
        this.name = name;
        this.types = types;
        this.platform = platform;
        this.parent_id = parent_id;
        this.level = level;
        this.new_product_time = new_product_time;
        this.visit_type = visit_type;
        this.idsPath = idsPath;
    }

    public ProductTypesBean() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypes() {
        return this.types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNew_product_time() {
        return this.new_product_time;
    }

    public void setNew_product_time(String new_product_time) {
        this.new_product_time = new_product_time;
    }

    public String getVisit_type() {
        return this.visit_type;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }

    public String getIdsPath() {
        return this.idsPath;
    }

    public void setIdsPath(String idsPath) {
        this.idsPath = idsPath;
    }

    public List<ProductTypesBean> getChild() {
        return child;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<ProductsBean> getImage_detail() {
        return image_detail;
    }

    public List<ImageListBean> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<ImageListBean> image_list) {
        this.image_list = image_list;
    }

    public List<StoreArea> getArea_list() {
        return area_list;
    }

    public List<StoreCategory> getStore_category() {
        return store_category;
    }
}
