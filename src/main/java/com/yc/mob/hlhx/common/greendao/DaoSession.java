/*
 * Holds one GetuiDbDataDao bound to the shared database and to its own identity scope; clear
 * empties that cache only and leaves the rows in the database.
 */
package com.yc.mob.hlhx.common.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig getuiDbDataDaoConfig;

    private final GetuiDbDataDao getuiDbDataDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so each session gets its own identity scope and the master's config
        // stays untouched. get returns null, and this line throws, unless DaoMaster registered the
        // class.
        getuiDbDataDaoConfig = daoConfigMap.get(GetuiDbDataDao.class).clone();
        getuiDbDataDaoConfig.initIdentityScope(type);

        getuiDbDataDao = new GetuiDbDataDao(getuiDbDataDaoConfig, this);

        registerDao(GetuiDbData.class, getuiDbDataDao);
    }
    
    public void clear() {
        getuiDbDataDaoConfig.getIdentityScope().clear();
    }

    public GetuiDbDataDao getGetuiDbDataDao() {
        return getuiDbDataDao;
    }

}
