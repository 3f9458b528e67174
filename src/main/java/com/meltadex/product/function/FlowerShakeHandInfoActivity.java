package com.meltadex.product.function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.common.ProductConnect;
import com.meltadex.product.common.ProductMgr;
import com.meltadex.product.function.common.ComparatorNewUp;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.set.SetImageShowActivity;
import com.meltadex.product.function.set.adapter.ImgsShowBean;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情：one page per product through FlowerShakeHandInfoAdapter, opened at the start product.
 * The products are either those of one catalog and type, or a list of product ids.
 */
public class FlowerShakeHandInfoActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private List<ProductsBean> mProductsBeans;

    /**
     * The products of catalogId with the given types, opened at productId.
     */
    public static void FlowerInfoActivity(Context context, String types, String catalogId, String productId) {
        Intent intent = new Intent(context, FlowerShakeHandInfoActivity.class);
        intent.putExtra(PublicConfig.TARGET, types);
        intent.putExtra(ProductsBeanDao.Properties.Catalog_id.columnName, catalogId);
        intent.putExtra(ProductsBeanDao.Properties.Product_id.columnName, productId);
        context.startActivity(intent);
    }

    /**
     * The products with these ids, opened at the first.
     */
    public static void FlowerInfoActivity(Context context, String types, ArrayList<String> ids) {
        FlowerInfoActivity(context, types, ids, null);
    }

    /**
     * The products with these ids, in this order, opened at productId.
     */
    public static void FlowerInfoActivity(Context context, String types, ArrayList<String> ids, String productId) {
        Intent intent = new Intent(context, FlowerShakeHandInfoActivity.class);
        intent.putExtra(PublicConfig.TARGET, types);
        intent.putStringArrayListExtra(PublicConfig.PRODUCT_IDS, ids);
        intent.putExtra(ProductsBeanDao.Properties.Product_id.columnName, productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProductsBeans = findProducts();
        if (StringUtil.isNull(mProductsBeans)) {
            ToastUtil.show(R.string.no_data_curr);
            finish();
            return;
        }
        // Images of this screen are collected under the product type (see SetImageShowActivity).
        PublicConfig.setCurrCollectType(getTarget());

        int p = 0;
        String productId = getIntent().getStringExtra(ProductsBeanDao.Properties.Product_id.columnName);
        for (int i = 0; i < mProductsBeans.size(); i++) {
            if (mProductsBeans.get(i).getProduct_id().equals(productId)) {
                p = i;
                break;
            }
        }
        title = mProductsBeans.get(p).getTitle();
        setContentView(R.layout.activity_flower_shake_hand_info);

        mViewPager = (ViewPager) findViewById(R.id.vp_product_info);
        FlowerShakeHandInfoAdapter adapter = new FlowerShakeHandInfoAdapter(this, mProductsBeans);
        // Pages copy the listener when they are built, so it is set before the adapter.
        adapter.setOnClickListener(this);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(p);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Products by the id list when one was passed, otherwise by catalog and type, each with its
     * image_list read from IMAGE_LIST_BEAN.
     */
    private List<ProductsBean> findProducts() {
        List<ProductsBean> productsBeans = new ArrayList<>();
        ArrayList<String> ids = getIntent().getStringArrayListExtra(PublicConfig.PRODUCT_IDS);
        try {
            if (ids != null) {
                ProductMgr productMgr = new ProductMgr();
                for (String id : ids) {
                    ProductsBean productsBean = productMgr.findProductById(id);
                    if (productsBean != null)
                        productsBeans.add(productsBean);
                }
            } else {
                // The types condition keeps the home page's "main_new_product" copies apart from
                // the downloaded catalog.
                productsBeans = SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().queryBuilder().where(
                        ProductsBeanDao.Properties.Catalog_id.eq(getIntent().getStringExtra(ProductsBeanDao.Properties.Catalog_id.columnName)),
                        ProductsBeanDao.Properties.Types.eq(getTarget())).list();
                productsBeans = ComparatorNewUp.sort(productsBeans, new ComparatorNewUp());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageListMgr imageListMgr = new ImageListMgr();
        for (ProductsBean productsBean : productsBeans) {
            productsBean.setImage_list(imageListMgr.getImgsByProductId(productsBean.getProduct_id()));
        }
        return productsBeans;
    }

    @Override
    public void onClick(View v) {
        // Linked attribute values carry their GroupValueBean as the tag.
        if (v.getTag() instanceof ProductsBean.AttrBean.GroupValueBean) {
            ProductsBean.AttrBean.GroupValueBean bean = (ProductsBean.AttrBean.GroupValueBean) v.getTag();
            new ProductConnect(this).productClick(bean.getCatalog_type(), bean.getAttr_product_id(), bean.getCatalog_id());
            return;
        }
        switch (v.getId()) {
            case R.id.iv_image_top:
                // The image pager tags each image with its position.
                showImgs((Integer) v.getTag());
                break;
            case R.id.iv_head:
                // The designer head shows the product's first image.
                showImgs(0);
                break;
        }
    }

    /**
     * Opens the current product's images in SetImageShowActivity at position p.
     */
    private void showImgs(int p) {
        ProductsBean productsBean = mProductsBeans.get(mViewPager.getCurrentItem());
        List<ImageListBean> imageList = productsBean.getImage_list();
        ArrayList<ImgsShowBean> items = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            items.add(new ImgsShowBean(productsBean.getTitle(), imageList.get(i).getImage_url(), i,
                    imageList.size(), productsBean.getProduct_id()));
        }
        Intent intent = new Intent(this, SetImageShowActivity.class);
        intent.putExtra("p", p);
        intent.putParcelableArrayListExtra(ImgsShowBean.class.getName(), items);
        intent.putExtra(ProductsBeanDao.Properties.Product_id.columnName, productsBean.getProduct_id());
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTitle(mProductsBeans.get(position).getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
