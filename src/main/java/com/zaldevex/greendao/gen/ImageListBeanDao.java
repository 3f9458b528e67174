/*
 * Maps ImageListBean objects to rows of the IMAGE_LIST_BEAN table through greenDAO's AbstractDao,
 * which calls these overrides. The Properties class gives each field a column position. bindValues
 * writes a field's value to parameter position + 1 when saving, and readEntity reads it back from
 * cursor column offset + position. The table has no primary key, so the key type is Void and each
 * key method returns null. Rows are told apart only by a unique index over product id, image url
 * and thumb image url, which createTable builds together with two lookup indexes.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltadex.product.function.common.ImageListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMAGE_LIST_BEAN".
*/
public class ImageListBeanDao extends AbstractDao<ImageListBean, Void> {

    /**
     * The SQL strings below spell the table name out rather than using this constant, so renaming
     * the table means changing every one of them as well.
     */
    public static final String TABLENAME = "IMAGE_LIST_BEAN";

    /**
     * Properties of entity ImageListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used as the cursor offset in readEntity and,
         * plus one, as the bind index in bindValues. The fourth argument is false for every
         * property here, so no column is treated as the key.
         */
        public final static Property Is_slide_bg = new Property(0, String.class, "is_slide_bg", false, "IS_SLIDE_BG");
        public final static Property Types = new Property(1, String.class, "types", false, "TYPES");
        public final static Property Image_url = new Property(2, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Thumb_image_url = new Property(3, String.class, "thumb_image_url", false, "THUMB_IMAGE_URL");
        public final static Property Sort = new Property(4, String.class, "sort", false, "SORT");
        public final static Property Image_name = new Property(5, String.class, "image_name", false, "IMAGE_NAME");
        public final static Property ParentName = new Property(6, String.class, "parentName", false, "PARENT_NAME");
        /**
         * PRODUCT_ID has its own index and is also the first column of the unique index, so
         * lookups by product id can use either one.
         */
        public final static Property ProductId = new Property(7, String.class, "productId", false, "PRODUCT_ID");
        public final static Property CatalogId = new Property(8, String.class, "catalogId", false, "CATALOG_ID");
    }


    public ImageListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ImageListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to all three indexes, so createTable(db,
        // true) can run on an existing schema without failing on any of the four statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is nullable TEXT, and no column is declared PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_LIST_BEAN\" (" +
                "\"IS_SLIDE_BG\" TEXT," + // 0: is_slide_bg
                "\"TYPES\" TEXT," + // 1: types
                "\"IMAGE_URL\" TEXT," + // 2: image_url
                "\"THUMB_IMAGE_URL\" TEXT," + // 3: thumb_image_url
                "\"SORT\" TEXT," + // 4: sort
                "\"IMAGE_NAME\" TEXT," + // 5: image_name
                "\"PARENT_NAME\" TEXT," + // 6: parentName
                "\"PRODUCT_ID\" TEXT," + // 7: productId
                "\"CATALOG_ID\" TEXT);"); // 8: catalogId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_IMAGE_LIST_BEAN_PRODUCT_ID ON IMAGE_LIST_BEAN" +
                " (\"PRODUCT_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_IMAGE_LIST_BEAN_CATALOG_ID ON IMAGE_LIST_BEAN" +
                " (\"CATALOG_ID\" ASC);");
        // Inserting a second row with the same product id, image url and thumb image url fails
        // with a constraint error. SQLite counts NULLs as distinct in unique indexes, so two rows
        // whose product id is null never conflict here.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IMAGE_LIST_BEAN_PRODUCT_ID_IMAGE_URL_THUMB_IMAGE_URL ON IMAGE_LIST_BEAN" +
                " (\"PRODUCT_ID\" ASC,\"IMAGE_URL\" ASC,\"THUMB_IMAGE_URL\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so the three indexes need no
        // separate statements.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageListBean entity) {
        // Null fields are skipped below and not bound. Clearing first makes those parameters NULL,
        // so a reused statement cannot carry over the previous entity's value.
        stmt.clearBindings();
 
        String is_slide_bg = entity.getIs_slide_bg();
        if (is_slide_bg != null) {
            // Bind positions are 1-based: is_slide_bg has column position 0 and binds at 1, and
            // catalogId has position 8 and binds at 9.
            stmt.bindString(1, is_slide_bg);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(2, types);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(3, image_url);
        }
 
        String thumb_image_url = entity.getThumb_image_url();
        if (thumb_image_url != null) {
            stmt.bindString(4, thumb_image_url);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }
 
        String image_name = entity.getImage_name();
        if (image_name != null) {
            stmt.bindString(6, image_name);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(7, parentName);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(8, productId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(9, catalogId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload but on Android's SQLiteStatement. Any column
     * change must be made in both overloads and in both readEntity methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageListBean entity) {
        stmt.clearBindings();
 
        String is_slide_bg = entity.getIs_slide_bg();
        if (is_slide_bg != null) {
            stmt.bindString(1, is_slide_bg);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(2, types);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(3, image_url);
        }
 
        String thumb_image_url = entity.getThumb_image_url();
        if (thumb_image_url != null) {
            stmt.bindString(4, thumb_image_url);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }
 
        String image_name = entity.getImage_name();
        if (image_name != null) {
            stmt.bindString(6, image_name);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(7, parentName);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(8, productId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(9, catalogId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Without a key column there is nothing to read, so null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ImageListBean readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start later in a wider cursor. With offset 3,
        // is_slide_bg is read from column 3 and catalogId from column 11. An SQL NULL becomes a
        // Java null instead of an empty string.
        ImageListBean entity = new ImageListBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // is_slide_bg
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // types
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image_url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumb_image_url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parentName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // productId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // catalogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImageListBean entity, int offset) {
        // Overwrites every field of an existing instance using the same offsets as the constructor
        // path, so no field keeps a stale value.
        entity.setIs_slide_bg(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTypes(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumb_image_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCatalogId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ImageListBean entity, long rowId) {
        // The SQLite row id is ignored because this entity stores no key that could receive it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ImageListBean entity) {
        // Returns null for every entity, so no key is ever derived from this type.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
