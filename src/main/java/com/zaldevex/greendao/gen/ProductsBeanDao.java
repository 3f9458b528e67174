/*
 * Maps ProductsBean objects to the PRODUCTS_BEAN table through greenDAO's AbstractDao, keyed by
 * the string product_id. createTable and dropTable manage the schema, and bindValues writes a
 * bean's fifteen fields into a prepared statement. The two readEntity methods turn a cursor row
 * back into a bean, either a new one or an existing one refreshed in place. Column position ties
 * all of them together: a Property with ordinal n is column n in createTable, binds at n + 1 and
 * is read at offset + n. Any change to one must be mirrored in the others, including the second
 * bindValues overload.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltadex.product.function.common.ProductsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRODUCTS_BEAN".
*/
public class ProductsBeanDao extends AbstractDao<ProductsBean, String> {

    /**
     * The same name is written out in createTable and dropTable, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "PRODUCTS_BEAN";

    /**
     * Properties of entity ProductsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Product_id is the key. Columns from STORE_CATEGORY_ID on were added by GreenDaoHelper's
         * upgrade steps, in the order listed here.
         */
        public final static Property Product_id = new Property(0, String.class, "product_id", true, "PRODUCT_ID");
        public final static Property Catalog_id = new Property(1, String.class, "catalog_id", false, "CATALOG_ID");
        /**
         * TYPES shares its name with a column in PRODUCT_TYPES_BEAN, but nothing in this class
         * links the two tables.
         */
        public final static Property Types = new Property(2, String.class, "types", false, "TYPES");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * Is_new is TEXT and is read back as a String, so the flag is stored as whatever text the
         * bean holds.
         */
        public final static Property Is_new = new Property(4, String.class, "is_new", false, "IS_NEW");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * AttrJson is stored as one TEXT value; this DAO does no parsing of it.
         */
        public final static Property AttrJson = new Property(6, String.class, "attrJson", false, "ATTR_JSON");
        /**
         * STORE_CATEGORY_ID and STORE_AREA_ID sit between ATTR_JSON and PDF_URL, so every later
         * column's ordinal, bind position and cursor offset depends on these two staying at 7 and
         * 8.
         */
        public final static Property Store_category_id = new Property(7, String.class, "store_category_id", false, "STORE_CATEGORY_ID");
        public final static Property Store_area_id = new Property(8, String.class, "store_area_id", false, "STORE_AREA_ID");
        public final static Property Pdf_url = new Property(9, String.class, "pdf_url", false, "PDF_URL");
        public final static Property Image_url = new Property(10, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Thumb_image_url = new Property(11, String.class, "thumb_image_url", false, "THUMB_IMAGE_URL");
        public final static Property AttrGroupJson = new Property(12, String.class, "attrGroupJson", false, "ATTR_GROUP_JSON");
        public final static Property Is_detail = new Property(13, String.class, "is_detail", false, "IS_DETAIL");
        /**
         * UPDATE_TIME is the only int column and the only NOT NULL column besides the key, so it
         * has no null case in either direction.
         */
        public final static Property Update_time = new Property(14, int.class, "update_time", false, "UPDATE_TIME");
    }


    /**
     * The single-argument form leaves the DAO without a DaoSession.
     */
    public ProductsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ProductsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is kept as it is, even if it lacks columns listed below;
        // with false, SQLite raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index here: an upgrade runs createAllTables(db, true) before it adds the later
        // columns, and GreenDaoHelper creates the STORE_CATEGORY_ID / STORE_AREA_ID indexes itself.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCTS_BEAN\" (" +
                "\"PRODUCT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: product_id
                "\"CATALOG_ID\" TEXT," + // 1: catalog_id
                "\"TYPES\" TEXT," + // 2: types
                "\"TITLE\" TEXT," + // 3: title
                "\"IS_NEW\" TEXT," + // 4: is_new
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"ATTR_JSON\" TEXT," + // 6: attrJson
                "\"STORE_CATEGORY_ID\" TEXT," + // 7: store_category_id
                "\"STORE_AREA_ID\" TEXT," + // 8: store_area_id
                "\"PDF_URL\" TEXT," + // 9: pdf_url
                "\"IMAGE_URL\" TEXT," + // 10: image_url
                "\"THUMB_IMAGE_URL\" TEXT," + // 11: thumb_image_url
                "\"ATTR_GROUP_JSON\" TEXT," + // 12: attrGroupJson
                "\"IS_DETAIL\" TEXT," + // 13: is_detail
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 14: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCTS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductsBean entity) {
        // The statement is reused; clearing makes each skipped null field bind as NULL. A null
        // product_id leaves position 1 NULL, which the NOT NULL primary key rejects.
        stmt.clearBindings();
 
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            // Bind positions are 1-based: product_id has ordinal 0 and binds at 1.
            stmt.bindString(1, product_id);
        }
 
        String catalog_id = entity.getCatalog_id();
        if (catalog_id != null) {
            stmt.bindString(2, catalog_id);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(3, types);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String is_new = entity.getIs_new();
        if (is_new != null) {
            stmt.bindString(5, is_new);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String attrJson = entity.getAttrJson();
        if (attrJson != null) {
            stmt.bindString(7, attrJson);
        }
 
        String store_category_id = entity.getStore_category_id();
        if (store_category_id != null) {
            // store_category_id, ordinal 7, binds at 8; the same offset of one holds for every
            // field down to update_time at 15.
            stmt.bindString(8, store_category_id);
        }
 
        String store_area_id = entity.getStore_area_id();
        if (store_area_id != null) {
            stmt.bindString(9, store_area_id);
        }
 
        String pdf_url = entity.getPdf_url();
        if (pdf_url != null) {
            stmt.bindString(10, pdf_url);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(11, image_url);
        }
 
        String thumb_image_url = entity.getThumb_image_url();
        if (thumb_image_url != null) {
            stmt.bindString(12, thumb_image_url);
        }
 
        String attrGroupJson = entity.getAttrGroupJson();
        if (attrGroupJson != null) {
            stmt.bindString(13, attrGroupJson);
        }
 
        // is_detail binds at 14 and is the last nullable field; update_time follows with no null
        // check.
        String is_detail = entity.getIs_detail();
        if (is_detail != null) {
            stmt.bindString(14, is_detail);
        }
        // Always bound, widened from int to long, because the column is NOT NULL and an int cannot
        // be null.
        stmt.bindLong(15, entity.getUpdate_time());
    }

    /**
     * Same mapping as the DatabaseStatement overload; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductsBean entity) {
        stmt.clearBindings();
 
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(1, product_id);
        }
 
        String catalog_id = entity.getCatalog_id();
        if (catalog_id != null) {
            stmt.bindString(2, catalog_id);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(3, types);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String is_new = entity.getIs_new();
        if (is_new != null) {
            stmt.bindString(5, is_new);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String attrJson = entity.getAttrJson();
        if (attrJson != null) {
            stmt.bindString(7, attrJson);
        }
 
        String store_category_id = entity.getStore_category_id();
        if (store_category_id != null) {
            stmt.bindString(8, store_category_id);
        }
 
        String store_area_id = entity.getStore_area_id();
        if (store_area_id != null) {
            stmt.bindString(9, store_area_id);
        }
 
        String pdf_url = entity.getPdf_url();
        if (pdf_url != null) {
            stmt.bindString(10, pdf_url);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(11, image_url);
        }
 
        String thumb_image_url = entity.getThumb_image_url();
        if (thumb_image_url != null) {
            stmt.bindString(12, thumb_image_url);
        }
 
        String attrGroupJson = entity.getAttrGroupJson();
        if (attrGroupJson != null) {
            stmt.bindString(13, attrGroupJson);
        }
 
        String is_detail = entity.getIs_detail();
        if (is_detail != null) {
            stmt.bindString(14, is_detail);
        }
        // Position 15 here too; both overloads must bind the same positions.
        stmt.bindLong(15, entity.getUpdate_time());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, hence offset + 0; a NULL PRODUCT_ID
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductsBean readEntity(Cursor cursor, int offset) {
        // The values are passed positionally, so this list must follow the ProductsBean
        // constructor's parameter order. Adding offset lets these fifteen columns start partway
        // through a wider row, for example at offset 9 after another entity's nine columns.
        ProductsBean entity = new ProductsBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // product_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // catalog_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // types
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // is_new
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attrJson
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // store_category_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // store_area_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pdf_url
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // image_url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumb_image_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // attrGroupJson
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // is_detail
            cursor.getInt(offset + 14) // update_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductsBean entity, int offset) {
        // Overwrites every field of an existing bean, the key included, from the row instead of
        // creating a new bean; the mapping must match the constructor call above.
        entity.setProduct_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCatalog_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_new(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttrJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // offset + 7 is STORE_CATEGORY_ID; with offset 0 that is the eighth column of the row.
        entity.setStore_category_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStore_area_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPdf_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImage_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumb_image_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAttrGroupJson(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_detail(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // No isNull check: UPDATE_TIME is NOT NULL, so the row always has a number here.
        entity.setUpdate_time(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ProductsBean entity, long rowId) {
        // The key is the product id already on the entity, so the SQLite rowId is not used.
        return entity.getProduct_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ProductsBean entity) {
        // A null entity gives a null key rather than an exception.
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
