/*
 * Shows the about screen: it lays the page over a background image, shows the rounded app icon and
 * the local version, then loads all stored YinsiBean records through YinsiMgr and turns their
 * protocol names into one line of links separated by " | ". Tapping a name opens YinsiActivity
 * with that record's id and protocol title. onCreate fills mYinsiBeans before it calls
 * initTipTitleView, which reads the list.
 */
package com.meltadex.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.SystemUtil;

import java.util.List;

public class AboutUsActivity extends BaseActivity {

    private List<YinsiBean> mYinsiBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = "关于我们";

        setContentView(R.layout.activity_about_us);

        View root = findViewById(R.id.root);
        root.setBackgroundResource(R.mipmap.bg_about_us);
        // Pads the root by the status bar height so its content starts below the status bar.
        root.setPadding(0, SystemUtil.getStatusBarHeight(), 0, 0);
        rootContent.setBackgroundResource(R.color.transparency);
        rootContent.setPadding(0, SystemUtil.getScreenSize()[1] / 5, 0, 0);

        AppBarLayout toolbarParent = (AppBarLayout) toolbar.getParent();
        toolbarParent.setBackgroundResource(R.color.transparency);
        ImageUtil.loadRoundImage(this, (ImageView) findViewById(R.id.iv_image), R.mipmap.app_icon, 16);
        ((TextView) findViewById(R.id.tv_version)).setText("产品手册 v" + PublicConfig.getLocalVersionName());

        mYinsiBeans = new YinsiMgr().findAllDatas();

        initTipTitleView();
    }

    private void initTipTitleView() {
        // Nothing is built when StringUtil.isNull flags the list; get(0) below needs at least one
        // record.
        if (!StringUtil.isNull(mYinsiBeans)) {
            TextView tvTipsTitle = (TextView) findViewById(R.id.tv_tips_title);

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append(mYinsiBeans.get(0).getProtocol_name());

            // Each later name follows a three-character " | " separator, and the span loop below
            // depends on that exact length.
            for (int i = 1; i < mYinsiBeans.size(); i++) {
                stringBuilder.append(" | " + mYinsiBeans.get(i).getProtocol_name());
            }

            SpannableString spannableString = new SpannableString(stringBuilder.toString());

            // Each protocol name becomes a clickable, coloured link
            int startIndex = 0;
            // startIndex tracks the end of the previous name. For names "AB" and "CDE" the text is
            // "AB | CDE". The first pass sets both spans from 0 to 2 and moves startIndex to 2.
            // The second pass adds 3 to get 5, starts its spans at 2 and ends them at 3 + 5 = 8.
            // So each name after the first is linked and coloured together with the separator
            // before it.
            for (int i = 0; i < mYinsiBeans.size(); i++) {
                // A final copy of i lets the click handler below reach the record it was created
                // for.
                final int finalI = i;
                if (finalI > 0) {
                    startIndex += 3;
                }
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        YinsiActivity.YinsiActivity(AboutUsActivity.this,
                                mYinsiBeans.get(finalI).getId() + "", mYinsiBeans.get(finalI).getProtocol_title());
                    }
                }, finalI > 0 ? startIndex - 3 : startIndex, mYinsiBeans.get(i).getProtocol_name().length() + startIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                int colorStart = finalI > 0 ? startIndex - 3 : startIndex;
                startIndex += mYinsiBeans.get(i).getProtocol_name().length();
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c249cd3, null)),
                        colorStart,
                        startIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            tvTipsTitle.setText(spannableString);
            // LinkMovementMethod is needed for the TextView to pass touches on to the
            // ClickableSpans.
            tvTipsTitle.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
