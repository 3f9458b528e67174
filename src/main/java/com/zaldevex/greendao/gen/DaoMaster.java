package com.zaldevex.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 30): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * GreenDaoHelper.onUpgrade takes old versions 16 to 29 step by step up to this one; its last
     * step (from 29) adds PRODUCTS_BEAN.UPDATE_TIME.
     */
    public static final int SCHEMA_VERSION = 30;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ImageListBeanDao.createTable(db, ifNotExists);
        ProductBeanNewDao.createTable(db, ifNotExists);
        ProductsBeanDao.createTable(db, ifNotExists);
        ProductTypesBeanDao.createTable(db, ifNotExists);
        StoreAreaDao.createTable(db, ifNotExists);
        StoreCategoryDao.createTable(db, ifNotExists);
        StyleSetRelationDao.createTable(db, ifNotExists);
        DiffPatchsDao.createTable(db, ifNotExists);
        DiffPatchsRecordDao.createTable(db, ifNotExists);
        MainMenuDao.createTable(db, ifNotExists);
        YinsiBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Every DAO class that DaoSession clones a config for must be registered here.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ImageListBeanDao.class);
        registerDaoClass(ProductBeanNewDao.class);
        registerDaoClass(ProductsBeanDao.class);
        registerDaoClass(ProductTypesBeanDao.class);
        registerDaoClass(StoreAreaDao.class);
        registerDaoClass(StoreCategoryDao.class);
        registerDaoClass(StyleSetRelationDao.class);
        registerDaoClass(DiffPatchsDao.class);
        registerDaoClass(DiffPatchsRecordDao.class);
        registerDaoClass(MainMenuDao.class);
        registerDaoClass(YinsiBeanDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; upgrades
     * are left to the subclass (GreenDaoHelper).
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
