/*
 * Lists the sub-categories of one main menu, given by the "mainType" permission code, under the
 * heading from the "title" extra. Rows are built from stored menus by parent code with
 * MainActivity.initItemView, and each row is tagged with its MainMenu. Tapping a row looks up that
 * row's own children and opens MainActivity for it, or shows a please-expect message when it has
 * none.
 */
package com.meltadex.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.common.MainMenuMgr;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.SystemUtil;
import com.meltadex.product.utils.ToastUtil;

import java.util.List;

public class MainProTypeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.content_main_protype, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentView.setPadding(0, SystemUtil.getStatusBarHeight(), 0, 0);
        }
        setContentView(contentView);

        hideTitle();


        ((TextView) findViewById(R.id.tv_text1)).setText(getIntent().getStringExtra("title"));

        LinearLayout mLinearLayout;
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_sfy);
        mMainMenuMgr = new MainMenuMgr();
        List<MainMenu> productTypesDb = null;

        try {
            // A lookup failure is logged and shown as a long toast, and the list then stays empty.
            productTypesDb = mMainMenuMgr.findScMenuByParentCode(getIntent().getStringExtra("mainType"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLong(e.getMessage());
        }

        if (!StringUtil.isNull(productTypesDb)) {
            int i = 0;
            for (MainMenu productType : productTypesDb) {
                // Rows are numbered from 0 in display order. Each category row shows its arrow and
                // hides the download area.
                View view = MainActivity.initItemView(this, i++, productType.getPermName(), productType.getImage_url());
                view.findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
                view.findViewById(R.id.root_download).setVisibility(View.GONE);
                view.setTag(productType);
                view.setOnClickListener(this);

                mLinearLayout.addView(view);
            }
        }


    }

    /**
     * Set in onCreate before any row exists, so onClick can always use it.
     */
    private MainMenuMgr mMainMenuMgr;


    @Override
    public void onClick(View v) {
        // Only views with the ids iv_back, iv_search or v_01 are handled. The v_01 case reads a
        // MainMenu tag like the ones set on rows in onCreate.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                SearchActivity.SearchActivity3(this);
                break;
            case R.id.v_01:
                MainMenu productType = (MainMenu) v.getTag();
                List<MainMenu> productTypesDb = null;

                try {
                    // A lookup error is logged and treated as having no children, which leads to
                    // the please-expect message.
                    productTypesDb = mMainMenuMgr.findScMenuByParentCode(productType.getPermCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (StringUtil.isNull(productTypesDb)) {//暂无数据
                    ToastUtil.show(R.string.please_expect);

                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("title", productType.getPermName());
                    intent.putExtra("mainType", productType.getPermCode());

                    startActivity(intent);
                }
                break;
        }
    }
}
