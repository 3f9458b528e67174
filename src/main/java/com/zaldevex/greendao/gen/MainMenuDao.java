/*
 * Maps MainMenu objects to the MAIN_MENU table for greenDAO's AbstractDao, using permCode as a
 * String primary key. Each property has a column position. bindValues writes that field to
 * parameter position + 1, and readEntity reads it from cursor column offset + position. The key
 * comes from the entity itself, not from the SQLite row id. readKey takes it from column 1, while
 * getKey and updateKeyAfterInsert return the entity's permCode.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltadex.product.modle.MainMenu;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MAIN_MENU".
*/
public class MainMenuDao extends AbstractDao<MainMenu, String> {

    public static final String TABLENAME = "MAIN_MENU";

    /**
     * Properties of entity MainMenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property PermName = new Property(0, String.class, "permName", false, "PERM_NAME");
        /**
         * The only property with the primary-key flag set to true. Its position 1 is the column
         * readKey reads, and bindValues binds it at index 2.
         */
        public final static Property PermCode = new Property(1, String.class, "permCode", true, "PERM_CODE");
        public final static Property ParentPermCode = new Property(2, String.class, "parentPermCode", false, "PARENT_PERM_CODE");
        public final static Property Types = new Property(3, String.class, "types", false, "TYPES");
        public final static Property Visit_type = new Property(4, String.class, "visit_type", false, "VISIT_TYPE");
        public final static Property Show_code = new Property(5, String.class, "show_code", false, "SHOW_CODE");
        public final static Property Is_access = new Property(6, String.class, "is_access", false, "IS_ACCESS");
        public final static Property Image_url = new Property(7, String.class, "image_url", false, "IMAGE_URL");
    }


    public MainMenuDao(DaoConfig config) {
        super(config);
    }
    
    public MainMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PERM_CODE is both PRIMARY KEY and NOT NULL, so each menu row needs a distinct non-null
        // code. Inserting an existing code without replace semantics fails with a constraint
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_MENU\" (" +
                "\"PERM_NAME\" TEXT," + // 0: permName
                "\"PERM_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 1: permCode
                "\"PARENT_PERM_CODE\" TEXT," + // 2: parentPermCode
                "\"TYPES\" TEXT," + // 3: types
                "\"VISIT_TYPE\" TEXT," + // 4: visit_type
                "\"SHOW_CODE\" TEXT," + // 5: show_code
                "\"IS_ACCESS\" TEXT," + // 6: is_access
                "\"IMAGE_URL\" TEXT);"); // 7: image_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_MENU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainMenu entity) {
        // Null fields below are left unbound. Clearing first turns those parameters into NULL, so
        // nothing is carried over from the entity bound before.
        stmt.clearBindings();
 
        String permName = entity.getPermName();
        if (permName != null) {
            stmt.bindString(1, permName);
        }
 
        // If permCode is null, parameter 2 stays NULL after the clear, and SQLite rejects the
        // insert under the NOT NULL constraint on PERM_CODE.
        String permCode = entity.getPermCode();
        if (permCode != null) {
            stmt.bindString(2, permCode);
        }
 
        String parentPermCode = entity.getParentPermCode();
        if (parentPermCode != null) {
            stmt.bindString(3, parentPermCode);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(4, types);
        }
 
        String visit_type = entity.getVisit_type();
        if (visit_type != null) {
            stmt.bindString(5, visit_type);
        }
 
        String show_code = entity.getShow_code();
        if (show_code != null) {
            stmt.bindString(6, show_code);
        }
 
        String is_access = entity.getIs_access();
        if (is_access != null) {
            stmt.bindString(7, is_access);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(8, image_url);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must list the
     * same columns in the same order as createTable.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MainMenu entity) {
        stmt.clearBindings();
 
        String permName = entity.getPermName();
        if (permName != null) {
            stmt.bindString(1, permName);
        }
 
        String permCode = entity.getPermCode();
        if (permCode != null) {
            stmt.bindString(2, permCode);
        }
 
        String parentPermCode = entity.getParentPermCode();
        if (parentPermCode != null) {
            stmt.bindString(3, parentPermCode);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(4, types);
        }
 
        String visit_type = entity.getVisit_type();
        if (visit_type != null) {
            stmt.bindString(5, visit_type);
        }
 
        String show_code = entity.getShow_code();
        if (show_code != null) {
            stmt.bindString(6, show_code);
        }
 
        String is_access = entity.getIs_access();
        if (is_access != null) {
            stmt.bindString(7, is_access);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(8, image_url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at position 1, not 0, because permName comes first. With offset 2 the key
        // is read from cursor column 3.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public MainMenu readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column positions 0 to 7. Each column is checked with isNull
        // first, so SQL NULL becomes a Java null.
        MainMenu entity = new MainMenu(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // permName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // permCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentPermCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // types
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // visit_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // show_code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // is_access
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // image_url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MainMenu entity, int offset) {
        // Refreshes an existing instance in place with the same offsets as the constructor path,
        // including the key field permCode.
        entity.setPermName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPermCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentPermCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTypes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVisit_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShow_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_access(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MainMenu entity, long rowId) {
        // rowId is not used because the key is the String permCode the caller already set, and it
        // is returned unchanged.
        return entity.getPermCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MainMenu entity) {
        // Returns null for a null entity instead of throwing, and otherwise the current permCode,
        // which may itself be null.
        if(entity != null) {
            return entity.getPermCode();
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
