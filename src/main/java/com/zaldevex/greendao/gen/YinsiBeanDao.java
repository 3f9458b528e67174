/*
 * Maps YinsiBean objects to rows of the YINSI_BEAN table for greenDAO's AbstractDao. createTable
 * and dropTable run the table's DDL. The two bindValues overloads write an entity into an insert
 * or update statement by 1-based parameter index. readKey and the two readEntity methods read a
 * cursor row from a given start column by 0-based index, and updateKeyAfterInsert puts the SQLite
 * row id of a new row into the entity. The Properties ordinals, the DDL column order, the bind
 * indices (ordinal + 1) and the cursor offsets must all agree, so moving one column means changing
 * all four.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltadex.product.YinsiBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "YINSI_BEAN".
*/
public class YinsiBeanDao extends AbstractDao<YinsiBean, Long> {

    public static final String TABLENAME = "YINSI_BEAN";

    /**
     * Properties of entity YinsiBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the key, stored in the rowid column _id. The two flags are stored as 0/1.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * The ordinal of each Property is its column position. For example, protocol_name is
         * ordinal 1, column offset + 1 when read and parameter 2 when bound.
         */
        public final static Property Protocol_name = new Property(1, String.class, "protocol_name", false, "PROTOCOL_NAME");
        public final static Property Protocol_title = new Property(2, String.class, "protocol_title", false, "PROTOCOL_TITLE");
        /**
         * Sort and Release_version are primitive ints, so the DDL declares them NOT NULL and
         * bindValues binds them on every call, with no null check.
         */
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property Protocol_content = new Property(4, String.class, "protocol_content", false, "PROTOCOL_CONTENT");
        public final static Property Release_user = new Property(5, String.class, "release_user", false, "RELEASE_USER");
        public final static Property Release_time = new Property(6, String.class, "release_time", false, "RELEASE_TIME");
        public final static Property Release_version = new Property(7, int.class, "release_version", false, "RELEASE_VERSION");
        public final static Property Create_time = new Property(8, String.class, "create_time", false, "CREATE_TIME");
        public final static Property IsAgreen = new Property(9, boolean.class, "isAgreen", false, "IS_AGREEN");
        public final static Property IsCommit = new Property(10, boolean.class, "isCommit", false, "IS_COMMIT");
    }


    /**
     * Both constructors pass the config on to AbstractDao. Only the second also links the DAO to a
     * DaoSession.
     */
    public YinsiBeanDao(DaoConfig config) {
        super(config);
    }
    
    public YinsiBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on a database
        // that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid. That is why
        // updateKeyAfterInsert can take the row id of an insert as the entity's id.
        db.execSQL("CREATE TABLE " + constraint + "\"YINSI_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROTOCOL_NAME\" TEXT," + // 1: protocol_name
                "\"PROTOCOL_TITLE\" TEXT," + // 2: protocol_title
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"PROTOCOL_CONTENT\" TEXT," + // 4: protocol_content
                "\"RELEASE_USER\" TEXT," + // 5: release_user
                "\"RELEASE_TIME\" TEXT," + // 6: release_time
                "\"RELEASE_VERSION\" INTEGER NOT NULL ," + // 7: release_version
                "\"CREATE_TIME\" TEXT," + // 8: create_time
                "\"IS_AGREEN\" INTEGER NOT NULL ," + // 9: isAgreen
                "\"IS_COMMIT\" INTEGER NOT NULL );"); // 10: isCommit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YINSI_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YinsiBean entity) {
        // Null strings are skipped, not bound. Clearing first turns a skipped parameter into NULL.
        // Without it, the parameter would keep the previous entity's value at that index.
        stmt.clearBindings();
        // The primitive id is bound every time, so an insert stores the entity's id exactly as
        // given, 0 included, instead of letting SQLite choose one. Two inserts with the same id
        // collide on the primary key.
        stmt.bindLong(1, entity.getId());
 
        String protocol_name = entity.getProtocol_name();
        if (protocol_name != null) {
            stmt.bindString(2, protocol_name);
        }
 
        String protocol_title = entity.getProtocol_title();
        if (protocol_title != null) {
            stmt.bindString(3, protocol_title);
        }
        stmt.bindLong(4, entity.getSort());
 
        String protocol_content = entity.getProtocol_content();
        if (protocol_content != null) {
            stmt.bindString(5, protocol_content);
        }
 
        String release_user = entity.getRelease_user();
        if (release_user != null) {
            stmt.bindString(6, release_user);
        }
 
        String release_time = entity.getRelease_time();
        if (release_time != null) {
            stmt.bindString(7, release_time);
        }
        stmt.bindLong(8, entity.getRelease_version());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(9, create_time);
        }
        // The booleans are stored as 1 or 0. readEntity turns them back with != 0, so any nonzero
        // value in the column reads as true.
        stmt.bindLong(10, entity.getIsAgreen() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsCommit() ? 1L: 0L);
    }

    /**
     * Same mapping as the DatabaseStatement overload; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, YinsiBean entity) {
        stmt.clearBindings();
        // Same indices as the other overload: parameter n holds the property of ordinal n - 1.
        stmt.bindLong(1, entity.getId());
 
        String protocol_name = entity.getProtocol_name();
        if (protocol_name != null) {
            stmt.bindString(2, protocol_name);
        }
 
        String protocol_title = entity.getProtocol_title();
        if (protocol_title != null) {
            stmt.bindString(3, protocol_title);
        }
        stmt.bindLong(4, entity.getSort());
 
        String protocol_content = entity.getProtocol_content();
        if (protocol_content != null) {
            stmt.bindString(5, protocol_content);
        }
 
        String release_user = entity.getRelease_user();
        if (release_user != null) {
            stmt.bindString(6, release_user);
        }
 
        String release_time = entity.getRelease_time();
        if (release_time != null) {
            stmt.bindString(7, release_time);
        }
        stmt.bindLong(8, entity.getRelease_version());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(9, create_time);
        }
        stmt.bindLong(10, entity.getIsAgreen() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsCommit() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row, at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YinsiBean readEntity(Cursor cursor, int offset) {
        // Here the constructor arguments follow the column order 0 to 10. Offset lets the entity's
        // columns start later in the cursor: with offset 5, sort is read from column 8.
        YinsiBean entity = new YinsiBean(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // protocol_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // protocol_title
            cursor.getInt(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // protocol_content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // release_user
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // release_time
            cursor.getInt(offset + 7), // release_version
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // create_time
            cursor.getShort(offset + 9) != 0, // isAgreen
            cursor.getShort(offset + 10) != 0 // isCommit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YinsiBean entity, int offset) {
        // Fills an existing entity in place, using the same column indices as the constructing
        // overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setProtocol_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProtocol_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
        entity.setProtocol_content(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRelease_user(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRelease_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRelease_version(cursor.getInt(offset + 7));
        entity.setCreate_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsAgreen(cursor.getShort(offset + 9) != 0);
        entity.setIsCommit(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(YinsiBean entity, long rowId) {
        // The id is the SQLite rowid, so the row id of the insert is the key.
        entity.setId(rowId);
        // The row id is also returned, as the key AbstractDao keeps for the inserted entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(YinsiBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao write this entity's values back into an existing row.
        return true;
    }
    
}
