/*
 * Looks up ProductsBean rows through greenDAO. By catalog, it splits rows whose Is_detail equals
 * ProductsBean.PRODUCT_SPECIAL from all others, and it searches titles by substring within one or
 * several types. Search results are ordered by Catalog_id in SQL, then passed through
 * ComparatorNewUp.sort before being returned.
 */
package com.meltadex.product.common;

import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.meltadex.product.function.common.ComparatorNewUp;
import com.meltadex.product.function.common.ProductsBean;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class ProductMgr {

    /**
     * 查询产品系列特殊明细
     */
    public ProductsBean findSpecialProductByCatalogId(String catalogId) throws Exception {
        // get(0) throws IndexOutOfBoundsException when the catalog has no special row, and the
        // throws clause passes it to the caller. With several such rows, whichever row SQLite
        // returns first is used.
        return SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().queryBuilder().where(
                ProductsBeanDao.Properties.Catalog_id.eq(catalogId),
                ProductsBeanDao.Properties.Is_detail.eq(ProductsBean.PRODUCT_SPECIAL)
        ).limit(1).list().get(0);
    }

    /**
     * 根据产品ID，查询product对象
     */
    public ProductsBean findProductById(String id) throws Exception {
        // unique() yields null for an unknown id and throws if the id occurs more than once.
        return SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().queryBuilder().where(
                ProductsBeanDao.Properties.Product_id.eq(id)
        ).unique();
    }

    /**
     * 根据产品分类，查询产品列表
     */
    public List<ProductsBean> findProductsByType(String type) throws Exception {
        return SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().queryBuilder().where(
                ProductsBeanDao.Properties.Types.eq(type)
        ).list();
    }

    /**
     * 根据分类ID获取非特殊明细的productBean列表
     */
    public List<ProductsBean> findProductsByCatalogId(String catalogId) {
        // Rows with a NULL Is_detail are excluded too, because notEq against NULL is not true in
        // SQL.
        return SampleApplicationLike.getLike().getDaoSession()
                .getProductsBeanDao()
                .queryBuilder()
                .where(ProductsBeanDao.Properties.Catalog_id.eq(catalogId),
                        ProductsBeanDao.Properties.Is_detail.notEq(ProductsBean.PRODUCT_SPECIAL))
                .list();
    }

    /**
     * 根据关键字查找某一平台下的产品
     */

    public List<ProductsBean> findProductByTxt(String txt, String type) {
        // txt is inserted into the LIKE pattern as given, so % or _ in it act as wildcards.
        List<ProductsBean> productsBeans = SampleApplicationLike.getLike().getDaoSession()
                .getProductsBeanDao()
                .queryBuilder()
                .where(ProductsBeanDao.Properties.Title.like("%" + txt + "%"),
                        ProductsBeanDao.Properties.Types.eq(type))
                .orderAsc(ProductsBeanDao.Properties.Catalog_id)
                .list();
        return ComparatorNewUp.sort(productsBeans, new ComparatorNewUp());
    }


    /**
     * 搜索时查找相应的型号列表
     */
    public List<ProductsBean> findProductTypesByTxt(String txt, List<String> types) {
        // The StringCondition is joined with AND, giving "... AND 1 GROUP BY TYPES". The 1 is
        // always true, and the grouping returns one product per matching type. greenDAO appends
        // ORDER BY after the grouping.
        List<ProductsBean> productsBeans = SampleApplicationLike.getLike().getDaoSession()
                .getProductsBeanDao()
                .queryBuilder()
                .where(ProductsBeanDao.Properties.Title.like("%" + txt + "%"),
                        ProductsBeanDao.Properties.Types.in(types),
                        new WhereCondition.StringCondition("1" + " GROUP BY " + ProductsBeanDao.Properties.Types.columnName)
                )
                .orderAsc(ProductsBeanDao.Properties.Catalog_id)
                .list();
        return ComparatorNewUp.sort(productsBeans, new ComparatorNewUp());
    }
}
