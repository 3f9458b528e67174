/*
 * Shows the product types under one parent as a list of tappable rows, read once from the greenDAO
 * session. onCreate runs the query, picks an icon for each type through ImageListMgr, builds each
 * row with MainActivity.initItemView and adds it to the ll_sfy container. Each row carries its
 * ProductTypesBean as its tag, which onClick reads back and hands to DataPreImp to open the next
 * level. The action-bar search icon opens the search screen with the intent's mainType extra.
 */
package com.meltadex.product.function.other;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.meltadex.product.MainActivity;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.function.common.DataPreImp;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.SystemUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

/**
 * 其他
 */
public class OtherListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Child types of the parent id passed in the intent; filled once in onCreate and used only
     * while building the rows.
     */
    private List<ProductTypesBean> mTypes;


    /**
     * 获取其他类型activityIntent
     *
     * @param mainType 类型
     */
    public static Intent getOtherListActivityIntent(Context context, String mainType) {
        // Only the mainType extra is set here; it is the value the search menu item later forwards
        // to SearchActivity.
        Intent intent = new Intent(context, OtherListActivity.class);
        intent.putExtra("mainType", mainType);
        return intent;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // A single item with id 0 and an empty title, shown only as the search icon; returning
        // true lets the menu be displayed.
        menu.add(0, 0, 0, "").setIcon(R.mipmap.icon_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is not checked, so any selected item opens search; only one item is ever
        // added.
        SearchActivity.SearchActivity1(OtherListActivity.this,getIntent().getStringExtra("mainType"));

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.content_main_protype, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Pushes the content below the status bar, applied only from API 14 up.
            contentView.setPadding(0, SystemUtil.getStatusBarHeight(), 0, 0);
        }
        setContentView(contentView);
        hideTitle();

        ((TextView) findViewById(R.id.tv_text1)).setText(getIntent().getStringExtra("title"));

        // The parent id is read under the Parent_id column name as its extra key, so the caller
        // must use that same key; the query returns every type whose Parent_id equals it.
        mTypes = SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Parent_id.eq(getIntent().getStringExtra(ProductTypesBeanDao.Properties.Parent_id.columnName))).list();

        if (!StringUtil.isNull(mTypes)) {
            LinearLayout ll_sfy = (LinearLayout) findViewById(R.id.ll_sfy);
            ImageListMgr imageListMgr = new ImageListMgr();
            for (int i = 0; i < mTypes.size(); i++) {
                //得到图片
                List<ImageListBean> list = imageListMgr.getImgsByCatalogImg(mTypes.get(i).getId());
                // Uses the first image's URL when the type has catalog images, otherwise the
                // default drawable id, so iconId holds either a String or an Integer and is typed
                // Object.
                Object iconId = StringUtil.isNull(list) ? Integer.valueOf(R.mipmap.bg_web_default) : list.get(0).getImage_url();
                View item = MainActivity.initItemView(this, i, mTypes.get(i).getName(), iconId);
                TextView tvName = (TextView) item.findViewById(R.id.tv_text1);
                tvName.setText(mTypes.get(i).getName());
                // onClick casts this tag back to ProductTypesBean, so it must stay the bean.
                item.setTag(mTypes.get(i));
                item.setOnClickListener(this);
                // Rows in this screen show the navigation arrow and hide the download area.
                item.findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
                item.findViewById(R.id.root_download).setVisibility(View.GONE);
                ll_sfy.addView(item);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                SearchActivity.SearchActivity3(this);
                break;
            case R.id.v_01:
                // The cast relies on the clicked view carrying a ProductTypesBean tag, as the rows
                // built in onCreate do.
                ProductTypesBean typesBean = (ProductTypesBean) view.getTag();
                new DataPreImp(null, this).startActivityByLevel(typesBean, "");
                break;
        }

    }

}
