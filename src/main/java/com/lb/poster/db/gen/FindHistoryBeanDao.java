/*
 * Maps FindHistoryBean objects to rows of the FIND_HISTORY_BEAN table and back for the greenDAO
 * AbstractDao base, which calls these hooks while it inserts, loads and updates entities. The
 * nullable Long key lives in the "_id" column and the string in "str". Bind positions (1-based)
 * and cursor offsets (0-based) follow the Property ordinals, so positions 1 and 2 on write match
 * offset+0 and offset+1 on read. A missing id is left unbound so SQLite assigns the rowid, which
 * updateKeyAfterInsert then copies back into the entity.
 */
package com.lb.poster.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lb.poster.bean.db.FindHistoryBean;

import app.dao.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FIND_HISTORY_BEAN".
*/
public class FindHistoryBeanDao extends AbstractDao {

    public static final String TABLENAME = "FIND_HISTORY_BEAN";

    /**
     * Properties of entity FindHistoryBean.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; the boxed Long type lets a new entity carry no id before
         * it is inserted.
         */
        public final static Property FindHistoryId = new Property(0, Long.class, "FindHistoryId", true, "_id");
        public final static Property EVString = new Property(1, String.class, "EVString", false, "str");
    }


    public FindHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        FindHistoryBean entity = (FindHistoryBean) o;
        // Clearing first matters because the statement is reused: a null field below is skipped,
        // and without the clear its position would keep the previous entity's value instead of
        // binding NULL.
        stmt.clearBindings();
 
        Long FindHistoryId = entity.getFindHistoryId();
        if (FindHistoryId != null) {
            stmt.bindLong(1, FindHistoryId);
        }
 
        String EVString = entity.getEVString();
        if (EVString != null) {
            stmt.bindString(2, EVString);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        FindHistoryBean entity = (FindHistoryBean) o;
        stmt.clearBindings();
 
        Long FindHistoryId = entity.getFindHistoryId();
        if (FindHistoryId != null) {
            stmt.bindLong(1, FindHistoryId);
        }
 
        String EVString = entity.getEVString();
        if (EVString != null) {
            stmt.bindString(2, EVString);
        }
    }

    @Override
    public Object getKey(Object o) {
        FindHistoryBean entity = (FindHistoryBean) o;
        return entity != null ? entity.getFindHistoryId() : null;
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column rather than a number, matching the boxed key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        FindHistoryBean entity = new FindHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // FindHistoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // EVString
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        FindHistoryBean entity = (FindHistoryBean) o;
        entity.setFindHistoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEVString(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public boolean hasKey(Object o) {
        // A null id marks an entity that has not been stored yet.
        return ((FindHistoryBean) o).getFindHistoryId() != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        FindHistoryBean entity = (FindHistoryBean) o;
        // Writes the SQLite rowid of the new row back as the id, e.g. rowId 42 makes
        // getFindHistoryId() return 42.
        entity.setFindHistoryId(rowId);
        return rowId;
    }
    
}
