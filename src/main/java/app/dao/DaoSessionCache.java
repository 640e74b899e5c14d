package app.dao;

import com.lb.poster.application.PicApplication;

import app.dao.session.DaoSession;

public class DaoSessionCache {
    public static DaoSession session;

    /**
     * Once a non-null session is cached, later changes to dbSession are not seen here.
     */
    public synchronized static DaoSession getSession() {
        if (session == null)
        {
            session = PicApplication.dbSession;
        }
        return session;
    }
}
