package com.yc.mob.hlhx.common.util;

import com.yc.mob.hlhx.common.bean.CommonListData;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.greendao.GetuiDbDataDao;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Access to the stored pushes (GetuiDbDataDao of DatabaseManager's session).
 */
public class GetuiDbDataManager {
    private static GetuiDbDataManager instance;

    public static synchronized GetuiDbDataManager getInstance() {
        if (instance == null) {
            instance = new GetuiDbDataManager();
        }
        return instance;
    }

    public GetuiDbDataDao getDao() {
        return DatabaseManager.getInstance().getDaoSession().getGetuiDbDataDao();
    }

    public long insert(GetuiDbData data) {
        return getDao().insert(data);
    }

    /**
     * Number of stored pushes for the expert proId.
     */
    public int countByProId(long proId) {
        return (int) getDao().queryBuilder().where(GetuiDbDataDao.Properties.ProId.eq(proId)).count();
    }

    /**
     * Sets the second status value (remark) of the stored pushes of one topic.
     */
    public void updateRemark(long proId, String topicId, String value) {
        List<GetuiDbData> list = getDao().queryBuilder()
                .where(GetuiDbDataDao.Properties.ProId.eq(proId), GetuiDbDataDao.Properties.TopicId.eq(topicId)).list();
        for (GetuiDbData data : list) {
            data.setRemark(value);
        }
        getDao().updateInTx(list);
    }

    /**
     * The latest stored push of one topic for the expert proId, or null.
     */
    public GetuiDbData findByProIdAndTopicId(long proId, String topicId) {
        List<GetuiDbData> list = getDao().queryBuilder()
                .where(GetuiDbDataDao.Properties.ProId.eq(proId), GetuiDbDataDao.Properties.TopicId.eq(topicId))
                .orderDesc(GetuiDbDataDao.Properties.RowId).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * One page (0-based) of the expert uid's stored pushes, newest first; totals is the count of
     * all of them.
     */
    public CommonListData queryPage(int uid, int page, int size) {
        QueryBuilder<GetuiDbData> builder = getDao().queryBuilder().where(GetuiDbDataDao.Properties.ProId.eq((long) uid));
        CommonListData<GetuiDbData> data = new CommonListData<GetuiDbData>();
        data.totals = (int) builder.count();
        data.t = builder.orderDesc(GetuiDbDataDao.Properties.RowId).limit(size).offset(page * size).list();
        return data;
    }
}
