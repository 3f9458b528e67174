/*
 * Shows the products of one catalog as a two-column grid and opens a product's detail screen on
 * tap. onCreate reads the catalog id from the intent, loads matching products through the greenDAO
 * session, sorts them with ComparatorNewUp and binds them with a PartAdapter. When no products
 * match, the RecyclerView gets no adapter and both fields stay null. The action-bar search icon
 * opens the search screen with getTarget().
 */
package com.meltadex.product.function.part;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.base.SpacesItemDecoration;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.common.ComparatorNewUp;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.utils.StringUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

/**
 * 部件列表
 */
public class PartListActivity extends BaseActivity {

    private RecyclerView mRecyclerView; //部件列表
    private PartAdapter mPartAdapter;   //部件adapter


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the intent's title in the inherited title field.
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.content_part_list);

        // The catalog id is read under the types table's Parent_id column name as its extra key,
        // then matched against each product's Catalog_id.
        List<ProductsBean> data = SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().queryBuilder().where(ProductsBeanDao.Properties.Catalog_id.eq(getIntent().getStringExtra(ProductTypesBeanDao.Properties.Parent_id.columnName))).list();
        data = ComparatorNewUp.sort(data, new ComparatorNewUp());


        if (!StringUtil.isNull(data)) {
            mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
            mPartAdapter = new PartAdapter(this, data, R.layout.item_part_color);
            mPartAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view tag is the ProductsBean supplied by PartAdapter.getTag; its types,
                    // catalog id and product id are passed on to the detail screen.
                    FlowerShakeHandInfoActivity.FlowerInfoActivity(PartListActivity.this, ((ProductsBean) v.getTag()).getTypes(), ((ProductsBean) v.getTag()).getCatalog_id(), ((ProductsBean) v.getTag()).getProduct_id());
                }
            });
            // Two columns per row; SpacesItemDecoration receives 2 as its argument.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(2));
            mRecyclerView.setAdapter(mPartAdapter);
        }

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
        // The item id is not checked, so any selected item opens search; only the search item is
        // added.
        SearchActivity.SearchActivity2(PartListActivity.this,getTarget());

        return super.onOptionsItemSelected(item);
    }
}
