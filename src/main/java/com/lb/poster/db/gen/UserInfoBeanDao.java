/*
 * Maps UserInfoBean objects to the USER_INFO_BEAN table for the greenDAO AbstractDao base, across
 * eleven columns whose order follows the Property ordinals. The primitive long key sits in "_id",
 * separate from the int "id" column at ordinal 1. Primitive fields are bound on every write,
 * strings are skipped when null, and the nested ViptypeBean is stored as text through the shared
 * converter, which turns it into a String on write and back on read. Write positions are 1-based
 * and cursor offsets 0-based, so bind index 11 and offset+10 are the same viptype column.
 */
package com.lb.poster.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lb.poster.bean.db.UserInfoBean;

import app.dao.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_BEAN".
*/
public class UserInfoBeanDao extends AbstractDao {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the table key; Id at ordinal 1 is an ordinary int column and not the
         * primary key.
         */
        public final static Property UserPicId = new Property(0, long.class, "UserPicId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "id");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Avater = new Property(4, String.class, "avater", false, "AVATER");
        public final static Property Wx_unionid = new Property(5, String.class, "wx_unionid", false, "WX_UNIONID");
        public final static Property Is_vip = new Property(6, int.class, "is_vip", false, "IS_VIP");
        public final static Property Vip_etime = new Property(7, long.class, "vip_etime", false, "VIP_ETIME");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Token = new Property(9, String.class, "token", false, "token");
        /**
         * Declared as String because the column holds the converter's text form of ViptypeBean,
         * not the object itself.
         */
        public final static Property Viptype = new Property(10, String.class, "viptype", false, "VIPTYPE");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity overloads, so
     * its two methods have to stay inverse: text written by convertToDatabaseValue must come back
     * as an equal ViptypeBean from convertToEntityProperty.
     */
    public final UserInfoBean.Converter converter = new UserInfoBean.Converter();

    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        UserInfoBean entity = (UserInfoBean) o;
        // Clearing is needed because null strings and a null viptype leave their positions
        // unbound; without it a reused statement would carry over the previous user's values.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserPicId());
        stmt.bindLong(2, entity.getId());
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String avater = entity.getAvater();
        if (avater != null) {
            stmt.bindString(5, avater);
        }
 
        String wx_unionid = entity.getWx_unionid();
        if (wx_unionid != null) {
            stmt.bindString(6, wx_unionid);
        }
        // is_vip and status are ints and vip_etime a long; all three go through bindLong on every
        // write, so they are never stored as NULL.
        stmt.bindLong(7, entity.getIs_vip());
        stmt.bindLong(8, entity.getVip_etime());
        stmt.bindLong(9, entity.getStatus());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(10, token);
        }
 
        UserInfoBean.ViptypeBean viptype = entity.getViptype();
        if (viptype != null) {
            // The converter runs only for a non-null viptype; a null one stays unbound and is
            // stored as NULL.
            stmt.bindString(11, converter.convertToDatabaseValue(viptype));
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        UserInfoBean entity = (UserInfoBean) o;
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserPicId());
        stmt.bindLong(2, entity.getId());
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String avater = entity.getAvater();
        if (avater != null) {
            stmt.bindString(5, avater);
        }
 
        String wx_unionid = entity.getWx_unionid();
        if (wx_unionid != null) {
            stmt.bindString(6, wx_unionid);
        }
        stmt.bindLong(7, entity.getIs_vip());
        stmt.bindLong(8, entity.getVip_etime());
        stmt.bindLong(9, entity.getStatus());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(10, token);
        }
 
        UserInfoBean.ViptypeBean viptype = entity.getViptype();
        if (viptype != null) {
            stmt.bindString(11, converter.convertToDatabaseValue(viptype));
        }
    }

    @Override
    public Object getKey(Object o) {
        UserInfoBean entity = (UserInfoBean) o;
        return entity != null ? Long.valueOf(entity.getUserPicId()) : null;
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Read without a null check because the key is a primitive long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which must match the column order; viptype is
        // converted only when column offset+10 is not NULL, so a NULL column yields a null
        // ViptypeBean and the converter never receives null.
        UserInfoBean entity = new UserInfoBean( //
            cursor.getLong(offset + 0), // UserPicId
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avater
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // wx_unionid
            cursor.getInt(offset + 6), // is_vip
            cursor.getLong(offset + 7), // vip_etime
            cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // token
            cursor.isNull(offset + 10) ? null : converter.convertToEntityProperty(cursor.getString(offset + 10)) // viptype
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        UserInfoBean entity = (UserInfoBean) o;
        entity.setUserPicId(cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvater(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWx_unionid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_vip(cursor.getInt(offset + 6));
        entity.setVip_etime(cursor.getLong(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The same null guard keeps null out of the converter when an existing entity is
        // refreshed.
        entity.setViptype(cursor.isNull(offset + 10) ? null : converter.convertToEntityProperty(cursor.getString(offset + 10)));
    }

    @Override
    public boolean hasKey(Object o) {
        // With a primitive key, whether the entity is stored can't be judged from it, so this
        // throws; any library path calling hasKey for this entity fails.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        UserInfoBean entity = (UserInfoBean) o;
        // Stores the new row's rowid as the key, e.g. an insert reported as row 7 sets
        // getUserPicId() to 7; the int id column is left untouched.
        entity.setUserPicId(rowId);
        return rowId;
    }
    
}
