/*
 * Bundles one DAO per entity around a shared database handle. The constructor copies each DAO's
 * configuration from the map DaoMaster filled, gives the copy the requested identity scope, builds
 * the DAO on it and registers it under its entity class. That registration lets the generic
 * session methods inherited from AbstractDaoSession find the right DAO for an entity object, while
 * the getters give typed access.
 */
package com.example.database.dao;

import com.example.database.table.DataSleep;
import com.example.database.table.DataStep;
import com.example.database.table.Devices;
import com.example.database.table.RawDataSleep;
import com.example.database.table.RawDataStep;
import com.example.database.table.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own copy of the DAO config.
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig dataSleepConfig;
    public final DaoConfig dataStepConfig;
    public final DaoConfig devicesConfig;
    public final DaoConfig rawDataSleepConfig;
    public final DaoConfig rawDataStepConfig;
    public final DaoConfig userConfig;

    public final DataSleepDao dataSleepDao;
    public final DataStepDao dataStepDao;
    public final DevicesDao devicesDao;
    public final RawDataSleepDao rawDataSleepDao;
    public final RawDataStepDao rawDataStepDao;
    public final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map needs an entry for every DAO class used here, else get returns null and clone
        // throws a NullPointerException; DaoMaster's constructor registers all six.
        dataSleepConfig = daoConfigMap.get(DataSleepDao.class).clone();
        // The scope is set on the clone, not the shared config, so entities cached by one session
        // are not seen by another session built from the same master.
        dataSleepConfig.initIdentityScope(type);

        dataStepConfig = daoConfigMap.get(DataStepDao.class).clone();
        dataStepConfig.initIdentityScope(type);

        devicesConfig = daoConfigMap.get(DevicesDao.class).clone();
        devicesConfig.initIdentityScope(type);

        rawDataSleepConfig = daoConfigMap.get(RawDataSleepDao.class).clone();
        rawDataSleepConfig.initIdentityScope(type);

        rawDataStepConfig = daoConfigMap.get(RawDataStepDao.class).clone();
        rawDataStepConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserDao.class).clone();
        userConfig.initIdentityScope(type);

        dataSleepDao = new DataSleepDao(dataSleepConfig, this);
        dataStepDao = new DataStepDao(dataStepConfig, this);
        devicesDao = new DevicesDao(devicesConfig, this);
        rawDataSleepDao = new RawDataSleepDao(rawDataSleepConfig, this);
        rawDataStepDao = new RawDataStepDao(rawDataStepConfig, this);
        userDao = new UserDao(userConfig, this);

        // Keys are entity classes, so passing a DataSleep to an inherited method such as insert
        // routes it to dataSleepDao.
        registerDao(DataSleep.class, dataSleepDao);
        registerDao(DataStep.class, dataStepDao);
        registerDao(Devices.class, devicesDao);
        registerDao(RawDataSleep.class, rawDataSleepDao);
        registerDao(RawDataStep.class, rawDataStepDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public DataSleepDao getDataSleepDao() {
        return dataSleepDao;
    }

    public DataStepDao getDataStepDao() {
        return dataStepDao;
    }

    public RawDataSleepDao getRawDataSleepDao() {
        return rawDataSleepDao;
    }

    public RawDataStepDao getRawDataStepDao() {
        return rawDataStepDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
