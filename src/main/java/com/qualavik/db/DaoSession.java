/*
 * Builds one database session holding two DAOs, for StationBean and UserInfoModel rows. The
 * constructor takes each DAO's config from the given map and sets its identity scope. It then
 * creates each DAO bound to this session and registers it by entity class, so the base session can
 * route generic entity calls. The getters return those same DAO instances, and clear empties both
 * identity scopes.
 */
package com.qualavik.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig stationBeanDaoConfig;
    private final DaoConfig userInfoModelDaoConfig;

    private final StationBeanDao stationBeanDao;
    private final UserInfoModelDao userInfoModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map's config is cloned before initIdentityScope, so the scope is set on this
        // session's config rather than on the map's entry. The map must hold both DAO classes: a
        // missing key makes get return null and the clone call throw.
        stationBeanDaoConfig = daoConfigMap.get(StationBeanDao.class).clone();
        stationBeanDaoConfig.initIdentityScope(type);

        userInfoModelDaoConfig = daoConfigMap.get(UserInfoModelDao.class).clone();
        userInfoModelDaoConfig.initIdentityScope(type);

        stationBeanDao = new StationBeanDao(stationBeanDaoConfig, this);
        userInfoModelDao = new UserInfoModelDao(userInfoModelDaoConfig, this);

        registerDao(StationBean.class, stationBeanDao);
        registerDao(UserInfoModel.class, userInfoModelDao);
    }
    
    /**
     * Empties both caches of already-loaded entities, so later reads build fresh objects from the
     * database.
     */
    public void clear() {
        stationBeanDaoConfig.clearIdentityScope();
        userInfoModelDaoConfig.clearIdentityScope();
    }

    public StationBeanDao getStationBeanDao() {
        return stationBeanDao;
    }

    public UserInfoModelDao getUserInfoModelDao() {
        return userInfoModelDao;
    }

}
