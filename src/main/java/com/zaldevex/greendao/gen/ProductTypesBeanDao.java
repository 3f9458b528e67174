/*
 * Maps ProductTypesBean objects to rows of the PRODUCT_TYPES_BEAN table through greenDAO's
 * AbstractDao, keyed by the string id. createTable and dropTable build and remove the schema. On
 * writes the base class hands a prepared statement to bindValues, which binds each field at its
 * column position. On reads, readEntity rebuilds a bean, or refreshes an existing one, from a
 * cursor row starting at a given offset. The Properties ordinals, the column order in createTable,
 * the bind positions and the cursor offsets all follow one order, so a column that is added or
 * moved must change every one of them together.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltadex.product.function.common.ProductTypesBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRODUCT_TYPES_BEAN".
*/
public class ProductTypesBeanDao extends AbstractDao<ProductTypesBean, String> {

    /**
     * The same name is written out in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "PRODUCT_TYPES_BEAN";

    /**
     * Properties of entity ProductTypesBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the key. Parent_id is TEXT, so eq(0) matches the root rows' "0".
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Types = new Property(2, String.class, "types", false, "TYPES");
        public final static Property Platform = new Property(3, String.class, "platform", false, "PLATFORM");
        public final static Property Parent_id = new Property(4, String.class, "parent_id", false, "PARENT_ID");
        /**
         * LEVEL is the only primitive (int) column, so it is the only one with no NULL case on
         * read or write.
         */
        public final static Property Level = new Property(5, int.class, "level", false, "LEVEL");
        public final static Property New_product_time = new Property(6, String.class, "new_product_time", false, "NEW_PRODUCT_TIME");
        public final static Property Visit_type = new Property(7, String.class, "visit_type", false, "VISIT_TYPE");
        /**
         * Ordinal 8 means bind position 9 and cursor column offset + 8; each Property here follows
         * the same rule.
         */
        public final static Property IdsPath = new Property(8, String.class, "idsPath", false, "IDS_PATH");
    }


    /**
     * The single-argument form leaves the DAO without a DaoSession.
     */
    public ProductTypesBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ProductTypesBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is left exactly as it is, its columns included; with false,
        // SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index here: an upgrade runs createAllTables(db, true) before it adds IDS_PATH, and
        // GreenDaoHelper creates the IDS_PATH index itself.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_TYPES_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPES\" TEXT," + // 2: types
                "\"PLATFORM\" TEXT," + // 3: platform
                "\"PARENT_ID\" TEXT," + // 4: parent_id
                "\"LEVEL\" INTEGER NOT NULL ," + // 5: level
                "\"NEW_PRODUCT_TIME\" TEXT," + // 6: new_product_time
                "\"VISIT_TYPE\" TEXT," + // 7: visit_type
                "\"IDS_PATH\" TEXT);"); // 8: idsPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_TYPES_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductTypesBean entity) {
        // The statement is reused; clearing makes each skipped null field bind as NULL. A null
        // id leaves position 1 NULL, which the NOT NULL primary key rejects.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: id has ordinal 0 and binds at 1.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(3, types);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(4, platform);
        }
 
        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(5, parent_id);
        }
        // Always bound because an int has no null; a level of 0 is stored as 0, not NULL, as the
        // NOT NULL column requires.
        stmt.bindLong(6, entity.getLevel());
 
        String new_product_time = entity.getNew_product_time();
        if (new_product_time != null) {
            stmt.bindString(7, new_product_time);
        }
 
        String visit_type = entity.getVisit_type();
        if (visit_type != null) {
            stmt.bindString(8, visit_type);
        }
 
        String idsPath = entity.getIdsPath();
        if (idsPath != null) {
            // idsPath is last, at position 9; a new column would go at 10 here, in the other
            // overload, in createTable and in both readEntity methods.
            stmt.bindString(9, idsPath);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductTypesBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(3, types);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(4, platform);
        }
 
        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(5, parent_id);
        }
        stmt.bindLong(6, entity.getLevel());
 
        String new_product_time = entity.getNew_product_time();
        if (new_product_time != null) {
            stmt.bindString(7, new_product_time);
        }
 
        String visit_type = entity.getVisit_type();
        if (visit_type != null) {
            stmt.bindString(8, visit_type);
        }
 
        String idsPath = entity.getIdsPath();
        if (idsPath != null) {
            stmt.bindString(9, idsPath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the row, hence offset + 0; a NULL
        // ID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductTypesBean readEntity(Cursor cursor, int offset) {
        // The values are passed positionally, so this list must follow the ProductTypesBean
        // constructor's parameters; offset lets the bean's nine columns start partway through a
        // wider row.
        ProductTypesBean entity = new ProductTypesBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // types
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // platform
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // parent_id
            cursor.getInt(offset + 5), // level
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // new_product_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // visit_type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // idsPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductTypesBean entity, int offset) {
        // Refreshes an existing bean in place instead of allocating one; every field, the id
        // included, is overwritten from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlatform(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParent_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check: LEVEL is NOT NULL and the field is an int.
        entity.setLevel(cursor.getInt(offset + 5));
        entity.setNew_product_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVisit_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdsPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ProductTypesBean entity, long rowId) {
        // The key is the catalog id already on the entity, so the SQLite rowId is not used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ProductTypesBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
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
