/*
 * Checks that the application creates the three tables and that onCreate reloads stars from them.
 * It also checks the user and search-history rules. PicDao.session is a static that would outlive
 * one test's application, so it is cleared before each test.
 */
package com.lb.poster.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.FindHistoryBean;
import com.lb.poster.bean.db.StarBean;
import com.lb.poster.bean.db.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.dao.PicDao;

import static org.junit.Assert.*;

/** The database PicApplication opens, and the DAO helpers the screens store users through. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Before
    public void reset() {
        PicDao.session = null;
    }

    /**
     * Returns the first column of every row as a string. try-with-resources closes the cursor even
     * when reading fails.
     */
    private static List<String> column(String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor c = PicApplication.dbSession.getDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    @Test
    public void applicationOpensTheDatabaseAndLoadsStars() {
        assertTrue(column("SELECT name FROM sqlite_master WHERE type='table'")
                .containsAll(List.of("FIND_HISTORY_BEAN", "STAR_BEAN", "USER_INFO_BEAN")));
        PicApplication.dbSession.insert(new StarBean(3, 116, "star", "", 20, 10));
        PicApplication app = PicApplication.instance;
        // stars is nulled and the database closed first. The assertions then prove that calling
        // onCreate again reopens the database and reads the inserted star back.
        app.stars = null;
        PicApplication.dbSession.getDatabase().close();
        app.onCreate();
        assertEquals(1, app.stars.size());
        assertEquals("star", app.stars.get(0).getStarTitle());
    }

    @Test
    public void oneRowPerUserIdAndDeleteAllEmptiesIt() {
        // The two beans differ in the first argument but share 5 as the second. Only "second" is
        // left after both inserts, so a row is replaced on that shared value.
        UserInfoBean first = new UserInfoBean(1, 5, "c", "first", "", "", 0, 0, 0, "t1", new UserInfoBean.ViptypeBean());
        UserInfoBean second = new UserInfoBean(2, 5, "c", "second", "", "", 0, 0, 0, "t2", new UserInfoBean.ViptypeBean());
        PicDao.insertOrReplaceUserInfo(first);
        PicDao.insertOrReplaceUserInfo(second);
        assertEquals(List.of("second"), column("SELECT NICKNAME FROM USER_INFO_BEAN"));
        // The helper is given one bean, yet every row is gone afterwards.
        PicDao.deleteAllUserInfo(second);
        assertEquals(List.of(), column("SELECT NICKNAME FROM USER_INFO_BEAN"));
    }

    @Test(expected = SQLiteConstraintException.class)
    public void searchHistoryRefusesADuplicate() {
        // The null id lets the database assign one. The test passes only if inserting the same
        // keyword again throws SQLiteConstraintException.
        PicApplication.dbSession.insert(new FindHistoryBean(null, "cat"));
        PicApplication.dbSession.insert(new FindHistoryBean(null, "cat"));
    }
}
