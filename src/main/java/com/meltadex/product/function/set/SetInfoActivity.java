/*
 * Shows every series as pages of an outer ViewPager backed by SetMainPagerAdapter, with one page
 * for each entry of mImageListBeans. onCreate asks SetPreImp.getImgs for the pages, and getImgs
 * answers at once through getImgsSucc. An optional String extra "p" holds a catalog id, and
 * getPositionById turns it into the starting page. Selecting a page updates the title and sends an
 * analytics event whenever the series name changes. Tapping an image opens SetImageShowActivity
 * with that page's nested slide list.
 */
package com.meltadex.product.function.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.set.adapter.ImgsShowBean;
import com.meltadex.product.function.set.adapter.SetMainPagerAdapter;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.utils.UmengUtil;

import java.util.ArrayList;
import java.util.List;

public class SetInfoActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, SetConstract.SetView {

    private ViewPager mViewPager;
    private SetMainPagerAdapter mAdapter;
    /**
     * Shared with the adapter and filled in place, so notifyDataSetChanged is enough to show new
     * pages.
     */
    List<ImageListBean> mImageListBeans;

    private SetPreImp mSetPreImp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_set_info);
        mImageListBeans = new ArrayList<>();
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(this);
        mAdapter = new SetMainPagerAdapter(this,mImageListBeans);
        mAdapter.setChildClick(this);
        mViewPager.setAdapter(mAdapter);

        // The presenter is created after the adapter because getImgs calls back into getImgsSucc
        // right away, and that callback uses mAdapter.
        mSetPreImp = new SetPreImp(this);
        mSetPreImp.getImgs();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only shows a toast, then leaves the rest to the base handling.
        ToastUtil.show("分享");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        //点击图片放大查看
        Intent intent = new Intent(this, SetImageShowActivity.class);
        // The index is within the current page's nested slide list, not the outer pager: the
        // item of the nested pager next to the tapped image, since the adapter's childPosition is
        // shared by the nested pagers of all pages.
        intent.putExtra("p", ((ViewPager) ((View) v.getParent()).findViewById(R.id.viewpager)).getCurrentItem());
        // Each nested image becomes an ImgsShowBean with the series name and url only, so no
        // product ids are passed and "showDesc" is not set.
        ArrayList<ImgsShowBean> items = new ArrayList<>();
        for (ImageListBean iBean : mImageListBeans.get(mViewPager.getCurrentItem()).getImageListBeans()) {
            items.add(new ImgsShowBean(iBean.getParentName(), iBean.getImage_url()));
        }
        intent.putParcelableArrayListExtra(ImgsShowBean.class.getName(), items);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The title and event change only when the page's series name is non-empty and differs from
     * the current title. For example, three pages of one series in a row send a single event.
     */
    @Override
    public void onPageSelected(int position) {
        String seriesName = mImageListBeans.get(position).getParentName();
        if(!StringUtil.isNull(seriesName)&&!seriesName.equals(title)){
            title = seriesName;
            setTitle(title);
            // product_name is the product-type prefix followed by the series name.
            UmengUtil.uappEvent("product", new String[]{"product_id","product_name"}, new String[]{mImageListBeans.get(position).getProductId(),
                    UmengUtil.getProductType()+seriesName});
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void getImgsSucc(List<ImageListBean> imageListBeans) {
        if(!StringUtil.isNull(imageListBeans)){
            // Appended to the shared list rather than replacing it, because the adapter holds this
            // same list.
            mImageListBeans.addAll(imageListBeans);
            mAdapter.notifyDataSetChanged();

            // Here "p" is a String catalog id, unlike the int index "p" that SetImageShowActivity
            // reads.
            String initId = getIntent().getStringExtra("p");
            if(!StringUtil.isNull(initId)){
                mSetPreImp.getPositionById(mImageListBeans,initId);
            } else {
                // The pager stays on page 0, for which no page-selected callback comes.
                onPageSelected(0);
            }
        }else {
            ToastUtil.show("获取不到图片");
        }
    }

    @Override
    public void getPositionByIdSucc(int p) {
        mViewPager.setCurrentItem(p);
        // Page 0 gets no page-selected callback; for any other page this call repeats nothing.
        onPageSelected(p);
        // Sets the title unconditionally, even when onPageSelected skipped it because the name was
        // unchanged or empty.
        title = mImageListBeans.get(p).getParentName();
        setTitle(title);
    }


    @Override
    public void getSetByIdSucc(ProductTypesBean progsTypeBean) {

    }


    @Override
    public void checkHasSetSucc(List<ImageListBean> progImgDatas) {

    }
}
