/*
 * Stores and reads the PRODUCT_BEAN_NEW table. save upserts a batch in one transaction, and delAll
 * empties the table. findAllProductNew reads back only products whose PLATFORM equals the
 * PERM_CODE of a MAIN_MENU row with IS_ACCESS '1', so its result depends on the menu rows written
 * by MainMenuMgr.
 */
package com.meltadex.product.common;

import android.database.Cursor;

import com.zaldevex.greendao.gen.ProductBeanNewDao;
import com.meltadex.product.function.common.ProductBeanNew;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class ProductNewMgr {

    /**
     * 查询所有有权限平台下的商品
     */
    public List<ProductBeanNew> findAllProductNew() {
        List<ProductBeanNew> lists = new ArrayList<>();
        // A platform with no accessible menu row loses all its products from the result, even
        // though they stay in the table.
        String sql = "select * from PRODUCT_BEAN_NEW where PLATFORM in (select PERM_CODE from MAIN_MENU where IS_ACCESS = '1')";

        Cursor cursor = SampleApplicationLike.getLike().getDaoSession().getDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                // Columns are looked up by the DAO's column names, so the column order of select *
                // does not matter. Arguments follow the ProductBeanNew constructor order, with
                // Update_time read as an int.
                ProductBeanNew productBean = new ProductBeanNew
                        (
                                cursor.getString(cursor.getColumnIndex(ProductBeanNewDao.Properties.Product_id.columnName)),
                                cursor.getString(cursor.getColumnIndex(ProductBeanNewDao.Properties.Catalog_id.columnName)),
                                cursor.getString(cursor.getColumnIndex(ProductBeanNewDao.Properties.Catalog_name.columnName)),
                                cursor.getString(cursor.getColumnIndex(ProductBeanNewDao.Properties.Platform.columnName)),
                                cursor.getString(cursor.getColumnIndex(ProductBeanNewDao.Properties.Types.columnName)),
                                cursor.getString(cursor.getColumnIndex(ProductBeanNewDao.Properties.Title.columnName)),
                                cursor.getInt(cursor.getColumnIndex(ProductBeanNewDao.Properties.Update_time.columnName)),
                                cursor.getString(cursor.getColumnIndex(ProductBeanNewDao.Properties.Image_url.columnName)),
                                cursor.getString(cursor.getColumnIndex(ProductBeanNewDao.Properties.Thumb_image_url.columnName))
                        );
                lists.add(productBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lists;
    }

    /**
     * Calling delAll before save replaces the whole table. save alone keeps rows that are not in
     * the new list and replaces those with the same key.
     */
    public void delAll() {
        SampleApplicationLike.getLike().getDaoSession().getProductBeanNewDao().deleteAll();
    }

    public void save(List<ProductBeanNew> list) {
        SampleApplicationLike.getLike().getDaoSession().getProductBeanNewDao().insertOrReplaceInTx(list);
    }
}
