/*
 * Holds one left-list row: a display name, a red-point version compared against shared
 * preferences, and a parent string that joins the name to build that preference key.
 */
package com.meltadex.product.function.productstyle.adapter;

/**
 * 左侧产品风格分类数据实体类
 */
public class MainLeftBean {
    private String name;
    private String redPointVersion;
    private String parent;

    String id;

    /**
     * Takes parent first and leaves id null; the four-argument constructor takes id, name, then
     * parent, so the two argument orders differ.
     */
    public MainLeftBean(String parent, String name, String redPointVersion){
        this.name = name;
        this.redPointVersion = redPointVersion;
        this.parent = parent;
    }

    public MainLeftBean(String id, String name, String parent, String redPointVersion) {
        this.id = id;
        this.name = name;
        this.redPointVersion = redPointVersion;
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRedPointVersion() {
        return redPointVersion;
    }

    public void setRedPointVersion(String redPointVersion) {
        this.redPointVersion = redPointVersion;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
