package com.meltadex.product.function.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.github.barteksc.pdfviewer.PDFView;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * pdf阅读器
 */
public class PdfReaderActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    /**
     * Shows a PDF from the "url" extra. It downloads the file once with Aria, and later opens
     * reuse the local copy.
     */
    private String mPdf_url;
    private PDFView mPDFView;
    private View mProgressViews;
    private LinearLayout mLinearLayout;
    boolean downloadComplete = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPdf_url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.content_pdf_reader);

        mPDFView = ((PDFView) findViewById(R.id.pdfview));
        mLinearLayout = (LinearLayout) findViewById(R.id.root_pdf);
         mProgressViews = findViewById(R.id.ll_progress);

        TextView tvErr = (TextView) findViewById(R.id.tv_file_err);
        if (StringUtil.isNull(mPdf_url)) {
            tvErr.setVisibility(View.VISIBLE);
            tvErr.setText("文档地址出错：" + mPdf_url);
        } else if (!mPdf_url.toUpperCase().endsWith("PDF")) {
            tvErr.setVisibility(View.VISIBLE);
        } else {
            // The local file is the files path plus "/pdf/", the hex hash of the whole URL, and the
            // URL's last segment, slash included. For example, "x/y/b.pdf" maps to
            // "<files>/pdf/<hash>/b.pdf", so different URLs that share a file name keep their own
            // copies.
            File file = new File(PublicConfig.getFilesPath() + "/pdf/" + Integer.toHexString(mPdf_url.hashCode()) + mPdf_url.substring(mPdf_url.lastIndexOf("/"), mPdf_url.length()));//加载文档
            ToastUtil.log(file.getAbsolutePath() + "  文件是否存在 " + file.exists());
            DownloadEntity downloadEntity = Aria.download(this).getFirstDownloadEntity(mPdf_url);
            int taskState = downloadEntity == null ? -1 : downloadEntity.getState();
            // The file is opened directly only when it exists and Aria also reports it complete.
            // Otherwise the download starts again.
            if (file.exists() && taskState == IEntity.STATE_COMPLETE) {//下载已完成
                displayFile(file.getAbsolutePath());
            } else {
                // Register before create() so the annotated callbacks below reach this activity.
                Aria.download(this).register();
                // Aria refuses a file whose folder does not exist yet.
                file.getParentFile().mkdirs();
                Aria.download(this).load(mPdf_url).setFilePath(file.getAbsolutePath(), true).create();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An unfinished download is stopped when leaving. downloadComplete is set only in
        // displayFile.
        DownloadEntity downloadEntity = Aria.download(this).getFirstDownloadEntity(mPdf_url);
        if (!downloadComplete && downloadEntity != null) Aria.download(this).load(downloadEntity.getId()).stop();
        Aria.download(this).unRegister();
    }

    @Override
    public void onCallBackAction(Integer action, Object data, Object extra) {
        // Callback required by TbsReaderView.ReaderCallback. It only logs the action.
        Log.d("call", "==================+++++====-=-=++" + action);
    }

    private void displayFile(String path) {
        // Set before loading so onDestroy does not stop a task that has already finished.
        downloadComplete = true;
        mProgressViews.setVisibility(View.GONE);
        mPDFView.fromFile(new File(path)).enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(false)//是否允许双击缩放
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(10)
                .load();
    }

    /**
     * Returns the text after the last dot, e.g. "a.b.pdf" gives "pdf". It returns "" for a null or
     * empty name or one with no dot.
     */
    private String getFileType(String paramString) {
        String fileType = "";

        if (StringUtil.isNull(paramString)) {
            Log.d("print", "paramString---->null");
            return fileType;
        }
        Log.d("print", "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return fileType;
        }

        fileType = paramString.substring(i + 1);
        Log.d("print", "paramString.substring(i + 1)------>" + fileType);
        return fileType;
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task, Exception e) {
        // Only tasks whose key equals this activity's URL are handled. Aria reports a task that
        // failed before it was created as null.
        if (task != null && task.getKey().equals(mPdf_url)) {
            ToastUtil.showLong("下载文档出错");
        }
    }

    @Download.onTaskRunning
    public void running(DownloadTask task) {
        if (task.getKey().equals(mPdf_url)) {
            TextView tvProgress = (TextView) mProgressViews.findViewById(R.id.tv_progress);
            tvProgress.setText("进度：" + task.getPercent() + "%");
        }
    }

    @Download.onTaskComplete
    public void taskComplete(DownloadTask task) {
        if (task.getKey().equals(mPdf_url)) {
            displayFile(task.getFilePath());
        }
    }
}
