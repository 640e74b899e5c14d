/*
 * Static helpers over the app database session. The session is fetched lazily from the
 * application. User info rows can be cleared or upserted, and any failure is printed and logged
 * instead of thrown.
 */
package app.dao;

import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;

import app.dao.session.DaoSession;
import app.log.AppLog;

public class PicDao {

    public static DaoSession session;

    /**
     * Synchronized so that concurrent first callers cache the same session. If the application's
     * session is still null, null is returned and a later call tries again.
     */
    public synchronized static DaoSession getSession() {
        if (session == null)
        {
            session = PicApplication.dbSession;
        }
        return session;
    }



    /**
     * 删除本地所有缓存数据(用户信息)
     *
     * */
    public  static void deleteAllUserInfo(UserInfoBean infoBean) {
        try {
            // Removes every row of the bean's entity class, not just this bean. A null argument
            // throws here and is caught below.
            getSession().deleteAll(infoBean.getClass());
        }catch (Exception e){
            e.printStackTrace();
            AppLog.debug("PicDao", "删除本地所有数据失败："+e.getMessage());
        }
    }

    /**
     * 插入或替换用户信息数据
     *
     * */
    public  static void insertOrReplaceUserInfo(UserInfoBean infoBean) {
        try {
            // Inserts the bean, or replaces the row that already has the same key.
            getSession().insertOrReplace(infoBean);
        }catch (Exception e){
            e.printStackTrace();
            AppLog.debug("PicDao", "插入或替换本地数据失败："+e.getMessage());
        }

    }

}
