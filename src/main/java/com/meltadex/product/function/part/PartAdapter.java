/*
 * Adapts product beans to BaseProductAdapter by supplying, for each item, its tag, its title, its
 * new flag and an image URL.
 */
package com.meltadex.product.function.part;

import android.content.Context;

import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.function.common.BaseProductAdapter;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.utils.StringUtil;

import java.util.List;

/**
 * 部件adapter
 */
public class PartAdapter extends BaseProductAdapter<ProductsBean> {



    public PartAdapter(Context context, List<ProductsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected Object getTag(ProductsBean item) {
        // Returns the bean itself, so a click handler can cast the view tag back to ProductsBean.
        return item;
    }

    @Override
    protected String getName(ProductsBean item) {
        return item.getTitle();
    }

    @Override
    protected String getNewStatus(ProductsBean item) {
        return item.getIs_new();
    }

    @Override
    protected String getImg(ProductsBean item) {
        // Creates a new ImageListMgr on each call and takes the thumbnail of the first image found
        // for the product; with no images the result is an empty string.
        List<ImageListBean> list = new ImageListMgr().getImgsByProductId(item.getProduct_id());
        return StringUtil.isNull(list) ? "" : list.get(0).getThumb_image_url();
    }
}
