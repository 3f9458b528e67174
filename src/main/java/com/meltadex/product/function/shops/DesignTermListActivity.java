/*
 * Shows the products of one type, taken from the launching intent, in a two-column grid and opens
 * a tapped product's document in H5Activity by its title and pdf_url. onCreate loads the list once
 * through ProductMgr, and the click handlers look products up by position in that same list. The
 * refresh, load-more and view-contract callbacks are empty, so the list never reloads while the
 * screen is open.
 */
package com.meltadex.product.function.shops;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.base.SpacesItemDecoration;
import com.meltadex.product.common.ProductMgr;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.h5.H5Activity;
import com.meltadex.product.function.shops.adapter.DesignTermAdapter;
import com.meltadex.product.function.shops.constract.DesignTermConstract;
import com.meltadex.product.utils.StringUtil;

import java.util.List;

public class DesignTermListActivity extends BaseActivity implements DesignTermConstract.DesignTermView, OnLoadMoreListener, OnRefreshListener, OnItemClickListener, View.OnClickListener {

    private RecyclerView mLRecyclerView;
    private DesignTermAdapter mDesignTermAdapter;
    private String mType;
    private List<ProductsBean> mProductsByType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title is inherited from BaseActivity and is filled from the intent before the layout is
        // set.
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.page_recyclerview);
        mType = getIntent().getStringExtra("intent_key1");
        mProductsByType = null;
        // A failed lookup is only printed, leaving the list null so the grid below is not set up.
        try {
            mProductsByType = new ProductMgr().findProductsByType(mType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a list no adapter is attached, so the click listener below is never registered.
        if (!StringUtil.isNull(mProductsByType)) {
            mLRecyclerView = findViewById(R.id.recycler);
            mDesignTermAdapter = new DesignTermAdapter(this, mProductsByType, R.layout.item_part_color);
            mDesignTermAdapter.setOnClickListener(this);
            mLRecyclerView.setAdapter(mDesignTermAdapter);
            GridLayoutManager layout = new GridLayoutManager(this, 2);
            mLRecyclerView.setLayoutManager(layout);
            mLRecyclerView.addItemDecoration(new SpacesItemDecoration(2));
        }

    }

    @Override
    public void getDesignTermListSucc(List<ProductTypesBean> designTerms) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(View view, int position) {
        ProductsBean designTerm = mProductsByType.get(position);
        H5Activity.startH5ActivityReviewOffice(this, designTerm.getTitle(), designTerm.getPdf_url());
    }

    @Override
    public void onClick(View view) {
        // The adapter must tag each clickable view with its Integer position; the cast fails on
        // any other tag.
        ProductsBean designTerm = mProductsByType.get((int)view.getTag());
        H5Activity.startH5ActivityReviewOffice(this, designTerm.getTitle(), designTerm.getPdf_url());
    }

}
