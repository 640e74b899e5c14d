package app.dao.session;

import com.lb.poster.bean.db.FindHistoryBean;
import com.lb.poster.bean.db.StarBean;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.db.gen.FindHistoryBeanDao;
import com.lb.poster.db.gen.StarBeanDao;
import com.lb.poster.db.gen.UserInfoBeanDao;

import java.util.Map;

import k.a.b.g.d_2;

/**
 * Holds one DAO per entity and registers each DAO under its entity class.
 */
public class DaoSession extends k.a.b.c {

    public final k.a.b.h.a identityScopeFindHistory;
    public final FindHistoryBeanDao findHistoryBeanDao;
    public final k.a.b.h.a identityScopeStar;
    public final StarBeanDao starBeanDao;
    public final k.a.b.h.a identityScopeUserInfo;
    public final UserInfoBeanDao userInfoBeanDao;

    public DaoSession(k.a.b.f.a db, d_2 identityScopeType, Map<Class<? extends k.a.b.a<?, ?>>,
            k.a.b.h.a> daoConfigMap) {
        super(db);

        // Built from the master's config for FindHistoryBeanDao, then set to this session's
        // identityScopeType.
        identityScopeFindHistory = new k.a.b.h.a(daoConfigMap.get(FindHistoryBeanDao.class));
        identityScopeFindHistory.a(identityScopeType);

        identityScopeStar = new k.a.b.h.a(daoConfigMap.get(StarBeanDao.class));
        identityScopeStar.a(identityScopeType);

        identityScopeUserInfo = new k.a.b.h.a(daoConfigMap.get(UserInfoBeanDao.class));
        identityScopeUserInfo.a(identityScopeType);

        // The DAOs are created only after all three configs are set up, and each one receives this
        // session.
        findHistoryBeanDao = new FindHistoryBeanDao(identityScopeFindHistory, this);
        starBeanDao = new StarBeanDao(identityScopeStar, this);
        userInfoBeanDao = new UserInfoBeanDao(identityScopeUserInfo, this);

        // Keyed by entity class here, not by DAO class as in DaoMaster.
        a_4.put(FindHistoryBean.class, findHistoryBeanDao);
        a_4.put(StarBean.class, starBeanDao);
        a_4.put(UserInfoBean.class, userInfoBeanDao);
    }

}
