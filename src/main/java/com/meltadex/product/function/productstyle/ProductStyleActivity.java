/*
 * Shows a two-pane style browser: the left list holds the product types loaded by initModle, and
 * the right list shows the sets of whichever type is selected, topped by a banner image. initModle
 * and initView run in onCreate, but the adapters, banner sizing and left-list clicks are set up
 * only in onWindowFocusChanged, once the views have real widths. Selecting a left row reloads the
 * banner and calls initAdapter to refill moreList. Tapping the banner or a set opens the detail
 * screen with the ids gathered from the current selection.
 */
package com.meltadex.product.function.productstyle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.zaldevex.greendao.gen.StyleSetRelationDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.common.ProductMgr;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.common.ComparatorNewUpStyleSetRelation;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.common.StyleSetRelation;
import com.meltadex.product.function.productstyle.adapter.ItemAdapter;
import com.meltadex.product.function.productstyle.adapter.MainAdapter;
import com.meltadex.product.function.productstyle.adapter.MainLeftBean;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.utils.UmengUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品风格界面
 */
public class ProductStyleActivity extends BaseActivity {

    /**
     * Queried once in initModle; its indices line up one-to-one with mainList, so a left-list
     * position is used directly as an index here.
     */
    private List<ProductTypesBean> mStyleBeans;//所有产品风格
    /**
     * Filled in the same order as mStyleBeans and handed to MainAdapter.
     */
    private List<MainLeftBean> mainList = new ArrayList<>();//左边风格套系列表
    /**
     * Refilled in place by initAdapter; a right-list click at position p maps to element p - 1
     * because row 0 is the banner header.
     */
    private List<StyleSetRelation> moreList = new ArrayList<>();//右边产品风格列表(某个风格下的所有套系)
    private View mViewLeft;//左边区域
    /**
     * Banner header of the right list; sized in onWindowFocusChanged and reloaded by
     * loadTitleImageView.
     */
    private ImageView iv;
    /**
     * Stays null until the first qualifying focus gain, and that null check makes the setup in
     * onWindowFocusChanged run at most once.
     */
    private ListView mainlistview;//左边风格套系列表
    private ListView morelistview;//右边产品风格列表(某个风格下的所有套系)

    /**
     * Index of the type whose id equals the "p" extra; it stays 0 when none matches, and the last
     * match wins if several do.
     */
    private int initPosition;//初始化选中的 ProductType
    MainAdapter mainAdapter;
    ItemAdapter moreAdapter;

    /**
     * start product style activity
     *
     * @param context
     * @param mainType  type
     * @param type      target
     */
    public static void startProductStyleActivity(Context context, String mainType, String type) {
        Intent intent = new Intent(context, ProductStyleActivity.class);
        intent.putExtra("mainType", mainType);
        intent.putExtra("target", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "产品风格";
        setContentView(R.layout.content_product_style);

        initModle();
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // A single untitled item with id 0 that shows only the search icon in the action bar.
        MenuItem item = menu.add(0, 0, 0, "");
        item.setIcon(R.mipmap.icon_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item selection opens search with the mainType extra before the item is passed to
        // the base class.
        SearchActivity.SearchActivity1(this, getIntent().getStringExtra("mainType"));


        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化产品风格列表
     */
    private void initView() {
        mViewLeft = findViewById(R.id.v_left);
        morelistview = (ListView) findViewById(R.id.classify_morelist);
        morelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the banner header added in initView, so it opens the special
                // product of the selected type; any other position passes every set id in the
                // current list so the detail screen gets the whole group.
                ArrayList<String> ids = new ArrayList<>();
                // types starts as the appid2 string and productId as empty, and they keep those
                // values when a lookup throws, since the exceptions are only printed.
                String types = getString(R.string.appid2);
                String productId = "";
                if (position == 0) {
                    try {
                        ProductsBean productsBean = new ProductMgr().findSpecialProductByCatalogId(mStyleBeans.get(mainAdapter.getSelectItem()).getId());
                        types = productsBean.getTypes();
                        productId = productsBean.getProduct_id();
                        ids.add(productId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // For example, tapping row 3 selects moreList.get(2), while ids still holds
                    // all set ids in list order.
                    StyleSetRelation relation = moreList.get(position - 1);
                    try {
                        ProductsBean product = new ProductMgr().findProductById(relation.getSetId());
                        productId = relation.getSetId();
                        types = product.getTypes();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (StyleSetRelation bean : moreList) {
                        ids.add(bean.getSetId());
                    }
                }

                // If the banner lookup failed, ids is still empty and only the no-data toast
                // appears.
                if (StringUtil.isNull(ids)) {
                    ToastUtil.show(R.string.no_data_curr);
                } else {
                    FlowerShakeHandInfoActivity.FlowerInfoActivity(ProductStyleActivity.this, types, ids, productId);
                }
            }
        });

        //给listview添加头部
        iv = new ImageView(ProductStyleActivity.this);
        // Added before initAdapter sets the adapter; it shifts every item position seen by the
        // click handler by one.
        morelistview.addHeaderView(iv);

        //底部增加一个空的View
        morelistview.addFooterView(new View(this));
    }

    /**
     * 初始化右边的套系（产品风格）列表
     */
    private void initAdapter(int position) {
        // Cleared first, so a type with neither relations nor products shows an empty right list.
        moreList.clear();
        if (mStyleBeans != null && mStyleBeans.size() > position) {
            // Relations for the selected type, ordered by Is_new descending and then re-sorted
            // through ComparatorNewUpStyleSetRelation.
            List<StyleSetRelation> styleSetRelations = SampleApplicationLike.getLike().getDaoSession().getStyleSetRelationDao().queryBuilder().where(StyleSetRelationDao.Properties.StyleId.eq(mStyleBeans.get(position).getId())).orderDesc(StyleSetRelationDao.Properties.Is_new).list();
            if(!StringUtil.isNull(styleSetRelations)){
                moreList.addAll(ComparatorNewUpStyleSetRelation.sort(styleSetRelations, new ComparatorNewUpStyleSetRelation()));
            }else{
                // Fallback when the type has no relations: its catalog products are converted into
                // StyleSetRelation rows.
                List<ProductsBean> productsByCatalogId = new ProductMgr().findProductsByCatalogId(mStyleBeans.get(position).getId());
                if(!StringUtil.isNull(productsByCatalogId)){
                    moreList.addAll(StyleSetRelation.product2StyleSet(productsByCatalogId));
                }
            }

            // The adapter is created on the first call only; later calls just notify it about the
            // refilled list.
            if (moreAdapter == null) {
                moreAdapter = new ItemAdapter(this, moreList, R.layout.item_style_item);
                morelistview.setAdapter(moreAdapter);
            }
        }
        moreAdapter.notifyDataSetChanged();
    }

    private void initModle() {
        String target = getTarget();//获取产品风格列表
        // Only types matching getTarget() whose Parent_id is not 0 are kept.
        mStyleBeans = SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Types.eq(target), ProductTypesBeanDao.Properties.Parent_id.notEq(0)).list();

        if (!StringUtil.isNull(mStyleBeans)) {
            String initId = getIntent().getStringExtra("p");
            for (int i = 0; i < mStyleBeans.size(); i++) {
                ProductTypesBean styleBean = mStyleBeans.get(i);
                if (styleBean.getId().equals(initId)) {
                    initPosition = i;
                }
                // The parent is the literal string "null" and the red-point version is the type's
                // new product time, so MainAdapter's red-dot key becomes "null-" followed by the
                // type name.
                mainList.add(new MainLeftBean("null", styleBean.getName(), styleBean.getNew_product_time()));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View widths are zero until layout has run, so sizing waits for focus; the size check
        // keeps initPosition a valid index into mStyleBeans.
        if (hasFocus && mainlistview == null && mStyleBeans != null && mStyleBeans.size() > initPosition) {
            mainlistview = (ListView) findViewById(R.id.classify_mainlist);
            // The banner fills the right list's width at a 2.6:1 ratio; a 1040-pixel-wide list
            // gives a 400-pixel-high image.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(morelistview.getWidth(), (int) (morelistview.getWidth() / 2.6f));
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            int padding = getResources().getDimensionPixelSize(R.dimen.dp16);
            iv.setPadding(padding, padding, padding, 0);

            List<ImageListBean> imageList = new ImageListMgr().getImgsByCatalogImg(mStyleBeans.get(initPosition).getId());//根据ProductType的id获取风格图片
            loadTitleImageView(imageList);

            mainAdapter = new MainAdapter(ProductStyleActivity.this, mainList);
            // Set before setAdapter so the first drawing highlights the initial row; this also
            // saves that row's red-point version as seen.
            mainAdapter.setSelectItem(initPosition);
            mainlistview.setAdapter(mainAdapter);
            mainlistview.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mainlistview.smoothScrollToPosition(initPosition);
                }
            }, 300);

            mainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reports the chosen type to analytics, then swaps the banner, refills the
                    // right list and moves the highlight; setSelectItem saves the red-point
                    // version, so the following notifyDataSetChanged hides that row's dot.
                    UmengUtil.uappProductTypeEvent(mStyleBeans.get(position).getId(), mStyleBeans.get(position).getName());

                    List<ImageListBean> imageList = new ImageListMgr().getImgsByCatalogImg(mStyleBeans.get(position).getId());
                    loadTitleImageView(imageList);
                    initAdapter(position);
                    mainAdapter.setSelectItem(position);
                    mainAdapter.notifyDataSetChanged();
                }
            });
            mainlistview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

            initAdapter(initPosition);

            //扩展边界至两个模块划分线位置处
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mViewLeft.getWidth() + 30, RelativeLayout.LayoutParams.MATCH_PARENT);
            mainlistview.setLayoutParams(layoutParams);
        }
    }

    private void loadTitleImageView(List<ImageListBean> imageList) {
        // Uses the first image's thumbnail, or an empty url when the list has no images.
        ImageUtil.loadRoundImage(this,iv, StringUtil.isNull(imageList) ? "" : imageList.get(0).getThumb_image_url());
    }
}
