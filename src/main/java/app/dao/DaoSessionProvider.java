package app.dao;

import com.lb.poster.application.PicApplication;

import app.dao.session.DaoSession;

public class DaoSessionProvider {
    public static DaoSession session;
    /**
     * Copies PicApplication.dbSession on the first call. While that copy is null, each later call
     * reads it again.
     */
    public synchronized static DaoSession getSession() {
        if (session == null)
        {
            session = PicApplication.dbSession;
            return session;
        }
        return session;
    }
}
