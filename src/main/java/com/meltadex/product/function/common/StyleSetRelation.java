/*
 * Holds one style-set entry with its set id, style id, name, image and new flag. product2StyleSet
 * builds these entries from products and looks up each thumbnail by product id.
 */
package com.meltadex.product.function.common;

import com.meltadex.product.common.ImageListMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 风格套系建档
 */
public class StyleSetRelation {

    String setId;
    String styleId;
    private String name;
    String img;
    private String is_new;//是否新品

    /**
     * 产品转变为风格套餐系列
     *
     * @param productsBeans {@link ProductsBean}
     * @return {@link StyleSetRelation}
     */
    public static List<StyleSetRelation> product2StyleSet(List<ProductsBean> productsBeans) {
        // Keeps the input order, one entry per product, so an empty input gives an empty list.
        List<StyleSetRelation> styleSetRelations = new ArrayList<>();
        ImageListMgr imageMgr = new ImageListMgr();
        // catalog_id becomes styleId and product_id becomes setId, because the constructor takes
        // styleId first.
        for (ProductsBean productsBean : productsBeans)
            styleSetRelations.add(new StyleSetRelation(productsBean.getCatalog_id(),
                    productsBean.getProduct_id(), productsBean.getTitle(), productsBean.getIs_new(), imageMgr.findThumbImgByProductId(productsBean.getProduct_id()))
            );
        return styleSetRelations;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    private List<ImageListBean> image_list;

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }


    /**
     * Parameter order (styleId, setId, name, is_new, img) differs from the field order.
     */
    public StyleSetRelation(String styleId, String setId, String name, String is_new, String img) {
        this.styleId = styleId;
        this.setId = setId;
        this.name = name;
        this.is_new = is_new;
        this.img = img;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public StyleSetRelation() {

    }
}
