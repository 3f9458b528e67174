/*
 * Reads and writes protocol records through the app-wide greenDAO session from
 * SampleApplicationLike.getLike(). saveDatas replaces the stored table with a new list. The two
 * isNeed checks compare an incoming list against those stored rows one id at a time.
 */
package com.meltadex.product;

import com.zaldevex.greendao.gen.YinsiBeanDao;
import com.meltadex.product.utils.StringUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

public class YinsiMgr {
   public List<YinsiBean> findAllDatas(){
       return SampleApplicationLike.getLike().getDaoSession().getYinsiBeanDao().loadAll();
   }
    public YinsiBean findDataById(String id){
        return SampleApplicationLike.getLike().getDaoSession().getYinsiBeanDao().queryBuilder().where(YinsiBeanDao.Properties.Id.eq(id)).unique();
    }
    /**
     * Every row is deleted before inserting, so flags stored earlier are replaced by whatever the
     * new beans carry; the isNeed checks only see the old state if they run before this.
     */
    public void saveDatas(List<YinsiBean> list){
        SampleApplicationLike.getLike().getDaoSession().getYinsiBeanDao().deleteAll();
        SampleApplicationLike.getLike().getDaoSession().getYinsiBeanDao().insertInTx(list);
    }



    /**
     * Returns true at the first incoming bean whose id has no stored row, whose stored row is not
     * agreed, or whose stored release_version differs. For example, a stored row at version 2 that
     * was agreed, with an incoming version 3, gives true. An empty list gives false.
     */
    public boolean isNeedAgreenYinsi(List<YinsiBean> yinsiBeans) {
        for (YinsiBean bean : yinsiBeans) {
            List<YinsiBean> list = SampleApplicationLike.getLike().getDaoSession().getYinsiBeanDao().queryBuilder().where(YinsiBeanDao.Properties.Id.eq(bean.getId())).list();
            // The isNull check is evaluated first, so list.get(0) is reached only when it is
            // false; only the first matching row is read.
            if (StringUtil.isNull(list) || !list.get(0).getIsAgreen() || bean.getRelease_version() != list.get(0).getRelease_version()) {
                return true;
            }
        }
        return false;
    }



    /**
     * Follows the same rule as isNeedAgreenYinsi, with the commit flag in place of the agree flag.
     */
    public boolean isNeedCommitYinsi(List<YinsiBean> yinsiBeans) {
        for (YinsiBean bean : yinsiBeans) {
            List<YinsiBean> list = SampleApplicationLike.getLike().getDaoSession().getYinsiBeanDao().queryBuilder().where(YinsiBeanDao.Properties.Id.eq(bean.getId())).list();
            if (StringUtil.isNull(list) || !list.get(0).getIsCommit() || bean.getRelease_version() != list.get(0).getRelease_version()) {
                return true;
            }
        }
        return false;
    }
}
