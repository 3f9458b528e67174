/*
 * Forwards Aria's complete, running and fail callbacks for download tasks to the matching
 * PdfReaderActivity methods; setListener must supply the activity before any callback arrives.
 */
package com.meltadex.product.function.common;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * 文件下载监听代理类
 */
public final class PdfReaderActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private PdfReaderActivity obj;

  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task, e);
  }

  /**
   * Any object that is not a PdfReaderActivity fails here with a ClassCastException.
   */
  public void setListener(Object obj) {
    this.obj = (PdfReaderActivity) obj;
  }
}
