/*
 * Shows one product category with a collapsing header image, a title, and tabbed pages of level-3
 * product types read from the local greenDAO database. onCreate chooses the tabs, the record that
 * supplies the title, and the first tab to open. The pager is built later in onWindowFocusChanged,
 * once view widths are measured. When no level-3 types are found, the looked-up type becomes the
 * only page and the tabs are hidden.
 */
package com.meltadex.product.function.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.UmengUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

public class OtherInfoActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ImageView mImageView;
    private InfoListPagerAdapter mInfoListPagerAdapter;
    private List<ProductTypesBean> mProductTypesBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_other_info);
        mImageView = (ImageView) findViewById(R.id.iv_collapsing);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);

        // The type id arrives under the Id column's name as the extra key, and the first row found
        // for it drives everything below.
        String typeId=getIntent().getStringExtra(ProductTypesBeanDao.Properties.Id.columnName);
        List<ProductTypesBean> rollbackPro= SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao()
                .queryBuilder()
                .where(ProductTypesBeanDao.Properties.Id.eq(typeId))
                .list();
        // For a level-3 type, the tabs are its level-3 siblings under the same parent, and its
        // index among them becomes targetPosition. If it is the third of five, the index is 2. The
        // parent then replaces rollbackPro, so the title and image describe the parent. For any
        // other level, the tabs are the level-3 children of the type itself.
        if(rollbackPro.get(0).getLevel()==3){
            mProductTypesBean=SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder()
                    .where(ProductTypesBeanDao.Properties.Level.eq(3),
                            ProductTypesBeanDao.Properties.Parent_id.eq(rollbackPro.get(0).getParent_id()))
                    .list();
            for(int i=0;i<mProductTypesBean.size();i++){
                if(typeId.equals(mProductTypesBean.get(i).getId())){
                    targetPosition=i;
                    break;
                }
            }
            rollbackPro= SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder()
                    .where(ProductTypesBeanDao.Properties.Id.eq(rollbackPro.get(0).getParent_id()))
                    .list();
        }else
            mProductTypesBean=SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder()
                    .where(ProductTypesBeanDao.Properties.Level.eq(3),
                            ProductTypesBeanDao.Properties.Parent_id.eq(typeId))
                    .list();
        // The tab strip is hidden and the looked-up record becomes the single page.
        if(StringUtil.isNull(mProductTypesBean)) {
            mTabLayout.setVisibility(View.GONE);
            mProductTypesBean.addAll(rollbackPro);
        }
        setTitle(rollbackPro.get(0).getName());
        // Five fixed names each pick a header image. Any other name leaves the image the layout
        // provides.
        switch (rollbackPro.get(0).getName()){
            case "海纳新星系列":
                mImageView.setImageResource(R.mipmap.top_bg_sea_star);
                        break;
            case "阳台柜":
                mImageView.setImageResource(R.mipmap.top_bg_sun_gui);
                        break;
            case "护墙板":
                mImageView.setImageResource(R.mipmap.top_bg_huqiang_board);
                        break;
            case "星隔断":
                mImageView.setImageResource(R.mipmap.top_bg_star_block);
                        break;
            case "儿童房":
                mImageView.setImageResource(R.mipmap.top_bg_child_room);
                        break;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The adapter check makes this run once. Waiting for focus means getWidth returns measured
        // sizes.
        if(hasFocus&&mInfoListPagerAdapter==null){
            CollapsingToolbarLayout.LayoutParams params=(CollapsingToolbarLayout.LayoutParams)mImageView.getLayoutParams();
            // Integer division happens first. A width of 1080 gives 72 * 8 = 576, and a width of
            // 1000 gives 66 * 8 = 528, slightly under 8/15.
            params.height= mImageView.getWidth()/15*8;
            mImageView.setLayoutParams(params);

            if(!StringUtil.isNull(mProductTypesBean)){

                mInfoListPagerAdapter=new InfoListPagerAdapter(this,mProductTypesBean);

                // The pager's measured width becomes the row width for every page's image pager.
                mInfoListPagerAdapter.setWidth(mViewPager.getWidth());
                mViewPager.setAdapter(mInfoListPagerAdapter);

                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Reports the id and name of the type on the newly selected page through
                        // UmengUtil.
                        UmengUtil.uappProductTypeEvent(mProductTypesBean.get(position).getId(),
                                mProductTypesBean.get(position).getName());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                mTabLayout.setupWithViewPager(mViewPager);

                // Tab 0 is selected by default, so only a later target is selected, 300 ms after
                // posting.
                if(targetPosition>0)
                    mTabLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mTabLayout.getTabAt(targetPosition).select();
                        }
                    },300);

            }
        }

    }



    /**
     * This is set only for a level-3 type, as its index among its siblings. Otherwise it stays 0.
     */
    int targetPosition=0;

}
