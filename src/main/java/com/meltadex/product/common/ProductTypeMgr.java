/*
 * Looks up product type records by id and takes a type's thumbnail from its catalog-level images.
 */
package com.meltadex.product.common;

import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.utils.StringUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

public class ProductTypeMgr {
    public ProductTypesBean findProductTypeById(String id) throws Exception {
        // unique() gives null for an unknown id and throws on duplicates.
        return SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder().where(
                ProductTypesBeanDao.Properties.Id.eq(id)
        ).unique();
    }

    public String findProductTypeImgById(String id) {
        ImageListMgr imgMgr = new ImageListMgr();
        List<ImageListBean> imgs = imgMgr.getImgsByCatalogImg(id);
        // The type id is used as a catalog id. The first image by Sort supplies the thumbnail, or
        // an empty string is returned when none exist.
        return StringUtil.isNull(imgs)==true?"":imgs.get(0).getThumb_image_url();

    }
}
