/*
 * Maps DiffPatchs objects to and from the DIFF_PATCHS table, which has nine nullable TEXT columns,
 * the TEXT primary key APP_ID and the required INTEGER FULL_SEQ. Properties fixes each column's
 * ordinal, and the other methods depend on that order. createTable writes the columns in it,
 * bindValues fills statement slots at ordinal plus one, and readEntity and readKey read cursor
 * columns at offset plus ordinal. The key comes from the entity, not from SQLite's row id.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltadex.product.modle.DiffPatchs;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIFF_PATCHS".
*/
public class DiffPatchsDao extends AbstractDao<DiffPatchs, String> {

    /**
     * Table name as it appears, quoted, in the SQL built by createTable and dropTable.
     */
    public static final String TABLENAME = "DIFF_PATCHS";

    /**
     * Properties of entity DiffPatchs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, which must match the column's
         * position in createTable and its cursor index in readEntity; the fourth argument marks
         * the primary key, set only for AppId.
         */
        public final static Property FullComment = new Property(0, String.class, "fullComment", false, "FULL_COMMENT");
        public final static Property PatchComment = new Property(1, String.class, "patchComment", false, "PATCH_COMMENT");
        public final static Property FullVersion = new Property(2, String.class, "fullVersion", false, "FULL_VERSION");
        public final static Property PatchSeq = new Property(3, String.class, "patchSeq", false, "PATCH_SEQ");
        public final static Property PatchUrl = new Property(4, String.class, "patchUrl", false, "PATCH_URL");
        public final static Property FullUrl = new Property(5, String.class, "fullUrl", false, "FULL_URL");
        public final static Property AppId = new Property(6, String.class, "appId", true, "APP_ID");
        public final static Property PatchVersion = new Property(7, String.class, "patchVersion", false, "PATCH_VERSION");
        /**
         * FullSeq is the one primitive column, so it maps to an INTEGER NOT NULL column and has no
         * null case in any method below.
         */
        public final static Property FullSeq = new Property(8, int.class, "fullSeq", false, "FULL_SEQ");
        public final static Property JsonVersion = new Property(9, String.class, "jsonVersion", false, "JSON_VERSION");
        public final static Property JsonUrl = new Property(10, String.class, "jsonUrl", false, "JSON_URL");
    }


    /**
     * DaoSession builds this DAO through the two-argument form below; this form leaves the session
     * unset.
     */
    public DiffPatchsDao(DaoConfig config) {
        super(config);
    }
    
    public DiffPatchsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table makes
        // execSQL throw; with true it does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIFF_PATCHS\" (" + //
                "\"FULL_COMMENT\" TEXT," + // 0: fullComment
                "\"PATCH_COMMENT\" TEXT," + // 1: patchComment
                "\"FULL_VERSION\" TEXT," + // 2: fullVersion
                "\"PATCH_SEQ\" TEXT," + // 3: patchSeq
                "\"PATCH_URL\" TEXT," + // 4: patchUrl
                "\"FULL_URL\" TEXT," + // 5: fullUrl
                "\"APP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 6: appId
                "\"PATCH_VERSION\" TEXT," + // 7: patchVersion
                "\"FULL_SEQ\" INTEGER NOT NULL ," + // 8: fullSeq
                "\"JSON_VERSION\" TEXT," + // 9: jsonVersion
                "\"JSON_URL\" TEXT);"); // 10: jsonUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIFF_PATCHS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiffPatchs entity) {
        // Clearing first keeps a value bound for an earlier entity from staying in a slot that
        // this entity leaves unbound; an unbound slot is stored as NULL.
        stmt.clearBindings();
 
        String fullComment = entity.getFullComment();
        if (fullComment != null) {
            // Slots are 1-based, one above the Property ordinal: fullComment (ordinal 0) binds to
            // slot 1, and appId (ordinal 6) binds to slot 7.
            stmt.bindString(1, fullComment);
        }
 
        String patchComment = entity.getPatchComment();
        if (patchComment != null) {
            stmt.bindString(2, patchComment);
        }
 
        String fullVersion = entity.getFullVersion();
        if (fullVersion != null) {
            stmt.bindString(3, fullVersion);
        }
 
        String patchSeq = entity.getPatchSeq();
        if (patchSeq != null) {
            stmt.bindString(4, patchSeq);
        }
 
        String patchUrl = entity.getPatchUrl();
        if (patchUrl != null) {
            stmt.bindString(5, patchUrl);
        }
 
        String fullUrl = entity.getFullUrl();
        if (fullUrl != null) {
            stmt.bindString(6, fullUrl);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            // A null appId leaves slot 7 unbound, so it is stored as NULL, which the NOT NULL
            // primary key rejects when the statement runs.
            stmt.bindString(7, appId);
        }
 
        String patchVersion = entity.getPatchVersion();
        if (patchVersion != null) {
            stmt.bindString(8, patchVersion);
        }
        // fullSeq is an int, so it is bound on every call, zero included.
        stmt.bindLong(9, entity.getFullSeq());
 
        String jsonVersion = entity.getJsonVersion();
        if (jsonVersion != null) {
            stmt.bindString(10, jsonVersion);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(11, jsonUrl);
        }
    }

    /**
     * Same slot layout as the DatabaseStatement overload above, for a raw Android SQLiteStatement;
     * a change to either overload must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiffPatchs entity) {
        stmt.clearBindings();
 
        String fullComment = entity.getFullComment();
        if (fullComment != null) {
            stmt.bindString(1, fullComment);
        }
 
        String patchComment = entity.getPatchComment();
        if (patchComment != null) {
            stmt.bindString(2, patchComment);
        }
 
        String fullVersion = entity.getFullVersion();
        if (fullVersion != null) {
            stmt.bindString(3, fullVersion);
        }
 
        String patchSeq = entity.getPatchSeq();
        if (patchSeq != null) {
            stmt.bindString(4, patchSeq);
        }
 
        String patchUrl = entity.getPatchUrl();
        if (patchUrl != null) {
            stmt.bindString(5, patchUrl);
        }
 
        String fullUrl = entity.getFullUrl();
        if (fullUrl != null) {
            stmt.bindString(6, fullUrl);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(7, appId);
        }
 
        String patchVersion = entity.getPatchVersion();
        if (patchVersion != null) {
            stmt.bindString(8, patchVersion);
        }
        stmt.bindLong(9, entity.getFullSeq());
 
        String jsonVersion = entity.getJsonVersion();
        if (jsonVersion != null) {
            stmt.bindString(10, jsonVersion);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(11, jsonUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column: with offset 0, APP_ID at ordinal 6 is cursor column 6; with
        // offset 11, after another table's eleven columns, it is column 17.
        return cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }    

    /**
     * Reads columns from offset onward, so one method serves both a cursor over this table alone
     * (offset 0) and a cursor where these columns follow others; null columns become null fields.
     */
    @Override
    public DiffPatchs readEntity(Cursor cursor, int offset) {
        // The argument order follows the DiffPatchs constructor, which matches the column order
        // here; fullSeq is read with getInt and no null check because its column is NOT NULL.
        DiffPatchs entity = new DiffPatchs( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fullComment
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // patchComment
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fullVersion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // patchSeq
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // patchUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fullUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // patchVersion
            cursor.getInt(offset + 8), // fullSeq
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // jsonVersion
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // jsonUrl
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, appId included, at the same offsets as
     * readEntity above, instead of creating a new object.
     */
    @Override
    public void readEntity(Cursor cursor, DiffPatchs entity, int offset) {
        entity.setFullComment(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPatchComment(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFullVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatchSeq(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPatchUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFullUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPatchVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFullSeq(cursor.getInt(offset + 8));
        entity.setJsonVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setJsonUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * rowId is ignored because the key is the appId the entity already carries, not SQLite's
     * integer row id, so nothing has to be written back after insert.
     */
    @Override
    protected final String updateKeyAfterInsert(DiffPatchs entity, long rowId) {
        return entity.getAppId();
    }
    
    /**
     * Returns null for a null entity instead of throwing; otherwise returns the entity's appId,
     * which may itself be null.
     */
    @Override
    public String getKey(DiffPatchs entity) {
        if(entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    /**
     * Returning true allows stored DiffPatchs rows to be updated and refreshed through this DAO.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
