/*
 * Upgrades a greenDAO-managed SQLite schema in steps when the stored schema version is older than
 * the code's version. onUpgrade switches on the old version and has no breaks, so a database at a
 * version from 16 to 29 runs every later step in order: adding columns and indexes, creating
 * missing tables and deleting a separate database file. Versions below 16 match no case and run
 * nothing. getLocalDiff is separate from the upgrade and reads the app id of each DIFF_PATCHS row.
 */
package com.meltadex.product.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldevex.greendao.gen.DaoMaster;
import com.zaldevex.greendao.gen.DiffPatchsDao;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.modle.DiffPatchs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class GreenDaoHelper extends DaoMaster.OpenHelper {
    public GreenDaoHelper(Context context, String name) {
        super(context, name);
    }

    public GreenDaoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Only APP_ID is copied into each DiffPatchs, so its other fields keep their defaults. The
     * column index is looked up by the greenDAO property's column name. An empty table gives an
     * empty list, because moveToFirst returns false.
     */
    List<DiffPatchs> getLocalDiff(Database db) {
        List<DiffPatchs> diffPatchsList = new ArrayList<>();
        String selectSQL = "select * from DIFF_PATCHS";
        Cursor cursor = db.rawQuery(selectSQL,null);
        if (cursor.moveToFirst()) {
            do {
                DiffPatchs diffPatchs = new DiffPatchs();
                diffPatchs.setAppId(cursor.getString(cursor.getColumnIndex(DiffPatchsDao.Properties.AppId.columnName)));
                diffPatchsList.add(diffPatchs);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return diffPatchsList;
    }

    /**
     * Each case falls through to the next. For example, an old version of 27 runs createAllTables,
     * then the three MAIN_MENU columns and another createAllTables, then UPDATE_TIME.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        /*
        ** 创建不存在的表
        ** 更新表结构
        **
        * */
        switch (oldVersion){
            // Versions 16 to 18 share one step. Its exception is caught and only printed, for
            // example when the column already exists, so the upgrade still continues.
            case 16:
            case 17:
            case 18:
                try {
                    db.execSQL("ALTER TABLE MAIN_MENU ADD COLUMN IMAGE_URL TEXT DEFAULT ''");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 19:
                try {
                    // The app data directory is taken as the parent of the files path, and
                    // AndroidAria.db under its databases folder is deleted. The boolean returned
                    // by delete is ignored, so a missing file does not stop the upgrade.
                    File filesDir = new File(PublicConfig.getFilesPath());
                    String ariaDbPath = filesDir.getParent() + "/databases/AndroidAria.db";
                    new File(ariaDbPath).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 20:
                // With true, tables that already exist are skipped and only missing tables are
                // created, using the current schema.
                DaoMaster.createAllTables(db,true);
                // From here on, statements other than the store tables' CATALOG_ID are not caught,
                // so any other SQL error stops onUpgrade.
                db.execSQL("ALTER TABLE PRODUCTS_BEAN ADD COLUMN STORE_CATEGORY_ID TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE PRODUCTS_BEAN ADD COLUMN STORE_AREA_ID TEXT DEFAULT ''");
                // Each index is named after the column it covers.
                db.execSQL("CREATE INDEX STORE_CATEGORY_ID ON PRODUCTS_BEAN (STORE_CATEGORY_ID)");
                db.execSQL("CREATE INDEX STORE_AREA_ID ON PRODUCTS_BEAN (STORE_AREA_ID)");
            case 21:
                db.execSQL("ALTER TABLE MAIN_MENU ADD COLUMN VISIT_TYPE TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE PRODUCT_TYPES_BEAN ADD COLUMN VISIT_TYPE TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE PRODUCTS_BEAN ADD COLUMN PDF_URL TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE PRODUCTS_BEAN ADD COLUMN IMAGE_URL TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE PRODUCTS_BEAN ADD COLUMN THUMB_IMAGE_URL TEXT DEFAULT ''");
            case 22:
                db.execSQL("ALTER TABLE PRODUCTS_BEAN ADD COLUMN ATTR_GROUP_JSON TEXT DEFAULT ''");
                // Existing rows get '2' in IS_DETAIL rather than an empty string.
                db.execSQL("ALTER TABLE PRODUCTS_BEAN ADD COLUMN IS_DETAIL TEXT DEFAULT '2'");
            case 23:
                db.execSQL("ALTER TABLE STYLE_SET_RELATION ADD COLUMN IS_NEW TEXT DEFAULT '2'");
            case 24:
                // Store tables created above from version 20 or earlier already have CATALOG_ID.
                try {
                    db.execSQL("ALTER TABLE STORE_CATEGORY ADD COLUMN CATALOG_ID TEXT DEFAULT ''");
                    db.execSQL("ALTER TABLE STORE_AREA ADD COLUMN CATALOG_ID TEXT DEFAULT ''");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 25:
                // Repeating createAllTables here and at 27 and 28 adds any tables still missing at
                // that point and leaves existing ones alone.
                DaoMaster.createAllTables(db,true);
            case 26:
                db.execSQL("ALTER TABLE PRODUCT_TYPES_BEAN ADD COLUMN IDS_PATH TEXT DEFAULT ''");
                db.execSQL("CREATE INDEX IDS_PATH ON PRODUCT_TYPES_BEAN (IDS_PATH)");
            case 27:
                DaoMaster.createAllTables(db,true);
            case 28:
                db.execSQL("ALTER TABLE MAIN_MENU ADD COLUMN SHOW_CODE TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MAIN_MENU ADD COLUMN IS_ACCESS TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE MAIN_MENU ADD COLUMN PARENT_PERM_CODE TEXT DEFAULT ''");
                DaoMaster.createAllTables(db,true);
            case 29:
                // This is the last step and the only one run from version 29. Unlike the earlier
                // columns, it is an INTEGER column that defaults to 0.
                db.execSQL("ALTER TABLE PRODUCTS_BEAN ADD COLUMN UPDATE_TIME INTEGER DEFAULT 0");
        }
    }
}
