/*
 * greenDAO session that holds one DAO per table. The constructor copies each table's configuration
 * from the master's map and gives the copy its own identity scope of the requested type. It then
 * builds each DAO on its scoped copy and registers the DAO under its entity class. Because the
 * configs are copies, each session caches entities apart from other sessions built from the same
 * master.
 */
package app.dao.session;

import com.lb.poster.bean.db.FindHistoryBean;
import com.lb.poster.bean.db.StarBean;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.db.gen.FindHistoryBeanDao;
import com.lb.poster.db.gen.StarBeanDao;
import com.lb.poster.db.gen.UserInfoBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig identityScopeFindHistory;
    public final FindHistoryBeanDao findHistoryBeanDao;
    public final DaoConfig identityScopeStar;
    public final StarBeanDao starBeanDao;
    public final DaoConfig identityScopeUserInfo;
    public final UserInfoBeanDao userInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Copying instead of reusing the master's config keeps this session's identity cache
        // separate. The scope type decides whether loaded entities are cached.
        identityScopeFindHistory = new DaoConfig(daoConfigMap.get(FindHistoryBeanDao.class));
        identityScopeFindHistory.initIdentityScope(identityScopeType);

        identityScopeStar = new DaoConfig(daoConfigMap.get(StarBeanDao.class));
        identityScopeStar.initIdentityScope(identityScopeType);

        identityScopeUserInfo = new DaoConfig(daoConfigMap.get(UserInfoBeanDao.class));
        identityScopeUserInfo.initIdentityScope(identityScopeType);

        // The DAOs are built only after all three scopes are initialised, and each receives its
        // scoped config plus this session.
        findHistoryBeanDao = new FindHistoryBeanDao(identityScopeFindHistory, this);
        starBeanDao = new StarBeanDao(identityScopeStar, this);
        userInfoBeanDao = new UserInfoBeanDao(identityScopeUserInfo, this);

        // Registering by entity class lets generic session calls such as insertOrReplace(entity)
        // and deleteAll(Class) find the right DAO; PicDao relies on this for UserInfoBean.
        registerDao(FindHistoryBean.class, findHistoryBeanDao);
        registerDao(StarBean.class, starBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }

}
