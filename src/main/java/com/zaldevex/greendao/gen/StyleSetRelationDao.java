/*
 * Maps StyleSetRelation objects to rows of the STYLE_SET_RELATION table and back for greenDAO;
 * DaoMaster creates the table through createTable and registers this DAO for DaoSession.
 * bindValues writes the five TEXT fields as statement parameters 1 to 5 in column order, SET_ID
 * first. readEntity reads them back from a cursor at an offset, but the constructor's arguments
 * come in a different order from the columns, so a change to the columns must be checked against
 * both the bind order and the argument order. The key type is Void and all the key hooks return
 * null.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltadex.product.function.common.StyleSetRelation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STYLE_SET_RELATION".
*/
public class StyleSetRelationDao extends AbstractDao<StyleSetRelation, Void> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "STYLE_SET_RELATION";

    /**
     * Properties of entity StyleSetRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is the key; the table is emptied with deleteAll before each refill.
         */
        public final static Property SetId = new Property(0, String.class, "setId", false, "SET_ID");
        public final static Property StyleId = new Property(1, String.class, "styleId", false, "STYLE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        /**
         * IS_NEW is the last column, ordinal 4, and is bound as parameter 5; it holds a string,
         * not a boolean.
         */
        public final static Property Is_new = new Property(4, String.class, "is_new", false, "IS_NEW");
    }


    public StyleSetRelationDao(DaoConfig config) {
        super(config);
    }
    
    public StyleSetRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // OpenHelper.onCreate passes false here, so the CREATE fails on a table that already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No key or NOT NULL constraint, so repeated pairs of set and style ids are stored as
        // separate rows.
        db.execSQL("CREATE TABLE " + constraint + "\"STYLE_SET_RELATION\" (" +
                "\"SET_ID\" TEXT," + // 0: setId
                "\"STYLE_ID\" TEXT," + // 1: styleId
                "\"NAME\" TEXT," + // 2: name
                "\"IMG\" TEXT," + // 3: img
                "\"IS_NEW\" TEXT);"); // 4: is_new
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes the drop throw when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STYLE_SET_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StyleSetRelation entity) {
        // Clearing first makes each null field below end up as NULL, not as a value left from an
        // entity bound before on the same statement.
        stmt.clearBindings();
 
        String setId = entity.getSetId();
        if (setId != null) {
            // Parameter numbers are column index plus one: setId, column 0, is parameter 1, and
            // is_new, column 4, is parameter 5.
            stmt.bindString(1, setId);
        }
 
        String styleId = entity.getStyleId();
        if (styleId != null) {
            stmt.bindString(2, styleId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String is_new = entity.getIs_new();
        if (is_new != null) {
            stmt.bindString(5, is_new);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StyleSetRelation entity) {
        // Same binding as the DatabaseStatement overload; both must keep the column order SET_ID,
        // STYLE_ID, NAME, IMG, IS_NEW.
        stmt.clearBindings();
 
        String setId = entity.getSetId();
        if (setId != null) {
            stmt.bindString(1, setId);
        }
 
        String styleId = entity.getStyleId();
        if (styleId != null) {
            stmt.bindString(2, styleId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String is_new = entity.getIs_new();
        if (is_new != null) {
            stmt.bindString(5, is_new);
        }
    }

    /**
     * The table has no key column, so rows cannot be loaded, updated or deleted by key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * The constructor takes (styleId, setId, name, is_new, img), which is not the column order, so
     * each argument names the column it reads.
     */
    @Override
    public StyleSetRelation readEntity(Cursor cursor, int offset) {
        // Since all five arguments are strings, a wrong offset here would compile and silently
        // put, say, the image value into is_new. With offset 0, the first argument comes from
        // column 1 (STYLE_ID) and the last from column 3 (IMG).
        StyleSetRelation entity = new StyleSetRelation(
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // styleId
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // setId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // is_new
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // img
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StyleSetRelation entity, int offset) {
        // Unlike the constructor, the setters follow the column order from 0 to 4, and each one is
        // called, so NULL columns clear their fields.
        entity.setSetId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStyleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_new(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(StyleSetRelation entity, long rowId) {
        // The rowid from the insert is ignored, since the entity has no key field to take it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(StyleSetRelation entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
