/*
 * Holds the live DAO for LocalMedicalRecordBean within one session. The constructor copies the
 * master's config, gives it an identity scope of the requested type, builds the DAO on it and
 * registers it with the base session so generic entity calls find it.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localMedicalRecordBeanDaoConfig;

    private final LocalMedicalRecordBeanDao localMedicalRecordBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that each session gets its own identity scope and does not share
        // cached entities. If the DAO class was never registered in DaoMaster, get returns null
        // and clone throws.
        localMedicalRecordBeanDaoConfig = daoConfigMap.get(LocalMedicalRecordBeanDao.class).clone();
        localMedicalRecordBeanDaoConfig.initIdentityScope(type);

        localMedicalRecordBeanDao = new LocalMedicalRecordBeanDao(localMedicalRecordBeanDaoConfig, this);

        registerDao(LocalMedicalRecordBean.class, localMedicalRecordBeanDao);
    }

    public void clear() {
        // This empties only the session's entity cache; rows in the database are untouched.
        localMedicalRecordBeanDaoConfig.clearIdentityScope();
    }

    public LocalMedicalRecordBeanDao getLocalMedicalRecordBeanDao() {
        return localMedicalRecordBeanDao;
    }

}
