/*
 * Shows a two-pane browser for one parent category: child product types in a ListView on the left
 * and a two-column RecyclerView grid of items on the right, with an optional header image above.
 * onCreate loads the child types from greenDAO by the parent id passed in the intent. initDatas()
 * then picks the starting type, builds both adapters and fills the grid. initDatas(int) is the
 * step shared by the first load and every list click. It rewrites mSelectedPosition,
 * mSpecialProductByCatalogId, mIsPptProduct and the empty-view state, and returns the new items. A
 * grid tap in onClick reads those fields to choose between opening a PDF viewer and opening the
 * detail screen.
 */
package com.meltadex.product.function.flowercolor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.zaldevex.greendao.gen.StyleSetRelationDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.base.SpacesItemDecoration;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.common.MainMenuMgr;
import com.meltadex.product.common.ProductMgr;
import com.meltadex.product.common.ProductTypeMgr;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.common.ComparatorNewUp;
import com.meltadex.product.function.common.ComparatorNewUpStyleSetRelation;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.common.StyleSetRelation;
import com.meltadex.product.function.flowercolor.adapter.FlowerColorAdapter;
import com.meltadex.product.function.h5.H5Activity;
import com.meltadex.product.function.productstyle.adapter.BaseListModel;
import com.meltadex.product.function.productstyle.adapter.MainAdapter;
import com.meltadex.product.function.productstyle.adapter.MainLeftBean;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.utils.UmengUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：花色搭配(各个api的展示框架)
 */
public class FlowerColorActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_head)
    ImageView mImageView;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_nodata)
    View mViewNodata;
    /**
     * Replaced on each selection; onClick walks it to collect the ids of every cell currently
     * shown.
     */
    private List<BaseListModel> mGridViewItems = new ArrayList<>();
    private List<MainLeftBean> mainList = new ArrayList<>();
    private FlowerColorAdapter mFlowerColorAdapter;
    private MainAdapter mMainAdapter;
    private List<ProductTypesBean> mProductTypesBeans;
    /**
     * Index into both mProductTypesBeans and mainList, which are filled in the same order.
     */
    private int mSelectedPosition = 0;
    private ProductMgr mProductMgr;
    private ProductTypeMgr mProductTypeMgr;
    /**
     * Kept so the decoration can be removed before adding a new one, which stops spacing from
     * doubling if setup runs again.
     */
    private RecyclerView.ItemDecoration mSpacesItemDecoration;
    /**
     * Special product of the selected category, or null; the header click opens it.
     */
    private ProductsBean mSpecialProductByCatalogId;
    private MainMenuMgr mMainMenuMgr;
    private boolean mIsPptProduct = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.content_flower_color);
        ButterKnife.bind(this);
        // The parent id comes from an intent extra keyed by the Parent_id column name. The result
        // order is the order the query returns.
        mProductTypesBeans = SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder().
                where(ProductTypesBeanDao.Properties.Parent_id.eq(getIntent().getStringExtra(ProductTypesBeanDao.Properties.Parent_id.columnName))).list();

        mProductTypeMgr = new ProductTypeMgr();
        mProductMgr = new ProductMgr();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no special product was found for the current category, a header click does
                // nothing, even if a type image is shown.
                if (mSpecialProductByCatalogId != null)
                    FlowerShakeHandInfoActivity.FlowerInfoActivity(FlowerColorActivity.this, mSpecialProductByCatalogId.getTypes(), mSpecialProductByCatalogId.getCatalog_id(), mSpecialProductByCatalogId.getProduct_id());
            }
        });
        initDatas();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds one untitled item that shows only the search icon and always sits in the action
        // bar.
        MenuItem item = menu.add(0, 0, 0, "");
        item.setIcon(R.mipmap.icon_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, so any selected item opens search with getTarget() before the
        // base class handles it.
        SearchActivity.SearchActivity2(this, getTarget());
        return super.onOptionsItemSelected(item);
    }

    private void initDatas() {
        if (StringUtil.isNull(mProductTypesBeans)) {
            // With no child types only a toast is shown; no adapters are created, so both panes
            // stay empty.
            ToastUtil.show(R.string.no_data_curr);

        } else {
            // Example: for types [A, B, C] and an extra holding B's id, the loop sets
            // mSelectedPosition to 1. If nothing matches, it stays 0.
            String defaultselectId = getIntent().getStringExtra(ProductTypesBeanDao.Properties.Id.columnName);
            for (int i = 0; i < mProductTypesBeans.size(); i++) {
                ProductTypesBean bean = mProductTypesBeans.get(i);
                if (!StringUtil.isNull(defaultselectId) && bean.getId().equals(defaultselectId))
                    mSelectedPosition = i;
                mainList.add(new MainLeftBean(bean.getId(), bean.getName(), "null", bean.getNew_product_time()));
            }
            mMainAdapter = new MainAdapter(this, mainList);
            mListview.setAdapter(mMainAdapter);
            mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UmengUtil.uappProductTypeEvent(mainList.get(position).getId(),mainList.get(position).getName());
                    mMainAdapter.setSelectItem(position);
                    mMainAdapter.notifyDataSetChanged();
                    // initDatas(position) also updates mSelectedPosition, the header image and mIsPptProduct,
                    // so later clicks act on the new category.
                    mGridViewItems = initDatas(position);
                    mFlowerColorAdapter.setDatas(mGridViewItems);
                }
            });
            // The grid items must be built before the grid adapter below is created, because that
            // adapter receives this list.
            mMainAdapter.setSelectItem(mSelectedPosition);
            mGridViewItems = initDatas(mSelectedPosition);
            if (mSpacesItemDecoration != null)
                mRecycler.removeItemDecoration(mSpacesItemDecoration);
            mRecycler.setLayoutManager(new GridLayoutManager(this, 2));//两列
            // Two columns, matching the spacing argument passed to SpacesItemDecoration.
            mRecycler.addItemDecoration(mSpacesItemDecoration = new SpacesItemDecoration(2));
            mFlowerColorAdapter = new FlowerColorAdapter(this, mGridViewItems, R.layout.item_flower_color);
            // Grid cells call back into onClick, which treats each cell's tag as the item id.
            mFlowerColorAdapter.setOnClickListener(this);
            mRecycler.setAdapter(mFlowerColorAdapter);
        }

    }

    /**
     * Builds the grid items for the category at position. Along the way it sets mSelectedPosition, the
     * header, the PPT mode and which of the empty view and the grid is visible.
     */
    private List<BaseListModel> initDatas(int position) {
        mSelectedPosition = position;
        ProductTypesBean productTypesBean = mProductTypesBeans.get(position);
        // Looks up the header image by category id.
        String productTypeImgById = mProductTypeMgr.findProductTypeImgById(productTypesBean.getId());
        // Reset before the lookup, so a failed lookup cannot leave the previous category's product
        // for the header click.
        mSpecialProductByCatalogId = null;
        try {
            mSpecialProductByCatalogId = mProductMgr.findSpecialProductByCatalogId(productTypesBean.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header is hidden only when there is neither a type image nor a special product. With
        // a special product but no image it stays visible, and loadImage gets the missing url.
        if (StringUtil.isNull(productTypeImgById) && mSpecialProductByCatalogId == null) {
            mImageView.setVisibility(View.GONE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(this, mImageView, productTypeImgById);
        }
        // Created lazily once and reused for every later selection.
        if (mMainMenuMgr == null)
            mMainMenuMgr = new MainMenuMgr();
        MainMenu menuByType = null;
        try {
            // A failed lookup leaves menuByType null, which keeps mIsPptProduct false.
            menuByType = mMainMenuMgr.findMenuByType(productTypesBean.getTypes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A visit_type of "ppt_list" switches clicks to opening the product's PDF; a category with
        // no menu found opens its products' pages.
        mIsPptProduct = false;
        if (menuByType != null) {
            String visitType = menuByType.getVisit_type();
            mIsPptProduct ="ppt_list".equals(visitType);
        }
        List<BaseListModel> gridViewItems = new ArrayList<>();
        // Categories whose types equal the appid1 string resource fill the grid from
        // StyleSetRelation rows for this style, keyed by set id, instead of from products.
        if (getString(R.string.appid1).equals(productTypesBean.getTypes())) {
            List<StyleSetRelation> list = SampleApplicationLike.getLike().getDaoSession().getStyleSetRelationDao().queryBuilder().where(StyleSetRelationDao.Properties.StyleId.eq(productTypesBean.getId())).orderDesc(StyleSetRelationDao.Properties.Is_new).list();
            if (!StringUtil.isNull(list)) {
                // The comparator decides the final order, re-sorting what the query ordered by
                // Is_new.
                ComparatorNewUpStyleSetRelation.sort(list, new ComparatorNewUpStyleSetRelation());
                for (StyleSetRelation bean : list) {

                    gridViewItems.add(new BaseListModel(bean.getSetId(), bean.getName(), bean.getImg(), bean.getIs_new()));
                }
            }
        } else {
            List<ProductsBean> productsBeans = SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().queryBuilder().where(ProductsBeanDao.Properties.Catalog_id.eq(productTypesBean.getId())).list();
            // The sorted result is reassigned, so the list ComparatorNewUp.sort returns is the one
            // used.
            productsBeans = ComparatorNewUp.sort(productsBeans, new ComparatorNewUp());
            if (!StringUtil.isNull(productsBeans))
                for (ProductsBean bean : productsBeans) {
                    if(mIsPptProduct){
                        //首列表为PPT,则直接加载封面
                        gridViewItems.add(new BaseListModel(bean.getProduct_id(), bean.getTitle(),bean.getThumb_image_url(), bean.getIs_new()));
                    }else{
                        //封面图
                        List<ImageListBean> imgsByProductId = new ImageListMgr().getImgsByProductId(bean.getProduct_id());
                            // The cover is the first image in the product's image list, or an
                            // empty url when it has none.
                            gridViewItems.add(new BaseListModel(bean.getProduct_id(), bean.getTitle(),
                                    StringUtil.isNull(imgsByProductId) ? "" : imgsByProductId.get(0).getThumb_image_url(), bean.getIs_new()));
                    }
                }
        }
        // The empty view and the grid always show opposite visibility.
        mViewNodata.setVisibility(StringUtil.isNull(gridViewItems) ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(StringUtil.isNull(gridViewItems) ? View.GONE : View.VISIBLE);
        return gridViewItems;
    }

    @Override
    public void onClick(View v) {

        // Cells without a tag are ignored. An empty tag gives the "no data" toast.
        if (v.getTag() != null) {//判断是否加载过来
            String tag = v.getTag().toString();
            if (StringUtil.isNull(tag))
                ToastUtil.show(R.string.no_data_curr);
            else {
                if (mIsPptProduct) {
                    //展示PPT内容
                    try {
                        // Any exception from the lookup or from starting the viewer is only
                        // printed, so the tap then has no effect.
                        ProductsBean productById = new ProductMgr().findProductById(tag);
                        H5Activity.startH5ActivityReviewOffice(this, productById.getTitle(), productById.getPdf_url());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ArrayList<String> ids = new ArrayList<>();
                    ProductTypesBean productTypesBean = mProductTypesBeans.get(mSelectedPosition);
                    // The branch is chosen from the selected category, the same test initDatas
                    // used to build the grid.
                    if (getString(R.string.appid1).equals(productTypesBean.getTypes())) {
                        // Used when the product lookup fails; otherwise it is replaced by the
                        // tapped product's own types.
                        String types = getString(R.string.appid2);
                        try {
                            ProductsBean productsBean = new ProductMgr().findProductById(tag);
                            types = productsBean.getTypes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Passes the ids of every grid cell in display order, together with the
                        // tapped id.
                        for (BaseListModel model : mGridViewItems)
                            ids.add(model.getId());
                        FlowerShakeHandInfoActivity.FlowerInfoActivity(this, types, ids, tag);
                    } else {
                        // Other categories pass the target and the category id instead of a list
                        // of ids.
                        FlowerShakeHandInfoActivity.FlowerInfoActivity(this, getTarget(), productTypesBean.getId(), tag);
                    }
                }
            }
        }
    }

}
