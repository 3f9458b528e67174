/*
 * Bound Android service that wraps Aria downloads. It registers with Aria on create and
 * unregisters on destroy, starts downloads while remembering a caller-given type for each url, and
 * answers queries about unfinished tasks. Aria's task events reach the annotated methods through
 * the generated listener proxy and are passed on to one DownloadCallBack set by the bound client.
 * A client gets the service from DownLoadBinder, calls setDownloadCallBack, may check withinMax
 * before download, and uses cancel to stop a task.
 */
package com.meltadex.product;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class DownloadService extends Service {

    /**
     * withinMax compares against this limit.
     */
    int MAX_DOWN_LOAD = 5;

    //通用下载用存url和对应的type
    HashMap<String, String> mUrlTypes = new HashMap<>();


    /**
     * Single listener; a later setter call replaces it, and while it is null every task event is
     * dropped.
     */
    private DownloadCallBack mDownloadCallBack;

    public void setDownloadCallBack(DownloadCallBack downloadCallBack) {
        this.mDownloadCallBack = downloadCallBack;
    }

    //Service的Binder
    class DownLoadBinder extends Binder {

        DownloadService getDownloadService() {
            return DownloadService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new Binder, but every one of them returns this same service instance.
        return new DownLoadBinder();
    }

    //下载模块的回调接口
    public interface DownloadCallBack {
        /**
         * 下载中
         *
         * @param task 任务
         */
        void running(DownloadTask task);

        /**
         * 下载成功
         *
         * @param task 任务
         */
        void taskComplete(DownloadTask task);


        /**
         * 下载异常
         *
         * @param task 任务
         */
        void taskFail(DownloadTask task);
    }

    /**
     * 获取所有未下载完成的任务
     */
    public List<DownloadEntity> getAllNotCompletTask() {
        return Aria.download(this).getAllNotCompleteTask();
    }

    /**
     * 是否正在下载中
     */
    public boolean isDownloading(String url) {
        // Returns true only if the first unfinished task whose key equals url is in the running
        // state. A url that StringUtil.isNull flags, no matching task, or a task in any other
        // state gives false.
        boolean isDownloading = false;
        if (!StringUtil.isNull(url)) {
            List<DownloadEntity> list = getAllNotCompletTask();

            if (!StringUtil.isNull(list)) {
                for (DownloadEntity entity : list) {
                    if (entity.getKey().equals(url)) {
                        if (entity.getState() == IEntity.STATE_RUNNING) {
                            isDownloading = true;
                        } else {
                            isDownloading = false;
                        }
                        break;
                    }
                }
            }
        }

        return isDownloading;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets Aria deliver events to the annotated methods below; onDestroy undoes
        // it.
        Aria.download(this).register();
    }

    /**
     * @return true可以下载，false不可以
     */
    public boolean withinMax() {
        boolean canDownload = true;

        List<DownloadEntity> list = getAllNotCompletTask();
        // With fewer than MAX_DOWN_LOAD unfinished tasks it returns true without counting.
        // Otherwise only tasks in the running, pre or post-pre states are counted, so four such
        // tasks still give true.
        if (!StringUtil.isNull(list) && list.size() >= MAX_DOWN_LOAD) {
            List<DownloadEntity> allTasks = Aria.download(this).getTaskList();

            // Count starts at 1 to include the new request. With a limit of 5, five running or
            // starting tasks make it return false.
            int count = 1;
            for (DownloadEntity task : allTasks) {
                switch (task.getState()) {

                    case IEntity.STATE_RUNNING:
                    case IEntity.STATE_PRE:
                    case IEntity.STATE_POST_PRE:
                        count++;
                        if (count > MAX_DOWN_LOAD) {
                            canDownload = false;
                        }
                        break;

                    default:
                        break;

                }

            }
        }
        return canDownload;
    }


    /**
     * 根据url获取 type
     *
     * @param url 地址
     * @return type，没有则为空串
     */
    public String getTypeByUrl(final String url) {
        // Entries are only added by download and never removed in this class, so a url keeps its
        // last type after its task ends.
        return mUrlTypes.containsKey(url) ? mUrlTypes.get(url) : "";
    }

    /**
     * @param type     类型
     * @param url      地址
     * @param filePath 保存之地址
     */
    public void download(String type, String url, String filePath) {
        // A second download of the same url overwrites the type stored for it.
        mUrlTypes.put(url, type);
        Aria.download(this)
                .load(url)
                .setFilePath(filePath, true) // 设置文件保存的完整路径
                .create();
    }

    /**
     * Stops and then cancels the task for url. cancel() calls this only for unfinished tasks.
     * Does nothing when Aria has no task for url.
     */
    public void pause(String url) {
        ToastUtil.log("DownloadService  pase  " + url);

        DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(url);
        if (entity == null) {
            // Aria would report a stop or cancel of a task it does not have as a failed null task.
            return;
        }
        // Loads the target by the entity's id so that stop and cancel act on that exact task.
        HttpNormalTarget downloadTarget = Aria.download(this).load(entity.getId());
        downloadTarget.stop();

        ToastUtil.log("DownloadService  cancel  " + url);
        downloadTarget.cancel();
    }

    /**
     * 取消下载
     *
     * @param url 地址
     */
    public void cancel(String url) {
        // Only unfinished tasks are cancelled, and nothing happens when none matches. url must not
        // be null, because url.equals is called on it.
        List<DownloadEntity> list = getAllNotCompletTask();
        if (!StringUtil.isNull(list)) {
            for (DownloadEntity entity : list) {
                if (url.equals(entity.getKey())) {
                    pause(url);
                    return;
                }
            }
        }
    }


    @Download.onTaskFail
    void taskFail(DownloadTask task, Exception e) {
        if (mDownloadCallBack != null) {
            mDownloadCallBack.taskFail(task);
        }
        if (e != null) {
            e.printStackTrace();
        }
    }

    @Download.onTaskRunning
    public void running(DownloadTask task) {
        // Progress events are passed on only while the task reports the running state.
        if (task.getState() == IEntity.STATE_RUNNING) {
            if (mDownloadCallBack != null) {
                mDownloadCallBack.running(task);
            }


        }
    }

    @Download.onTaskComplete
    public void taskComplete(final DownloadTask task) {
        if (mDownloadCallBack != null) {
            mDownloadCallBack.taskComplete(task);
        }
    }

    /**
     * 注销任务框架
     */
    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate.
        Aria.download(this).unRegister();
        super.onDestroy();
    }
}
