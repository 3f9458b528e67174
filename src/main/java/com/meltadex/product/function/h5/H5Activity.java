package com.meltadex.product.function.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.function.common.PdfReaderActivity;

/**
 * Web page screen: shows the "url" extra in a WebView under the "title" extra.
 */
public class H5Activity extends BaseActivity {

    public static void startH5Activity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 查看文档：opens the document in PdfReaderActivity, which reads the same two extras and shows
     * its error text for a url that is not a PDF.
     */
    public static void startH5ActivityReviewOffice(Context context, String title, String url) {
        Intent intent = new Intent(context, PdfReaderActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_h5);

        WebView webView = (WebView) findViewById(R.id.webview);
        // The pages are script-driven H5 apps; links open in this WebView, not in a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
