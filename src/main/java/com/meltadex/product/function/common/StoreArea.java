package com.meltadex.product.function.common;

/**
 * 区域 (area filter of a store catalog), read from the catalog's area_list and stored through
 * StoreAreaDao. ShopsListActivity filters products by its id (Store_area_id). catalogId is not
 * in the JSON: InsertDatasPresenter sets it to the id of the owning ProductTypesBean.
 */
public class StoreArea {

    private String id;
    private String title;
    private String types;
    private String catalogId;

    public StoreArea(String id, String title, String types, String catalogId) {
        this.id = id;
        this.title = title;
        this.types = types;
        this.catalogId = catalogId;
    }

    public StoreArea() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypes() {
        return this.types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getCatalogId() {
        return this.catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }
}
