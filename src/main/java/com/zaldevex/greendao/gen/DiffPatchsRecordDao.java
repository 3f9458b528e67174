/*
 * Maps DiffPatchsRecord objects to rows of a keyless SQLite table through greenDAO. createTable
 * and dropTable run the DDL. The two bindValues overloads write an entity's twelve fields to
 * statement parameters 1 to 12, and the two readEntity methods read them back from cursor columns
 * offset to offset + 11. The Properties ordinals, the CREATE TABLE column order, the bind indices
 * and the cursor offsets must stay aligned, so adding or moving a column means changing all of
 * them together. The key methods return null because no column is a key.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltadex.product.modle.DiffPatchsRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIFF_PATCHS_RECORD".
*/
public class DiffPatchsRecordDao extends AbstractDao<DiffPatchsRecord, Void> {

    /**
     * The SQL in createTable and dropTable writes this same name out in full.
     */
    public static final String TABLENAME = "DIFF_PATCHS_RECORD";

    /**
     * Properties of entity DiffPatchsRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is the key: each update appends a row, so one appId has many rows.
         */
        public final static Property FullComment = new Property(0, String.class, "fullComment", false, "FULL_COMMENT");
        /**
         * PatchSeq is stored as TEXT, unlike FullSeq, which is an int column.
         */
        public final static Property PatchComment = new Property(1, String.class, "patchComment", false, "PATCH_COMMENT");
        public final static Property FullVersion = new Property(2, String.class, "fullVersion", false, "FULL_VERSION");
        public final static Property PatchSeq = new Property(3, String.class, "patchSeq", false, "PATCH_SEQ");
        public final static Property PatchUrl = new Property(4, String.class, "patchUrl", false, "PATCH_URL");
        public final static Property FullUrl = new Property(5, String.class, "fullUrl", false, "FULL_URL");
        public final static Property AppId = new Property(6, String.class, "appId", false, "APP_ID");
        public final static Property PatchVersion = new Property(7, String.class, "patchVersion", false, "PATCH_VERSION");
        /**
         * This is the only primitive property: int.class matches a NOT NULL INTEGER column, so it
         * is always bound and is read without a null check.
         */
        public final static Property FullSeq = new Property(8, int.class, "fullSeq", false, "FULL_SEQ");
        public final static Property JsonVersion = new Property(9, String.class, "jsonVersion", false, "JSON_VERSION");
        public final static Property JsonUrl = new Property(10, String.class, "jsonUrl", false, "JSON_URL");
        /**
         * Ordinal 11 is the last column; readEntity reads it at offset + 11 and bindValues binds
         * it at index 12.
         */
        public final static Property UpdateTime = new Property(11, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public DiffPatchsRecordDao(DaoConfig config) {
        // The config holds the table's properties and statements; this DAO keeps no state of its
        // own.
        super(config);
    }
    
    public DiffPatchsRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table exists; with false, SQLite
        // fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order sets each column's cursor index: FULL_COMMENT is column 0 and
        // UPDATE_TIME is column 11.
        db.execSQL("CREATE TABLE " + constraint + "\"DIFF_PATCHS_RECORD\" (" +
                "\"FULL_COMMENT\" TEXT," + // 0: fullComment
                "\"PATCH_COMMENT\" TEXT," + // 1: patchComment
                "\"FULL_VERSION\" TEXT," + // 2: fullVersion
                "\"PATCH_SEQ\" TEXT," + // 3: patchSeq
                "\"PATCH_URL\" TEXT," + // 4: patchUrl
                "\"FULL_URL\" TEXT," + // 5: fullUrl
                "\"APP_ID\" TEXT," + // 6: appId
                "\"PATCH_VERSION\" TEXT," + // 7: patchVersion
                "\"FULL_SEQ\" INTEGER NOT NULL ," + // 8: fullSeq
                "\"JSON_VERSION\" TEXT," + // 9: jsonVersion
                "\"JSON_URL\" TEXT," + // 10: jsonUrl
                "\"UPDATE_TIME\" TEXT);"); // 11: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIFF_PATCHS_RECORD\"";
        // Dropping the table also deletes every stored record.
        db.execSQL(sql);
    }

    /**
     * Example: an entity with only appId and fullSeq 3 set binds parameter 7 to its appId and
     * parameter 9 to 3. The other ten parameters stay cleared and are written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DiffPatchsRecord entity) {
        // A prepared statement can be reused for several entities. Clearing first means a null
        // field, which binds nothing below, goes in as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        String fullComment = entity.getFullComment();
        if (fullComment != null) {
            // Bind indices are 1-based, one more than the property ordinal: fullComment has
            // ordinal 0 and binds at 1.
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
        // fullSeq is an int, so it is bound on every call, widened to long.
        stmt.bindLong(9, entity.getFullSeq());
 
        String jsonVersion = entity.getJsonVersion();
        if (jsonVersion != null) {
            stmt.bindString(10, jsonVersion);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(11, jsonUrl);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(12, updateTime);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiffPatchsRecord entity) {
        // Cleared first, for the same reason as in the other overload.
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
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // Index 12 is the last parameter. The table has twelve columns, so every column gets
            // either a binding or a cleared NULL.
            stmt.bindString(12, updateTime);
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
    public DiffPatchsRecord readEntity(Cursor cursor, int offset) {
        // Arguments go in ordinal order and must match the order of DiffPatchsRecord's constructor
        // parameters. offset is where this table's columns start in the cursor row.
        DiffPatchsRecord entity = new DiffPatchsRecord(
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
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // jsonUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiffPatchsRecord entity, int offset) {
        // Fills an existing entity in place. Every field is overwritten, and a NULL column sets a
        // String field to null instead of leaving its old value.
        entity.setFullComment(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPatchComment(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFullVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatchSeq(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPatchUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFullUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPatchVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // No isNull check is needed here because the column is NOT NULL, so a value is always
        // present.
        entity.setFullSeq(cursor.getInt(offset + 8));
        entity.setJsonVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setJsonUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DiffPatchsRecord entity, long rowId) {
        // rowId is ignored because there is no key property to receive it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DiffPatchsRecord entity) {
        // The entity has no key to read either, so every record reports null.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
