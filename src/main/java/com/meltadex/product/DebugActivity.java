/*
 * Debug screen whose click handler opens one of two text files from the app's files directory
 * through FileUtil. When the matching file is not found, or the view id is neither of the two
 * handled ones, it shows a toast instead.
 */
package com.meltadex.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.FileUtil;
import com.meltadex.product.utils.ToastUtil;

import java.io.File;

public class DebugActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
    }

    @Override
    public void onClick(View view) {
        File file = null;
        switch (view.getId()) {
            case R.id.tv_share_logs:
                file = new File(PublicConfig.getFilesPath() + "/debug_logs.txt");
                break;
            case R.id.tv_share_style_json:
                // listFiles returns null when the path is not a readable directory, hence the null
                // check.
                File[] files = new File(PublicConfig.getFilesPath()).listFiles();

                if (files != null && files.length > 0) {
                    for (File f : files) {
                        // Takes the first entry whose path starts with style.json in that
                        // directory, so a name such as style.json.bak also matches. Listing order
                        // decides which entry is picked.
                        if (f.getAbsolutePath().startsWith(PublicConfig.getFilesPath() + "/style.json")) {
                            file = f;
                            break;
                        }
                    }
                }
                break;
        }

        if (file != null && file.exists()) {
            FileUtil.openTxtFile(this, file);
        } else {
            ToastUtil.show("文件不存在");
        }
    }
}
