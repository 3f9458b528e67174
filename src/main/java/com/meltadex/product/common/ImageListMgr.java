/*
 * Reads product and catalog images through the greenDAO session held by SampleApplicationLike.
 * Every query orders by Sort ascending, so index 0 is the image with the lowest Sort value.
 */
package com.meltadex.product.common;

import com.zaldevex.greendao.gen.ImageListBeanDao;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.utils.StringUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

public class ImageListMgr {

    public String findThumbImgByProductId(String productId) {
        List<ImageListBean> list = SampleApplicationLike.getLike().getDaoSession().getImageListBeanDao()
                .queryBuilder()
                .where(ImageListBeanDao.Properties.ProductId.eq(productId))
                .orderAsc(ImageListBeanDao.Properties.Sort)
                .limit(1)
                .list();
        // limit(1) fetches at most one row. When StringUtil.isNull reports the list, an empty
        // string is returned and index 0 is never read.
        return StringUtil.isNull(list) ? "" : list.get(0).getThumb_image_url();
    }

    public List<ImageListBean> getImgsByProductId(String productId) {
        return SampleApplicationLike.getLike().getDaoSession().getImageListBeanDao()
                .queryBuilder()
                .where(ImageListBeanDao.Properties.ProductId.eq(productId))
                .orderAsc(ImageListBeanDao.Properties.Sort)
                .list();
    }


    /**
     * catalog分类下的图片
     */
    public List<ImageListBean> getImgsByCatalogImg(String catalogId) {
        // Catalog-level images are rows stored with an empty-string ProductId. A row whose
        // ProductId is NULL does not match eq(""), because SQL comparisons with NULL are never
        // true.
        return SampleApplicationLike.getLike().getDaoSession()
                .getImageListBeanDao()
                .queryBuilder()
                .where(ImageListBeanDao.Properties.CatalogId.eq(catalogId),
                        ImageListBeanDao.Properties.ProductId.eq(""))
                .orderAsc(ImageListBeanDao.Properties.Sort)
                .list();
    }
}
