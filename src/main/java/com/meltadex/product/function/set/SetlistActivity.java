/*
 * Shows the series list. onCreate loads the ProductTypesBean rows from the greenDAO session whose
 * Types equals the appid2 string and whose Level is not 1. It attaches each row's catalog images
 * from ImageListMgr and binds the rows to a ListView through SetAdapter. A tap asks SetPreImp
 * whether the tapped series has any images, and the callback then opens SetInfoActivity with the
 * series id or shows a toast. The adapter and the click handler share mList, so list positions
 * must stay aligned with it.
 */
package com.meltadex.product.function.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.set.adapter.SetAdapter;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.utils.UmengUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能--系列列表界面
 */
public class SetlistActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private SetAdapter mSetAdapter;
    private List<ProductTypesBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "系列列表";
        setContentView(R.layout.content_set_list);
        mList = SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Types.eq(getString(R.string.appid2)), ProductTypesBeanDao.Properties.Level.notEq(1)).list();
        // When the query returns nothing, the list view gets no adapter and no click listener.
        if (!StringUtil.isNull(mList)) {
            ImageListMgr imageListMgr = new ImageListMgr();
            for (int i = 0; i < mList.size(); i++) {
                // Fills each bean's image list in place, so SetAdapter can later read the first
                // image's thumbnail from it.
                List<ImageListBean> list = imageListMgr.getImgsByCatalogImg(mList.get(i).getId());
                mList.get(i).setImage_list(list);
            }
            mListView = (ListView) findViewById(R.id.listview);
            // The empty header shifts every list position by one, which is why onItemClick reads
            // mList at position-1.
            mListView.addHeaderView(new View(this));
            mListView.addFooterView(new View(this));
            mSetAdapter = new SetAdapter(this, StringUtil.isNull(mList)?new ArrayList<ProductTypesBean>():mList, R.layout.item_set);
            mListView.setAdapter(mSetAdapter);
            mListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only checkHasSetSucc acts on the result; the other SetConstract.SetView callbacks are
        // left empty here.
        SetPreImp setPreImp = new SetPreImp(new SetConstract.SetView() {
            @Override
            public void checkHasSetSucc(List<ImageListBean> imgs) {
                // A series with a non-empty image list opens its detail screen; otherwise the
                // no_set toast is shown.
                if (!StringUtil.isNull(imgs)){
                    Intent intent = new Intent(SetlistActivity.this, SetInfoActivity.class);
                    // SetInfoActivity receives the series id under the extra key "p".
                    intent.putExtra("p", mList.get(position-1).getId());
                    UmengUtil.uappProductTypeEvent(mList.get(position-1).getId(), mList.get(position-1).getName());
                    startActivity(intent);
                } else {
                    ToastUtil.show(R.string.no_set);
                }
            }

            @Override
            public void operatedFalse(String msg) {

            }

            @Override
            public void getSetByIdSucc(ProductTypesBean productTypesBean) {

            }

            @Override
            public void getImgsSucc(List<ImageListBean> imagesLocBeen) {

            }

            @Override
            public void getPositionByIdSucc(int position) {

            }
        });
        setPreImp.checkHasSetByCatalogId(mList.get(position-1).getId());
    }
}
