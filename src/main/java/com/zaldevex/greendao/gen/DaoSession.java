/*
 * Builds one DAO for each of eleven entity types against a single database and holds them for the
 * session's lifetime. The constructor works in three passes. It copies each table's DaoConfig from
 * the shared map and gives the copy an identity scope of the requested type. It then builds each
 * DAO around its copy and this session, and finally registers each DAO under its entity class.
 * Callers fetch DAOs through the getters, and clear() empties the cache of every config set up
 * here.
 */
package com.zaldevex.greendao.gen;

import com.meltadex.product.YinsiBean;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductBeanNew;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.common.StoreArea;
import com.meltadex.product.function.common.StoreCategory;
import com.meltadex.product.function.common.StyleSetRelation;
import com.meltadex.product.modle.DiffPatchs;
import com.meltadex.product.modle.DiffPatchsRecord;
import com.meltadex.product.modle.MainMenu;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table, cloned in the constructor; each holds that table's column metadata and
     * the identity scope that clear() empties.
     */
    private final DaoConfig imageListBeanDaoConfig;
    private final DaoConfig productBeanNewDaoConfig;
    private final DaoConfig productsBeanDaoConfig;
    private final DaoConfig productTypesBeanDaoConfig;
    private final DaoConfig storeAreaDaoConfig;
    private final DaoConfig storeCategoryDaoConfig;
    private final DaoConfig styleSetRelationDaoConfig;
    private final DaoConfig diffPatchsDaoConfig;
    private final DaoConfig diffPatchsRecordDaoConfig;
    private final DaoConfig mainMenuDaoConfig;
    private final DaoConfig yinsiBeanDaoConfig;

    /**
     * DAOs built once in the constructor around the configs above; the getters hand back these
     * same instances on every call.
     */
    private final ImageListBeanDao imageListBeanDao;
    private final ProductBeanNewDao productBeanNewDao;
    private final ProductsBeanDao productsBeanDao;
    private final ProductTypesBeanDao productTypesBeanDao;
    private final StoreAreaDao storeAreaDao;
    private final StoreCategoryDao storeCategoryDao;
    private final StyleSetRelationDao styleSetRelationDao;
    private final DiffPatchsDao diffPatchsDao;
    private final DiffPatchsRecordDao diffPatchsRecordDao;
    private final MainMenuDao mainMenuDao;
    private final YinsiBeanDao yinsiBeanDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below; a missing entry makes get()
     * return null and the clone() call throw a NullPointerException, so no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning leaves the shared map's config untouched, so each session built from the same
        // map gets its own identity scope through initIdentityScope(type).
        imageListBeanDaoConfig = daoConfigMap.get(ImageListBeanDao.class).clone();
        imageListBeanDaoConfig.initIdentityScope(type);

        productBeanNewDaoConfig = daoConfigMap.get(ProductBeanNewDao.class).clone();
        productBeanNewDaoConfig.initIdentityScope(type);

        productsBeanDaoConfig = daoConfigMap.get(ProductsBeanDao.class).clone();
        productsBeanDaoConfig.initIdentityScope(type);

        productTypesBeanDaoConfig = daoConfigMap.get(ProductTypesBeanDao.class).clone();
        productTypesBeanDaoConfig.initIdentityScope(type);

        storeAreaDaoConfig = daoConfigMap.get(StoreAreaDao.class).clone();
        storeAreaDaoConfig.initIdentityScope(type);

        storeCategoryDaoConfig = daoConfigMap.get(StoreCategoryDao.class).clone();
        storeCategoryDaoConfig.initIdentityScope(type);

        styleSetRelationDaoConfig = daoConfigMap.get(StyleSetRelationDao.class).clone();
        styleSetRelationDaoConfig.initIdentityScope(type);

        diffPatchsDaoConfig = daoConfigMap.get(DiffPatchsDao.class).clone();
        diffPatchsDaoConfig.initIdentityScope(type);

        diffPatchsRecordDaoConfig = daoConfigMap.get(DiffPatchsRecordDao.class).clone();
        diffPatchsRecordDaoConfig.initIdentityScope(type);

        mainMenuDaoConfig = daoConfigMap.get(MainMenuDao.class).clone();
        mainMenuDaoConfig.initIdentityScope(type);

        yinsiBeanDaoConfig = daoConfigMap.get(YinsiBeanDao.class).clone();
        yinsiBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, because each takes its finished
        // config and this session in its constructor.
        imageListBeanDao = new ImageListBeanDao(imageListBeanDaoConfig, this);
        productBeanNewDao = new ProductBeanNewDao(productBeanNewDaoConfig, this);
        productsBeanDao = new ProductsBeanDao(productsBeanDaoConfig, this);
        productTypesBeanDao = new ProductTypesBeanDao(productTypesBeanDaoConfig, this);
        storeAreaDao = new StoreAreaDao(storeAreaDaoConfig, this);
        storeCategoryDao = new StoreCategoryDao(storeCategoryDaoConfig, this);
        styleSetRelationDao = new StyleSetRelationDao(styleSetRelationDaoConfig, this);
        diffPatchsDao = new DiffPatchsDao(diffPatchsDaoConfig, this);
        diffPatchsRecordDao = new DiffPatchsRecordDao(diffPatchsRecordDaoConfig, this);
        mainMenuDao = new MainMenuDao(mainMenuDaoConfig, this);
        yinsiBeanDao = new YinsiBeanDao(yinsiBeanDaoConfig, this);

        // Registering maps each entity class to its DAO, which lets the generic methods inherited
        // from AbstractDaoSession, such as insert or delete given only an entity, find the
        // matching DAO.
        registerDao(ImageListBean.class, imageListBeanDao);
        registerDao(ProductBeanNew.class, productBeanNewDao);
        registerDao(ProductsBean.class, productsBeanDao);
        registerDao(ProductTypesBean.class, productTypesBeanDao);
        registerDao(StoreArea.class, storeAreaDao);
        registerDao(StoreCategory.class, storeCategoryDao);
        registerDao(StyleSetRelation.class, styleSetRelationDao);
        registerDao(DiffPatchs.class, diffPatchsDao);
        registerDao(DiffPatchsRecord.class, diffPatchsRecordDao);
        registerDao(MainMenu.class, mainMenuDao);
        registerDao(YinsiBean.class, yinsiBeanDao);
    }
    
    /**
     * Empties the identity cache of every table, so later loads read rows from the database
     * instead of returning objects cached earlier; stored rows are not touched.
     */
    public void clear() {
        imageListBeanDaoConfig.getIdentityScope().clear();
        productBeanNewDaoConfig.getIdentityScope().clear();
        productsBeanDaoConfig.getIdentityScope().clear();
        productTypesBeanDaoConfig.getIdentityScope().clear();
        storeAreaDaoConfig.getIdentityScope().clear();
        storeCategoryDaoConfig.getIdentityScope().clear();
        styleSetRelationDaoConfig.getIdentityScope().clear();
        diffPatchsDaoConfig.getIdentityScope().clear();
        diffPatchsRecordDaoConfig.getIdentityScope().clear();
        mainMenuDaoConfig.getIdentityScope().clear();
        yinsiBeanDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO made in the constructor, so all callers share that one instance
     * and its cache.
     */
    public ImageListBeanDao getImageListBeanDao() {
        return imageListBeanDao;
    }

    public ProductBeanNewDao getProductBeanNewDao() {
        return productBeanNewDao;
    }

    public ProductsBeanDao getProductsBeanDao() {
        return productsBeanDao;
    }

    public ProductTypesBeanDao getProductTypesBeanDao() {
        return productTypesBeanDao;
    }

    public StoreAreaDao getStoreAreaDao() {
        return storeAreaDao;
    }

    public StoreCategoryDao getStoreCategoryDao() {
        return storeCategoryDao;
    }

    public StyleSetRelationDao getStyleSetRelationDao() {
        return styleSetRelationDao;
    }

    public DiffPatchsDao getDiffPatchsDao() {
        return diffPatchsDao;
    }

    public DiffPatchsRecordDao getDiffPatchsRecordDao() {
        return diffPatchsRecordDao;
    }

    public MainMenuDao getMainMenuDao() {
        return mainMenuDao;
    }

    /**
     * Like the other getters, returns the instance built around the last cloned config; clear()
     * empties its cache as well.
     */
    public YinsiBeanDao getYinsiBeanDao() {
        return yinsiBeanDao;
    }
}
