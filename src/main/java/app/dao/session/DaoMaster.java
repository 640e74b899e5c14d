package app.dao.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lb.poster.db.gen.FindHistoryBeanDao;
import com.lb.poster.db.gen.StarBeanDao;
import com.lb.poster.db.gen.UserInfoBeanDao;

import k.a.b.f.f_2;

public class DaoMaster extends k.a.b.b {
    /**
     * Raising this sends existing databases through the upgrade path. With DevOpenHelper, that
     * deletes every stored row.
     */
    public static final int SCHEMA_VERSION = 5;

    public DaoMaster(SQLiteDatabase db) {
        super(new f_2(db), SCHEMA_VERSION);
        // One config per DAO class; DaoSession reads them back by these same class keys.
        k.a.b.h.a findHistoryConfig = new k.a.b.h.a(a_4, FindHistoryBeanDao.class);
        b.put(FindHistoryBeanDao.class, findHistoryConfig);
        k.a.b.h.a starConfig = new k.a.b.h.a(a_4, StarBeanDao.class);
        b.put(StarBeanDao.class, starConfig);
        k.a.b.h.a userInfoConfig = new k.a.b.h.a(a_4, UserInfoBeanDao.class);
        b.put(UserInfoBeanDao.class, userInfoConfig);
    }

    public static abstract class CreateHelper extends k.a.b.f.b {
        public CreateHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void a(k.a.b.f.a db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Each table is created without IF NOT EXISTS, so this runs only on an empty database
            // or after the drops below.
            db.a("CREATE TABLE " + "" + "\"FIND_HISTORY_BEAN\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"str\" TEXT);");
            // The unique index makes a second insert of the same str fail instead of adding a
            // duplicate row.
            db.a("CREATE UNIQUE INDEX " + "" + "IDX_FIND_HISTORY_BEAN_str ON \"FIND_HISTORY_BEAN\"" +
                    " (\"str\" ASC);");
            db.a("CREATE TABLE " + "" + "\"STAR_BEAN\" (" +
                    "\"starId\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                    "\"STAR_CODE_ID\" INTEGER NOT NULL ," +
                    "\"STAR_TITLE\" TEXT," +
                    "\"STAR_IMG\" TEXT," +
                    "\"STAR_H\" INTEGER NOT NULL ," +
                    "\"STAR_W\" INTEGER NOT NULL );");
            db.a("CREATE TABLE " + "" + "\"USER_INFO_BEAN\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                    "\"id\" INTEGER NOT NULL ," +
                    "\"CODE\" TEXT," +
                    "\"NICKNAME\" TEXT," +
                    "\"AVATER\" TEXT," +
                    "\"WX_UNIONID\" TEXT," +
                    "\"IS_VIP\" INTEGER NOT NULL ," +
                    "\"VIP_ETIME\" INTEGER NOT NULL ," +
                    "\"STATUS\" INTEGER NOT NULL ," +
                    "\"token\" TEXT," +
                    "\"VIPTYPE\" TEXT);");
            // Allows only one row per "id"; a plain insert with an existing id violates this
            // index.
            db.a("CREATE UNIQUE INDEX " + "" + "IDX_USER_INFO_BEAN_id ON \"USER_INFO_BEAN\"" +
                    " (\"id\" ASC);");
        }
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends CreateHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void a(k.a.b.f.a db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the drops succeed even when a table was never created.
            db.a("DROP TABLE " + "IF EXISTS " + "\"FIND_HISTORY_BEAN\"");
            db.a("DROP TABLE " + "IF EXISTS " + "\"STAR_BEAN\"");
            db.a("DROP TABLE " + "IF EXISTS " + "\"USER_INFO_BEAN\"");
            // Must run after the drops, since CREATE TABLE fails on a table that still exists.
            a(db);
        }
    }

}
