/*
 * Entry point to a greenDAO database at schema version 5. The constructor registers one DAO
 * configuration for each of the three tables, and both newSession overloads build sessions on that
 * shared map. The nested helpers create the tables and indexes when a database file is new. The
 * development helper handles any version change by discarding all stored rows. Typical order: open
 * a database through a helper, wrap it in DaoMaster, then call newSession.
 */
package app.dao.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lb.poster.db.gen.FindHistoryBeanDao;
import com.lb.poster.db.gen.StarBeanDao;
import com.lb.poster.db.gen.UserInfoBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to both the master and the open helpers. If this number differs from the stored
     * database version, onUpgrade runs, which in DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 5;

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Each map key is the DAO class that DaoSession later looks up, so every DAO the session
        // builds must be registered here.
        DaoConfig findHistoryConfig = new DaoConfig(this.db, (Class) FindHistoryBeanDao.class);
        daoConfigMap.put((Class) FindHistoryBeanDao.class, findHistoryConfig);
        DaoConfig starConfig = new DaoConfig(this.db, (Class) StarBeanDao.class);
        daoConfigMap.put((Class) StarBeanDao.class, starConfig);
        DaoConfig userInfoConfig = new DaoConfig(this.db, (Class) UserInfoBeanDao.class);
        daoConfigMap.put((Class) UserInfoBeanDao.class, userInfoConfig);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a Session identity scope, so loading the same key twice within
        // one session yields the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Runs onCreate only for a brand new database file, using SCHEMA_VERSION as the version to
     * store.
     */
    public static abstract class CreateHelper extends DatabaseOpenHelper {
        public CreateHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            db.execSQL("CREATE TABLE " + "" + "\"FIND_HISTORY_BEAN\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"str\" TEXT);");
            // The unique index allows at most one row per search string; a plain insert of an
            // existing string violates the constraint.
            db.execSQL("CREATE UNIQUE INDEX " + "" + "IDX_FIND_HISTORY_BEAN_str ON \"FIND_HISTORY_BEAN\"" +
                    " (\"str\" ASC);");
            // The key column here is named starId rather than _id, and the width and height
            // columns reject nulls.
            db.execSQL("CREATE TABLE " + "" + "\"STAR_BEAN\" (" +
                    "\"starId\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                    "\"STAR_CODE_ID\" INTEGER NOT NULL ," +
                    "\"STAR_TITLE\" TEXT," +
                    "\"STAR_IMG\" TEXT," +
                    "\"STAR_H\" INTEGER NOT NULL ," +
                    "\"STAR_W\" INTEGER NOT NULL );");
            db.execSQL("CREATE TABLE " + "" + "\"USER_INFO_BEAN\" (" +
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
            // A unique index on the id column, separate from the local _id key, keeps at most one
            // row per user id.
            db.execSQL("CREATE UNIQUE INDEX " + "" + "IDX_USER_INFO_BEAN_id ON \"USER_INFO_BEAN\"" +
                    " (\"id\" ASC);");
        }
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends CreateHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the drop succeed even when an older schema never had this table.
            db.execSQL("DROP TABLE " + "IF EXISTS " + "\"FIND_HISTORY_BEAN\"");
            db.execSQL("DROP TABLE " + "IF EXISTS " + "\"STAR_BEAN\"");
            db.execSQL("DROP TABLE " + "IF EXISTS " + "\"USER_INFO_BEAN\"");
            // Recreates all three tables at the current version, now empty.
            onCreate(db);
        }
    }

}
