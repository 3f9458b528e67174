/*
 * Shows a list of gallery entries filled page by page from HttpUtil.getUmjList and opens a detail
 * screen when an entry is tapped. onCreate builds the list and adapter over the shared mdatas
 * list, then requests page 1. loadDatas is also the MyRecyclerView.RecyclerViewInterface callback:
 * it clears mdatas on page 1 and appends on later pages. Without a "tag" extra, the radio group
 * chooses the category and a change refreshes the list. With a tag, the group is hidden and
 * tapping the search text or the dismiss view closes the screen.
 */
package com.meltadex.product.function.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.function.common.MyRecyclerView;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GalleryListActivity extends BaseActivity implements MyRecyclerView.RecyclerViewInterface, RadioGroup.OnCheckedChangeListener, View.OnClickListener, OnItemClickListener {

    @BindView(R.id.v_space)
    View mVSpace;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_dismiss)
    TextView mTvDismiss;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rgs)
    RadioGroup mRgs;
    @BindView(R.id.recycler)
    MyRecyclerView mRecycler;

    /**
     * The adapter is built over this same list instance, so loadDatas must change it in place and
     * then notify. Assigning a new list would leave the adapter showing the old one.
     */
    List<GalleryBean> mdatas;
    private LRecyclerViewAdapter mAdapter;
    private String mTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_gallery_list);

        ButterKnife.bind(this);
        mTag = getIntent().getStringExtra("tag");
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.shape_recycler_space_f2f2f2));
        mRecycler.addItemDecoration(decor);
        mAdapter = new LRecyclerViewAdapter(new GalleryAdapter(this, mdatas = new ArrayList<>(), R.layout.item_gallery_list));
        mAdapter.setOnItemClickListener(this);
        mRecycler.setRecyclerViewInterface(this);
        mRecycler.setAdapter(mAdapter);

        // Without a search tag the category tabs are shown; with one, the tag is shown instead
        if (StringUtil.isNull(mTag)) {
            // check runs before the listener is set, so selecting rb2 here does not trigger
            // onCheckedChanged. Only the loadDatas(1) call below loads data.
            mRgs.check(R.id.rb2);
            mRgs.setOnCheckedChangeListener(this);
        } else {
            mRgs.setVisibility(View.GONE);
            mTvSearch.setText(mTag);
            mTvDismiss.setVisibility(View.VISIBLE);
            mTvSearch.setOnClickListener(this);
            mTvDismiss.setOnClickListener(this);
        }
        loadDatas(1);
    }

    @Override
    public void loadDatas(final int page) {
        // The second argument is "1" only while rb1 is checked and "0" otherwise, and it is read
        // even when the group is hidden. mTag is null when no tag was passed.
        HttpUtil.getInstance().getUmjList(page + "", mRgs.getCheckedRadioButtonId() == R.id.rb1 ? "1" : "0", mTag, new BaseWebOperateImp<GalleryResponse>(this) {
            @Override
            public void onSucc(GalleryResponse galleryResponse) {
                super.onSucc(galleryResponse);
                mRecycler.refreshComplete(10);
                // Page 1 replaces the list and later pages append. After pages 1 and 2 of 10 items
                // each, mdatas holds 20 entries in page order.
                if (page == 1) {
                    mdatas.clear();
                }
                // A null or empty result adds nothing; the list is redrawn either way.
                if (!StringUtil.isNull(galleryResponse.getResult())) {
                    mdatas.addAll(galleryResponse.getResult());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A failed scroll is only printed, so the refresh below still runs on each tab change.
        try {
            mRecycler.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRecycler.onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dismiss:
            case R.id.tv_search:
                finish();
                break;
            default:
                Intent intent = new Intent(this, GallerySearchActivity.class);
                intent.putExtra("title", "搜索");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, GalleryInfoActivity.class);
        // position is used directly as an index into mdatas, so it must match the adapter's item
        // order over that list.
        intent.putExtra("id", mdatas.get(position).getId());
        intent.putExtra("title", "详情");
        startActivity(intent);
    }
}
