/*
 * Maps StarBean objects to the STAR_BEAN table for the greenDAO AbstractDao base, across six
 * columns whose order follows the Property ordinals: id, code id, title, image and two int sizes.
 * The key is a primitive long in the "starId" column rather than "_id", so it is bound on every
 * write. Only the two strings may be stored as NULL. Reading and writing use the same order, with
 * bind index n matching cursor offset n-1.
 */
package com.lb.poster.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lb.poster.bean.db.StarBean;

import app.dao.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STAR_BEAN".
*/
public class StarBeanDao extends AbstractDao {

    public static final String TABLENAME = "STAR_BEAN";

    /**
     * Properties of entity StarBean.
     */
    public static class Properties {
        /**
         * The key is a primitive long, so an unset id is 0 rather than null.
         */
        public final static Property StarId = new Property(0, long.class, "starId", true, "starId");
        public final static Property StarCodeId = new Property(1, int.class, "starCodeId", false, "STAR_CODE_ID");
        public final static Property StarTitle = new Property(2, String.class, "starTitle", false, "STAR_TITLE");
        public final static Property StarImg = new Property(3, String.class, "starImg", false, "STAR_IMG");
        public final static Property StarH = new Property(4, int.class, "starH", false, "STAR_H");
        public final static Property StarW = new Property(5, int.class, "starW", false, "STAR_W");
    }


    public StarBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        StarBean entity = (StarBean) o;
        stmt.clearBindings();
        // The key and the int columns are bound unconditionally; an id of 0 is written as 0.
        stmt.bindLong(1, entity.getStarId());
        stmt.bindLong(2, entity.getStarCodeId());
 
        String starTitle = entity.getStarTitle();
        if (starTitle != null) {
            stmt.bindString(3, starTitle);
        }
 
        String starImg = entity.getStarImg();
        if (starImg != null) {
            stmt.bindString(4, starImg);
        }
        // Int fields widen to long for binding; the cursor reads narrow them back with getInt.
        stmt.bindLong(5, entity.getStarH());
        stmt.bindLong(6, entity.getStarW());
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        StarBean entity = (StarBean) o;
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStarId());
        stmt.bindLong(2, entity.getStarCodeId());
 
        String starTitle = entity.getStarTitle();
        if (starTitle != null) {
            stmt.bindString(3, starTitle);
        }
 
        String starImg = entity.getStarImg();
        if (starImg != null) {
            stmt.bindString(4, starImg);
        }
        stmt.bindLong(5, entity.getStarH());
        stmt.bindLong(6, entity.getStarW());
    }

    @Override
    public Object getKey(Object o) {
        StarBean entity = (StarBean) o;
        return entity != null ? Long.valueOf(entity.getStarId()) : null;
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // No null check: the primitive key can't hold null, so the column is read straight as a
        // long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Columns start at offset, so with offset 3 (after another table's columns in a joined
        // row) starId comes from column 3 and starW from column 8.
        StarBean entity = new StarBean( //
            cursor.getLong(offset + 0), // starId
            cursor.getInt(offset + 1), // starCodeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // starTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // starImg
            cursor.getInt(offset + 4), // starH
            cursor.getInt(offset + 5) // starW
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        StarBean entity = (StarBean) o;
        entity.setStarId(cursor.getLong(offset + 0));
        entity.setStarCodeId(cursor.getInt(offset + 1));
        entity.setStarTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStarImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStarH(cursor.getInt(offset + 4));
        entity.setStarW(cursor.getInt(offset + 5));
    }

    @Override
    public boolean hasKey(Object o) {
        // A primitive key is always present, so whether the entity is stored can't be told from
        // it; any library path that asks hasKey for this entity gets this exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        StarBean entity = (StarBean) o;
        // Overwrites the id with the rowid SQLite reports for the inserted row.
        entity.setStarId(rowId);
        return rowId;
    }
    
}
