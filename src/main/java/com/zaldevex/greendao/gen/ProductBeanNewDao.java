/*
 * Maps ProductBeanNew objects to the PRODUCT_BEAN_NEW table for greenDAO's AbstractDao, keyed by
 * the String product_id. Each property has a column position. bindValues writes that field to
 * parameter position + 1, and readEntity reads it from cursor column offset + position.
 * update_time is the only primitive column: it is always bound as an integer and read with getInt.
 * Every other column is nullable text and is bound only when non-null. The key is taken from
 * column 0 or from the entity, never from the SQLite row id.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltadex.product.function.common.ProductBeanNew;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRODUCT_BEAN_NEW".
*/
public class ProductBeanNewDao extends AbstractDao<ProductBeanNew, String> {

    public static final String TABLENAME = "PRODUCT_BEAN_NEW";

    /**
     * Properties of entity ProductBeanNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag set to true. Position 0 is the column
         * readKey reads, and bindValues binds it at index 1.
         */
        public final static Property Product_id = new Property(0, String.class, "product_id", true, "PRODUCT_ID");
        public final static Property Catalog_id = new Property(1, String.class, "catalog_id", false, "CATALOG_ID");
        public final static Property Catalog_name = new Property(2, String.class, "catalog_name", false, "CATALOG_NAME");
        public final static Property Platform = new Property(3, String.class, "platform", false, "PLATFORM");
        public final static Property Types = new Property(4, String.class, "types", false, "TYPES");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        /**
         * The only non-String property. Its int type matches the INTEGER NOT NULL column and the
         * bindLong and getInt calls below.
         */
        public final static Property Update_time = new Property(6, int.class, "update_time", false, "UPDATE_TIME");
        public final static Property Image_url = new Property(7, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Thumb_image_url = new Property(8, String.class, "thumb_image_url", false, "THUMB_IMAGE_URL");
    }


    public ProductBeanNewDao(DaoConfig config) {
        super(config);
    }
    
    public ProductBeanNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRODUCT_ID is the TEXT primary key and cannot be null. UPDATE_TIME is the only other NOT
        // NULL column, and the rest accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_BEAN_NEW\" (" +
                "\"PRODUCT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: product_id
                "\"CATALOG_ID\" TEXT," + // 1: catalog_id
                "\"CATALOG_NAME\" TEXT," + // 2: catalog_name
                "\"PLATFORM\" TEXT," + // 3: platform
                "\"TYPES\" TEXT," + // 4: types
                "\"TITLE\" TEXT," + // 5: title
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: update_time
                "\"IMAGE_URL\" TEXT," + // 7: image_url
                "\"THUMB_IMAGE_URL\" TEXT);"); // 8: thumb_image_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_BEAN_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductBeanNew entity) {
        // Optional text fields below are bound only when non-null. Clearing first makes the
        // skipped ones NULL, so nothing is carried over from the previous entity.
        stmt.clearBindings();
 
        // A null product_id leaves parameter 1 as NULL, and SQLite then rejects the insert under
        // the NOT NULL primary key.
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(1, product_id);
        }
 
        String catalog_id = entity.getCatalog_id();
        if (catalog_id != null) {
            stmt.bindString(2, catalog_id);
        }
 
        String catalog_name = entity.getCatalog_name();
        if (catalog_name != null) {
            stmt.bindString(3, catalog_name);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(4, platform);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(5, types);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        // No null check is needed because the getter's value is passed straight to bindLong and
        // widened from int to long. Parameter 7 therefore always has a value, which satisfies
        // UPDATE_TIME NOT NULL.
        stmt.bindLong(7, entity.getUpdate_time());
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(8, image_url);
        }
 
        String thumb_image_url = entity.getThumb_image_url();
        if (thumb_image_url != null) {
            stmt.bindString(9, thumb_image_url);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Bind indexes 1 to 9
     * must match createTable's column order in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductBeanNew entity) {
        stmt.clearBindings();
 
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(1, product_id);
        }
 
        String catalog_id = entity.getCatalog_id();
        if (catalog_id != null) {
            stmt.bindString(2, catalog_id);
        }
 
        String catalog_name = entity.getCatalog_name();
        if (catalog_name != null) {
            stmt.bindString(3, catalog_name);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(4, platform);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(5, types);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        stmt.bindLong(7, entity.getUpdate_time());
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(8, image_url);
        }
 
        String thumb_image_url = entity.getThumb_image_url();
        if (thumb_image_url != null) {
            stmt.bindString(9, thumb_image_url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at position 0, so with offset 4 it is read from cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductBeanNew readEntity(Cursor cursor, int offset) {
        // Text columns pass through an isNull check, while update_time at position 6 is read
        // straight with getInt because the column is declared NOT NULL.
        ProductBeanNew entity = new ProductBeanNew(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // product_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // catalog_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // catalog_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // platform
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // types
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.getInt(offset + 6), // update_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // thumb_image_url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductBeanNew entity, int offset) {
        // Refreshes an existing instance in place with the same offsets as the constructor path,
        // including the key field and update_time.
        entity.setProduct_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCatalog_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCatalog_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlatform(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTypes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdate_time(cursor.getInt(offset + 6));
        entity.setImage_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumb_image_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ProductBeanNew entity, long rowId) {
        // rowId is not used because the key is the String product_id already on the entity, which
        // is returned unchanged.
        return entity.getProduct_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ProductBeanNew entity) {
        // Returns null for a null entity, and otherwise whatever product_id the entity holds,
        // which may be null.
        if(entity != null) {
            return entity.getProduct_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
