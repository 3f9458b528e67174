package com.meltadex.product.function.productstyle.adapter;

/**
 * A row of a category list (grids, search results, store filters): a plain view model, not
 * stored. Callers put other things in some slots, e.g. ShopsListActivity keeps the types in img
 * and "shops"/"noShop" in showNewIcon.
 */
public class BaseListModel {

    private String id;
    private String name;
    private String img;
    private String showNewIcon;
    private String desc;

    public BaseListModel(String id, String name, String img, String showNewIcon) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.showNewIcon = showNewIcon;
    }

    public BaseListModel(String id, String name, String img, String showNewIcon, String desc) {
        this(id, name, img, showNewIcon);
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getShowNewIcon() {
        return showNewIcon;
    }

    public String getDesc() {
        return desc;
    }
}
