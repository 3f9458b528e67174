/*
 * Maps StoreArea objects to rows of the STORE_AREA table and back for greenDAO, which creates the
 * table through createTable and registers this DAO in DaoMaster so that DaoSession can hand it
 * out. Writes go through bindValues, which puts the four TEXT fields into 1-based statement
 * parameters. Reads go through readEntity, which takes the columns from a cursor, starting at an
 * offset. The key type is Void and every key hook returns null, so rows are reached only through
 * queries on the Properties columns.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltadex.product.function.common.StoreArea;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STORE_AREA".
*/
public class StoreAreaDao extends AbstractDao<StoreArea, Void> {

    /**
     * Must match the quoted table name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "STORE_AREA";

    /**
     * Properties of entity StoreArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is the key: the same id may come under several catalogs, and the rows of a
         * catalog are replaced by deleting on CATALOG_ID before they are inserted again.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Types = new Property(2, String.class, "types", false, "TYPES");
        /**
         * Each ordinal is the column's position in createTable and the number added to offset in
         * readEntity; CatalogId at 3 is bound as parameter 4.
         */
        public final static Property CatalogId = new Property(3, String.class, "catalogId", false, "CATALOG_ID");
    }


    public StoreAreaDao(DaoConfig config) {
        super(config);
    }
    
    public StoreAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, which DaoMaster.OpenHelper.onCreate passes, the statement fails
        // if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or NOT NULL is declared, so duplicate rows and NULL in any column are
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"STORE_AREA\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TYPES\" TEXT," + // 2: types
                "\"CATALOG_ID\" TEXT);"); // 3: catalogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the drop fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORE_AREA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StoreArea entity) {
        // Clearing first makes each field left unbound below go in as NULL, rather than keeping a
        // value bound for an earlier entity when the statement is reused.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so column 0 (ID) is parameter 1.
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(3, types);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(4, catalogId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StoreArea entity) {
        // Same binding as the DatabaseStatement overload; both must keep the column order 1 to 4.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(3, types);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(4, catalogId);
        }
    }

    /**
     * The table has no key column, so rows cannot be loaded, updated or deleted by key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public StoreArea readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin: with offset 2, id is read
        // from column 2 and catalogId from column 5. Each column is tested with isNull first, so a
        // NULL becomes a null field.
        StoreArea entity = new StoreArea(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // types
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // catalogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoreArea entity, int offset) {
        // Overwrites every field of the given object in place, so a NULL column resets its field
        // to null instead of leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatalogId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(StoreArea entity, long rowId) {
        // The row id that SQLite assigns on insert is dropped, since no property holds it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(StoreArea entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
