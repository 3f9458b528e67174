/*
 * Relays Aria's complete, running and fail events for download tasks to the matching
 * DownloadService methods. setListener must store the service before any event arrives, because
 * every relay dereferences obj.
 */
package com.meltadex.product;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadService$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private DownloadService obj;

  @Override public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task, e);
  }

  @Override public void setListener(Object obj) {
    this.obj = (DownloadService) obj;
  }
}
