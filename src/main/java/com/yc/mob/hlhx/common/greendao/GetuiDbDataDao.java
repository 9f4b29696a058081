/*
 * Maps GetuiDbData entities to the GETUI_DB_DATA SQLite table through greenDAO's AbstractDao,
 * keyed by the Long rowId stored in column _id. createTable and dropTable manage the schema.
 * bindValues writes an entity into an insert or update statement, and readKey and the two
 * readEntity methods read a cursor row back. All of them share one column order, the ordinals 0 to
 * 15 in Properties, so adding or moving a column means changing every one of them together.
 */
package com.yc.mob.hlhx.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table GETUI_DB_DATA: one row per stored push, columns in the order of GetuiDbData's
 * full constructor.
 */
public class GetuiDbDataDao extends AbstractDao<GetuiDbData, Long> {

    /**
     * Same name as the one quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "GETUI_DB_DATA";

    /**
     * Properties of entity GetuiDbData.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, kept in column _id. Each Property's ordinal is its
         * column's position within the entity's cursor columns and one less than its bind index.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property Contents = new Property(1, String.class, "contents", false, "CONTENTS");
        /**
         * Long rather than long, so a missing id is stored as SQL NULL and read back as null.
         */
        public final static Property ClientId = new Property(2, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property ProId = new Property(3, Long.class, "proId", false, "PRO_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property TopicId = new Property(5, String.class, "topicId", false, "TOPIC_ID");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        public final static Property ProNickName = new Property(7, String.class, "proNickName", false, "PRO_NICK_NAME");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        public final static Property Sound = new Property(10, String.class, "sound", false, "SOUND");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
        public final static Property Avatar = new Property(12, String.class, "avatar", false, "AVATAR");
        public final static Property TagLine = new Property(13, String.class, "tagLine", false, "TAG_LINE");
        public final static Property Notes = new Property(14, String.class, "notes", false, "NOTES");
        public final static Property Ext = new Property(15, String.class, "ext", false, "EXT");
    }

    public GetuiDbDataDao(DaoConfig config) {
        super(config);
    }

    public GetuiDbDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with a new row id when an insert leaves
        // it NULL.
        db.execSQL("CREATE TABLE " + constraint + "'GETUI_DB_DATA' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: rowId
                "'CONTENTS' TEXT," + // 1: contents
                "'CLIENT_ID' INTEGER," + // 2: clientId
                "'PRO_ID' INTEGER," + // 3: proId
                "'TITLE' TEXT," + // 4: title
                "'TOPIC_ID' TEXT," + // 5: topicId
                "'NICK_NAME' TEXT," + // 6: nickName
                "'PRO_NICK_NAME' TEXT," + // 7: proNickName
                "'CREATE_TIME' TEXT," + // 8: createTime
                "'TYPE' TEXT," + // 9: type
                "'SOUND' TEXT," + // 10: sound
                "'REMARK' TEXT," + // 11: remark
                "'AVATAR' TEXT," + // 12: avatar
                "'TAG_LINE' TEXT," + // 13: tagLine
                "'NOTES' TEXT," + // 14: notes
                "'EXT' TEXT);"); // 15: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GETUI_DB_DATA'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GetuiDbData entity) {
        // The statement may be reused across entities, and a null field is simply left unbound.
        // Clearing first makes such a field NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long rowId = entity.getRowId();
        // A null rowId leaves parameter 1 NULL, so SQLite assigns the key on insert.
        if (rowId != null) {
            // Bind indices are 1-based, one above the Property ordinal: rowId, ordinal 0, binds at
            // 1, and ext, ordinal 15, at 16.
            stmt.bindLong(1, rowId);
        }
        bindString(stmt, 2, entity.getContents());
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(3, clientId);
        }
        Long proId = entity.getProId();
        if (proId != null) {
            stmt.bindLong(4, proId);
        }
        bindString(stmt, 5, entity.getTitle());
        bindString(stmt, 6, entity.getTopicId());
        bindString(stmt, 7, entity.getNickName());
        bindString(stmt, 8, entity.getProNickName());
        bindString(stmt, 9, entity.getCreateTime());
        bindString(stmt, 10, entity.getType());
        bindString(stmt, 11, entity.getSound());
        bindString(stmt, 12, entity.getRemark());
        bindString(stmt, 13, entity.getAvatar());
        bindString(stmt, 14, entity.getTagLine());
        bindString(stmt, 15, entity.getNotes());
        bindString(stmt, 16, entity.getExt());
    }

    /**
     * Binds only non-null strings; a null value relies on clearBindings to end up as NULL.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is non-zero when they
        // follow other columns. The key is the first of these columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GetuiDbData readEntity(Cursor cursor, int offset) {
        // Arguments follow the full constructor's order, which is the column order. topicId,
        // ordinal 5, is read from offset + 5: column 5 when offset is 0, column 8 when offset is
        // 3. Each NULL column becomes null.
        GetuiDbData entity = new GetuiDbData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contents
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // clientId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // proId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // topicId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // proNickName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sound
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remark
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // avatar
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tagLine
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // notes
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // ext
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GetuiDbData entity, int offset) {
        // Overwrites every field of an existing entity, setting null for NULL columns, using the
        // same offsets as the constructor-based read.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContents(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClientId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTopicId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProNickName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSound(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAvatar(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTagLine(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNotes(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExt(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(GetuiDbData entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so later updates and deletes of that
        // object find its row.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GetuiDbData entity) {
        // A null entity and an entity not yet inserted both give a null key.
        if (entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Entities carry a key, so they can be updated in place as well as inserted.
        return true;
    }

}
