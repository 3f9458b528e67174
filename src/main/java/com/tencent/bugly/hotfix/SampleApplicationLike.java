/*
 * Application subclass that sets up process-wide services at startup and exposes itself through
 * static accessors. attachBaseContext installs MultiDex first. onCreate then records the instance,
 * derives IS_DEBUG from the debuggable flag, and opens the GreenDao database and session. It also
 * initialises Umeng analytics, the X5 web core, Baidu statistics and the Aria downloader. The
 * static getters return null until onCreate has run.
 */
package com.tencent.bugly.hotfix;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.zaldevex.greendao.gen.DaoMaster;
import com.zaldevex.greendao.gen.DaoSession;
import com.arialyy.aria.core.Aria;
import com.baidu.mobstat.StatService;
import com.meltadex.product.database.GreenDaoHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SampleApplicationLike extends Application {

    static public String LOG = "meltadex_handbook";
    static private Application application = null;
    static public boolean IS_DEBUG = false;
    static public boolean IS_DEBUG_LOGS = false;
    static public boolean showTestData = false;
    static private SampleApplicationLike mSampleApplicationLike = null;
    private GreenDaoHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    static public boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Bitwise test of the debuggable application flag; any exception falls through to
            // return false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    static public SampleApplicationLike getLike() {
        return mSampleApplicationLike;
    }

    static public Application getApplicationInstance() {
        return application;
    }

    static public Application getApplication() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics must be set before setDatabase and the SDK calls below, which all pass the
        // static application.
        mSampleApplicationLike = this;
        application = mSampleApplicationLike;
        // IS_DEBUG then controls Baidu's debug logging further down.
        IS_DEBUG = SampleApplicationLike.isApkDebugable(application);
        setDatabase();
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //初始化x5内核
        initX5Browser();
        //百度统计
        StatService.setDebugOn(IS_DEBUG);
        StatService.autoTrace(application, true, false);

        // 在Application创建的时候初始化AriaManager
        Aria.init(application);
        // Allows up to 20 download tasks at once and 10 retries per task.
        Aria.get(application).getDownloadConfig().setMaxTaskNum(20);
        Aria.get(application).getDownloadConfig().setMaxSpeed(0);
        Aria.get(application).getDownloadConfig().setReTryNum(10);

    }

    //x5内核初始化接口
    private void initX5Browser() {
        // The callback only logs whether the X5 view init succeeded, and core-init completion is
        // ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                //x5內核初始化完成回调接口
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(application, cb);

    }

    private void setDatabase() {
        mHelper = new GreenDaoHelper(application, "greenDao-db" /*此处的值会影响到数据库的最终名称*/, null);
        // Opening the writable database here creates or upgrades it on the main thread during
        // startup.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.disableWriteAheadLogging();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        // A single session is created once and handed out by getDaoSession.
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Returns null if called before onCreate has built the session.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

}
