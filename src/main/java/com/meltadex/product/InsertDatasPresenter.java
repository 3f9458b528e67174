/*
 * Turns a catalog tree (parsed from a JSON string, or from config looked up by app id) into flat
 * lists of category, product, image, store area, store category and style-relation rows, then
 * writes them to the greenDAO database in place of older rows. inserProductTypes drives the load:
 * it marks each top-level entry as level 1 and walks the tree through collectProductTypesBeans,
 * which fills the shared instance lists and calls setProductsAndImgs and setImages. Only after the
 * whole walk does it delete old rows by type and bulk insert. Some deletes run during the walk
 * instead: per-product images and per-catalog store rows. Every list except mProductTypesBeans
 * keeps growing across calls on the same instance.
 */
package com.meltadex.product;

import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.google.gson.Gson;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.common.StoreArea;
import com.meltadex.product.function.common.StoreCategory;
import com.meltadex.product.function.common.StyleSetRelation;
import com.meltadex.product.function.flowercolor.model.DataBean;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.ModelUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据解析
 */
public class InsertDatasPresenter {
    //PRODUCTS_BEAN  表 的 全部数据
    List<ProductsBean> mProductsBeans = new ArrayList<>();
    //IMAGE_LIST_BEAN 表 的 全部数据
    List<ImageListBean> mImageListBeans = new ArrayList<>();
    //PRODUCT_TYPES_BEAN 表 的 全部数据
    List<ProductTypesBean> mProductTypesBeans;
    //STYLE_SET_RELATION 表 的 全部数据
    List<StyleSetRelation> mStyleSetRelations;
    //需要提前删除的目录
    Set<String> mWillDelCatalogId = new HashSet<>();
    //STORE_CATEGORY 表 和 STORE_AREA 表
    List<StoreCategory> mStoreCategories = new ArrayList<>();
    List<StoreArea> mStoreAreas = new ArrayList<>();

    //appId
    private String mAppId;
    //来自风格设置 风格模块 的数据
    private final boolean mStyleMode;

    /**
     * Style mode is on only when the app id equals the appid1 string resource, and only then is
     * mStyleSetRelations allocated; otherwise it stays null and the relation rewrite at the end of
     * inserProductTypes is skipped.
     */
    public InsertDatasPresenter(String appId) {
        this.mAppId = appId;
        mStyleMode = SampleApplicationLike.getApplicationInstance().getString(R.string.appid1).equals(mAppId);
        if (mStyleMode) {
            mStyleSetRelations = new ArrayList<>();
        }
    }

    /**
     * 插入 一个 类目
     */
    public void inserProductType(ProductTypesBean productTypesBean) {
        // Wraps the single entry so it takes the same path as a batch, which means every stored
        // category with the same TYPES value is replaced by this one tree.
        List<ProductTypesBean> productTypesBeans = new ArrayList<>();
        productTypesBeans.add(productTypesBean);
        inserProductTypes(productTypesBeans);
    }

    /**
     * 插入并且删除原有的
     */
    public void inserProductTypes(List<ProductTypesBean> productTypesBeans) {
        // Reset on each call, unlike the product, image and store lists, which keep what earlier
        // calls gathered.
        mProductTypesBeans = new ArrayList<>();
        //需要删除的type
        List<String> types = new ArrayList<>();
        //根据数据  生成 目录 和 数据
        for (ProductTypesBean productTypesBean : productTypesBeans) {
            productTypesBean.setLevel(1);
            // The path starts with the entry's own id, and each level below appends "-id": a
            // grandchild 56 under child 34 under root 12 gets level 3 and path "12-34-56".
            productTypesBean.setIdsPath(productTypesBean.getId());
            types.add(productTypesBean.getTypes());
            mProductTypesBeans.add(productTypesBean);
            // The tree walk finishes before any of the type-based deletes below run.
            collectProductTypesBeans(productTypesBean);
        }
        DaoSession daoSession = SampleApplicationLike.getLike().getDaoSession();
        //先删除原有的 目录
        if (!StringUtil.isNull(mProductTypesBeans)) {
            //删除 TYPES 为空的目录
            daoSession.getDatabase().execSQL("DELETE FROM PRODUCT_TYPES_BEAN WHERE TYPES = ''");

            // Each type removes every stored category row with that TYPES value, including rows
            // absent from the new data; the counts around the delete are only logged.
            for (String type : types) {
                ToastUtil.log("目录  " + type + " 数据量  删除前 " + daoSession.getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Types.eq(type)).list().size());

                daoSession.getDatabase().execSQL("DELETE FROM PRODUCT_TYPES_BEAN WHERE TYPES = ?", new Object[]{type});

                ToastUtil.log("目录  " + type + " 数据量 删除后 " + daoSession.getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Types.eq(type)).list().size());
            }
            // insertOrReplace matches on primary key, so an id that appears twice in the collected
            // list ends with its last row.
            daoSession.getProductTypesBeanDao().insertOrReplaceInTx(mProductTypesBeans);
        }
        //删除数据
        if (!StringUtil.isNull(mProductsBeans)) {
            // Old products of these types are removed only when the new payload brought products;
            // with none, the old products stay.
            for (String type : types) {
                daoSession.getDatabase().execSQL("DELETE FROM PRODUCTS_BEAN WHERE TYPES = ?", new Object[]{type});
            }
            if (mStyleMode) {
                // In style mode, product rows typed 'series' are also cleared before inserting.
                daoSession.getDatabase().execSQL("DELETE FROM PRODUCTS_BEAN WHERE TYPES = 'series'");
            }
            daoSession.getProductsBeanDao().insertOrReplaceInTx(mProductsBeans);
        }
        // Clears old images only for catalogs that received images in this load; catalogs with no
        // new images keep their old ones.
        for (String catalogId : mWillDelCatalogId) {
            daoSession.getDatabase().execSQL("DELETE FROM IMAGE_LIST_BEAN WHERE CATALOG_ID = ?", new Object[]{catalogId});
        }

        if (!StringUtil.isNull(mImageListBeans)) {
            daoSession.getImageListBeanDao().insertOrReplaceInTx(mImageListBeans);
        }
        if (!StringUtil.isNull(mStyleSetRelations)) {
            // The relation table is emptied completely before being refilled, not filtered by
            // type.
            daoSession.getStyleSetRelationDao().deleteAll();
            daoSession.getStyleSetRelationDao().insertOrReplaceInTx(mStyleSetRelations);
        }
        if (!StringUtil.isNull(mStoreCategories)) {
            // No store delete happens here because collectProductTypesBeans already removed the
            // rows for each store catalog it saw.
            daoSession.getStoreCategoryDao().insertOrReplaceInTx(mStoreCategories);
        }
        if (!StringUtil.isNull(mStoreAreas)) {
            daoSession.getStoreAreaDao().insertOrReplaceInTx(mStoreAreas);
        }
    }

    /**
     * 根据 appId 获取 目录 数据 并插入
     */
    public void inserDatas() {
        // Logs and does nothing when the app id or its stored data is empty; a failed parse or an
        // empty list also leaves the database untouched.
        if (!StringUtil.isNull(mAppId)) {
            String dataByAppId = PublicConfig.getDataByAppId(mAppId);
            if (!StringUtil.isNull(dataByAppId)) {
                ToastUtil.log("类型 type " + mAppId);
                DataBean dataBean = (DataBean) ModelUtil.dataToModel(dataByAppId, DataBean.class);
                if (dataBean != null && !StringUtil.isNull(dataBean.getList())) {
                    inserProductTypes(dataBean.getList());
                }
            } else {
                ToastUtil.log("类型数据为空");
            }
        } else {
            ToastUtil.log("类型type为空");
        }
    }

    /**
     * 保存 目录 数据
     */
    public void inserDatas(String tempData) {
        // Same as the app-id overload, but parses the given string directly.
        DataBean dataBean = (DataBean) ModelUtil.dataToModel(tempData, DataBean.class);
        if (dataBean != null && !StringUtil.isNull(dataBean.getList())) {
            inserProductTypes(dataBean.getList());
        }
    }

    /**
     * For each product, in style mode, one whose TYPES equals appid1 and whose is_detail equals
     * PRODUCT_NORMAL also yields a StyleSetRelation. Non-empty attribute lists are stored as JSON
     * strings in the Json fields, images are collected, and the whole list is appended only after
     * the loop.
     */
    void setProductsAndImgs(List<ProductsBean> productsBeans) {
        Gson gson = new Gson();
        for (int i = 0; i < productsBeans.size(); i++) {
            //处理风格数据
            ProductsBean productsBean = productsBeans.get(i);
            if (mStyleMode && SampleApplicationLike.getApplication().getString(R.string.appid1).equals(productsBean.getTypes())
                    && ProductsBean.PRODUCT_NORMAL.equals(productsBean.getIs_detail())) {
                mStyleSetRelations.add(new StyleSetRelation(productsBean.getCatalog_id(), productsBean.getProduct_id(), productsBean.getTitle(), productsBean.getIs_new(), productsBean.getThumbImg()));
            }
            //分组属性
            if (!StringUtil.isNull(productsBean.getGroup_attrs())) {
                productsBean.setAttrGroupJson(gson.toJson(productsBean.getGroup_attrs()));
            }
            //属性
            if (!StringUtil.isNull(productsBean.getAttr())) {
                productsBean.setAttrJson(gson.toJson(productsBean.getAttr()));
            }
            setImages(productsBean.getImage_list(), productsBean.getProduct_id(), productsBean.getCatalog_id());
        }
        mProductsBeans.addAll(productsBeans);
    }



    /**
     * With a non-empty product id, that product's stored images are deleted right away, outside
     * the later insert transaction; catalog images pass "" and skip this, relying on the
     * catalog-wide delete in inserProductTypes instead.
     */
    void setImages(List<ImageListBean> image_list, String productId, String catalogId) {
        //删除原有图片数据
        if (!StringUtil.isNull(productId)) {
            SampleApplicationLike.getLike().getDaoSession().getDatabase().execSQL("DELETE FROM IMAGE_LIST_BEAN WHERE PRODUCT_ID = ?", new Object[]{productId});
        }
        if (!StringUtil.isNull(image_list)) {
            for (int i = 0; i < image_list.size(); i++) {
                // Product images also register their catalog here, so the whole catalog's images
                // are cleared before insert; the set keeps each id once.
                mWillDelCatalogId.add(catalogId) ;
                image_list.get(i).setProductId(productId);
                image_list.get(i).setCatalogId(catalogId);
            }
            mImageListBeans.addAll(image_list);
        }
    }


    void collectProductTypesBeans(ProductTypesBean productTypesBean) {
        // A null TYPES value makes this string switch throw a NullPointerException.
        switch (productTypesBean.getTypes()) {
            case "store":
            case "store_newchannel":
                // Store catalogs have their area and category rows deleted immediately by catalog
                // id, before the new ones are collected below.
                SampleApplicationLike.getLike().getDaoSession().getDatabase().execSQL("DELETE FROM STORE_CATEGORY WHERE CATALOG_ID = ?", new Object[]{productTypesBean.getId()});
                SampleApplicationLike.getLike().getDaoSession().getDatabase().execSQL("DELETE FROM STORE_AREA WHERE CATALOG_ID = ?", new Object[]{productTypesBean.getId()});
                break;
            default:

                break;
        }
        //区(区域表)
        if (!StringUtil.isNull(productTypesBean.getArea_list())) {
            for (int i = 0; i < productTypesBean.getArea_list().size(); i++) {
                // The catalog id stamped here is what the delete above matches on the next load.
                productTypesBean.getArea_list().get(i).setCatalogId(productTypesBean.getId());
            }
            mStoreAreas.addAll(productTypesBean.getArea_list());
        }
        //配置表
        if (!StringUtil.isNull(productTypesBean.getStore_category())) {
            for (int i = 0; i < productTypesBean.getStore_category().size(); i++) {
                productTypesBean.getStore_category().get(i).setCatalogId(productTypesBean.getId());
            }
            mStoreCategories.addAll(productTypesBean.getStore_category());
        }

        //处理子目录
        if (!StringUtil.isNull(productTypesBean.getChild())) {
            for (int i = 0; i < productTypesBean.getChild().size(); i++) {
                ProductTypesBean typesBean = productTypesBean.getChild().get(i);
                // Turns the two-character sequence backslash-n in the name into a real line break.
                typesBean.setName(typesBean.getName().replace("\\n", "\n"));
                typesBean.setLevel(productTypesBean.getLevel() + 1);
                typesBean.setIdsPath(productTypesBean.getIdsPath() + "-" + typesBean.getId());
                mProductTypesBeans.add(typesBean);
                //设置产品和图片
                if (!StringUtil.isNull(typesBean.getImage_detail())) {
                    // Detail images and products both go through the same product path, so both
                    // end up in mProductsBeans.
                    setProductsAndImgs(typesBean.getImage_detail());
                }
                if (!StringUtil.isNull(typesBean.getProducts())) {
                    setProductsAndImgs(typesBean.getProducts());
                }
                //目录图片
                setImages(typesBean.getImage_list(), "", typesBean.getId());
                //有几级  目录  就有几次 递归 逻辑
                if (!StringUtil.isNull(typesBean.getChild())) {
                    // Only children that have children of their own recurse, so a leaf child's
                    // products are handled just above rather than by the else branch.
                    collectProductTypesBeans(typesBean);
                }
            }
        } else if (!StringUtil.isNull(productTypesBean.getProducts())) {//说明 产品=是最后一级
            setProductsAndImgs(productTypesBean.getProducts());
        }
    }

    /**
     * 清除 ppt 临时列表 目录 下的产品
     */
    public void delTempPptListData() {
        // Finds categories whose visit type is "ppt_list", deletes every product sharing each
        // one's TYPES value, and then deletes the categories; image rows are not touched.
        List<ProductTypesBean> typesBeanList = SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Visit_type.eq("ppt_list")).list();
        if (!StringUtil.isNull(typesBeanList)) {
            List<ProductsBean> productsBeans = new ArrayList<>();
            for (ProductTypesBean productTypesBean : typesBeanList) {
                List<ProductsBean> temp = SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().queryBuilder().where(ProductsBeanDao.Properties.Types.eq(productTypesBean.getTypes())).list();
                if (!StringUtil.isNull(temp)) {
                    productsBeans.addAll(temp);
                }
            }
            if (!StringUtil.isNull(productsBeans)) {
                SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().deleteInTx(productsBeans);
            }
            SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().deleteInTx(typesBeanList);
        }
    }

    public void inserProduct(ProductsBean productsBean) {
        List<ProductsBean> list = new ArrayList<>();
        list.add(productsBean);
        // Going through setProductsAndImgs deletes the product's stored images and serializes its
        // attributes first.
        setProductsAndImgs(list);
        DaoSession daoSession = SampleApplicationLike.getLike().getDaoSession();
        // Writes all of mProductsBeans and mImageListBeans, so rows gathered by earlier calls on
        // this instance are written again too.
        daoSession.getProductsBeanDao().insertOrReplaceInTx(mProductsBeans);
        if (!StringUtil.isNull(mImageListBeans)) {
            daoSession.getImageListBeanDao().insertOrReplaceInTx(mImageListBeans);
        }
    }
}
