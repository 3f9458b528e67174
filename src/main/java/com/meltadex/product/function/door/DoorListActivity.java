/*
 * Shows a two-level product catalog: tabs for the product types under the parent id passed in the
 * intent, a left list of the selected tab's child types, and a grid of products on the right. All
 * data comes from the greenDAO session reached through SampleApplicationLike. initDatas builds the
 * tabs and picks the starting tab from an optional type id, then calls initLeft and initRight. Tab
 * selection and left-list clicks run the same path through the shared mTabPosition and
 * mLeftPosition. The visit type of the menu that matches the first tab sets isPptProduct or
 * isDesigner, which change the grid layout and what a product click opens.
 */
package com.meltadex.product.function.door;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.base.SpacesItemDecoration;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.common.MainMenuMgr;
import com.meltadex.product.common.ProductMgr;
import com.meltadex.product.common.ProductTypeMgr;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.common.ComparatorNewUp;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.MyTabLayout;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.common.ProductsBean;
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

public class DoorListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds one item with id 0 and an empty title, always shown as the search icon in the
        // action bar.
        menu.add(0, 0, 0, "").setIcon(R.mipmap.icon_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any selected item opens search with getTarget(). The superclass handler still runs
        // afterwards, and its result is returned.
        SearchActivity.SearchActivity2(this,getTarget());

        return super.onOptionsItemSelected(item);
    }

    /**
     * ButterKnife.bind in onCreate fills the bound views, so they are null before that call.
     */
    @BindView(R.id.listview)
    ListView mListview;


    @BindView(R.id.iv_head)
    ImageView mImageView;
    @BindView(R.id.tablayout)
    MyTabLayout mTablayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_nodata)
    View mViewNodata;


    /**
     * Backs MainAdapter. initLeft clears and refills it in place, so the adapter always sees the
     * same list object.
     */
    private List<MainLeftBean> mainList;

    /**
     * Shared with FlowerColorAdapter and refilled in place by initRight(List).
     */
    private List<BaseListModel> mGridViewItems;

    private MainAdapter mMainAdapter;




    private FlowerColorAdapter mFlowerColorAdapter;
    private ProductTypeMgr mProductTypeMgr;

    //记录tablayout 和 左侧listview
    int mTabPosition = 0, mLeftPosition = 0;
    /**
     * The tab types. A tab's position is its index in this list.
     */
    private List<ProductTypesBean> mTypes1;

    //需要定位到的左侧分类id
    String tempLeftId = null;

    //是否是Ppt产品列表
    private boolean isPptProduct = false;
    /**
     * Set when the visit type is "designer_down". It forces two grid columns and the designer item
     * layout.
     */
    private boolean isDesigner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.content_door);
        ButterKnife.bind(this);
        // The no-data image is not a bound view, so it is looked up here and hidden.
        findViewById(R.id.iv_nodata).setVisibility(View.GONE);
        mProductTypeMgr = new ProductTypeMgr();
        // Both managers must exist before initDatas, because initTopImg and the grid click handler
        // use them.
        mProductMgr = new ProductMgr();


        // Opens the info screen for the special product that initTopImg found. It does nothing
        // when none was found.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSpecialProductByCatalogId!=null)
                FlowerShakeHandInfoActivity.FlowerInfoActivity(DoorListActivity.this,mSpecialProductByCatalogId.getTypes(),mSpecialProductByCatalogId.getCatalog_id(),mSpecialProductByCatalogId.getProduct_id());
            }
        });
        initDatas();
    }


    /**
     * Returns every product type whose parent id equals pid. Here these are the tabs.
     */
    private List<ProductTypesBean> queryByPid(String pid) {
        return SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao()
                .queryBuilder().where(ProductTypesBeanDao.Properties.Parent_id.eq(pid)).list();
    }

    private ProductMgr mProductMgr;
    private ProductsBean mSpecialProductByCatalogId;
    private RecyclerView.ItemDecoration mSpacesItemDecoration;
    private MainMenuMgr mMainMenuMgr;

    private void initDatas() {

        mTypes1 = queryByPid(getIntent().getStringExtra(ProductTypesBeanDao.Properties.Parent_id.columnName));

        // With no tab types, a toast is shown and the method returns before any adapter is
        // created.
        if (StringUtil.isNull(mTypes1)) {
            ToastUtil.show(R.string.no_data_curr);
            return;
        }

        if (mMainMenuMgr==null)
        mMainMenuMgr = new MainMenuMgr();
            MainMenu mainMenu  = null;
        // A failed lookup is printed and leaves mainMenu null, so both flags stay false. Only the
        // first tab's type is used for the lookup.
        try {
            mainMenu =mMainMenuMgr.findMenuByType(mTypes1.get(0).getTypes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mainMenu!=null)
        switch (mainMenu.getVisit_type()){
            case "ppt_list":
                isPptProduct  = true;
                break;
            case "designer_down":
                isDesigner = true;
                break;
        }



        //tablayout选中第一个
        mTabPosition = 0;

        mainList = new ArrayList<>();
        mGridViewItems = new ArrayList<>();
        // The adapter wraps the still-empty mainList. initLeft fills it later.
        mMainAdapter = new MainAdapter(this, mainList);
        mListview.setAdapter(mMainAdapter);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //左侧listview被点击  mLeftPosition是定位 mTabPosition选中
                mLeftPosition = position;
                // Sends an analytics event with the clicked left item's id and name.
                UmengUtil.uappProductTypeEvent(mainList.get(mLeftPosition).getId(), mainList.get(mLeftPosition).getName());
                mMainAdapter.setSelectItem(position);
                mMainAdapter.notifyDataSetChanged();
                // Reloads only the grid. The tab and the left list stay as they are.
                initRight();
            }
        });
        // Must run before initLeft, because the no-children branch there calls initRight(List),
        // which notifies mFlowerColorAdapter. currCount starts at 0, so this call creates the
        // adapter.
        initGridAdapter(2);



        //如果typeId  不为空
        String typeId = getIntent().getStringExtra(ProductTypesBeanDao.Properties.Id.columnName);
        if (!StringUtil.isNull(typeId)) {
            // Loads the type record so its parent id can be used if typeId is not a tab.
            List<ProductTypesBean> currType = SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Id.eq(typeId)).limit(1).list();
            if (!StringUtil.isNull(currType)) {
                ProductTypesBean currTypesBean = currType.get(0);
                for (int i = 0; i < mTypes1.size(); i++) {
                    // First case: typeId is itself one of the tabs.
                    if (typeId.equals(mTypes1.get(i).getId())) {
                        mTabPosition = i;
                        break;
                    }
                }
                // mTabPosition is still 0 when typeId matched no tab, and also when it matched the first
                // tab. Its parent's tab is then selected, and typeId is kept so initLeft can pick
                // it in the left list.
                if (mTabPosition == 0){
                    // Second case: typeId is treated as a left-list child. For example, if its
                    // parent is the tab at index 3, mTabPosition becomes 3 and tempLeftId becomes
                    // typeId.
                    List<ProductTypesBean> types1 = SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Id.eq(currTypesBean.getParent_id())).limit(1).list();
                    if (!StringUtil.isNull(types1)) {
                        for (int i = 0; i < mTypes1.size(); i++) {
                            if (types1.get(0).getId().equals(mTypes1.get(i).getId())) {
                                mTabPosition = i;
                                break;
                            }
                        }
                        // initLeft compares each child's id with this value to set mLeftPosition.
                        tempLeftId = typeId;
                    }
                }

            }
        }



        for (int i = 0; i < mTypes1.size(); i++) {
            // i == mTabPosition selects the chosen tab while the tabs are added.
            mTablayout.addTab(mTypes1.get(i).getName(), i == mTabPosition);
        }

        mTablayout.autoChangeTabMode();

        // The listener is registered after the tabs are added, so the selection made while adding
        // does not reach onTabSelected. initLeft and initRight are called directly below instead.
        mTablayout.addOnTabSelectedListener(this);
        initLeft();
        initRight();
    }

    /**
     * Column count of the current grid layout manager. It is 0 until the first initGridAdapter
     * call.
     */
    int currCount;

    /**
     * Rebuilds the layout manager, item decoration and adapter only when count differs from
     * currCount. A repeat call with the same count does nothing. isDesigner overrides count to 2.
     */
    private void initGridAdapter(int count) {
        if(isDesigner)
        count = 2;
        if (currCount!=count){
            currCount = count;
            // Removes the previous decoration first, so spacing is not stacked.
            if (mSpacesItemDecoration!=null)
                mRecycler.removeItemDecoration(mSpacesItemDecoration);
         mRecycler.setLayoutManager(new GridLayoutManager(this, count));

        // The adapter shares mGridViewItems, and isDesigner picks the item layout.
        mFlowerColorAdapter = new FlowerColorAdapter(this, mGridViewItems,isDesigner? R.layout.item_flower_color_designer: R.layout.item_flower_color);
        mRecycler.addItemDecoration(mSpacesItemDecoration = new SpacesItemDecoration(count));
        mFlowerColorAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the product id from the clicked view's tag.
                String product_id = v.getTag().toString();
                // PPT products open their pdf url in the H5 viewer. A lookup that throws, or a
                // null product, ends in the catch block and shows a toast.
                if (isPptProduct){
                    try {
                        ProductsBean productBeanById = mProductMgr.findProductById(product_id);
                        H5Activity.startH5ActivityReviewOffice(DoorListActivity.this,productBeanById.getTitle(),productBeanById.getPdf_url());
                    } catch (Exception e) {
                        ToastUtil.show("查找不到数据");
                        e.printStackTrace();
                    }
                }else{
                    // Other products are looked up by id and open the info screen with their
                    // catalog id. When no product matches, nothing happens.
                    List<ProductsBean> productsBeans = SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().queryBuilder().where(ProductsBeanDao.Properties.Product_id.eq(product_id)).list();
                    if (!StringUtil.isNull(productsBeans))
                        FlowerShakeHandInfoActivity.FlowerInfoActivity(DoorListActivity.this,getTarget(),productsBeans.get(0).getCatalog_id(),product_id);
                }

            }



        });
        mRecycler.setAdapter(mFlowerColorAdapter);
        }
    }

    /**
     * Fills the left list with the children of the selected tab. A child whose id equals
     * tempLeftId sets mLeftPosition to its index.
     */
    private void initLeft() {
        // Cleared first, so the list stays empty when the tab has no children.
        mainList.clear();
        List<ProductTypesBean> list = SampleApplicationLike.getLike().getDaoSession()
                .getProductTypesBeanDao().queryBuilder()
                .where(ProductTypesBeanDao.Properties.Parent_id.eq(mTypes1.get(mTabPosition).getId())).list();
        //如果子目录是空 取当前页

        initTopImg(list);
        if (!StringUtil.isNull(list)) {
            mListview.setVisibility(View.VISIBLE);
            // This call does nothing once two columns are already set.
            initGridAdapter(2);
            for (int i = 0; i < list.size(); i++) {
                ProductTypesBean typesBean = list.get(i);
                if (!StringUtil.isNull(tempLeftId) && tempLeftId.equals(typesBean.getId()))
                    mLeftPosition = i;
                mainList.add(new MainLeftBean(typesBean.getId(), typesBean.getName(), typesBean.getName(),typesBean.getNew_product_time()));
            }
        } else {

            // When the tab has no children, the left list is hidden and the products filed
            // directly under the tab's id fill the grid, sorted with ComparatorNewUp.
            mListview.setVisibility(View.GONE);

            List<ProductsBean> productsBeen = SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao()
                    .queryBuilder().where(ProductsBeanDao.Properties.Catalog_id.eq(mTypes1.get(mTabPosition).getId())).list();
            if (!StringUtil.isNull(productsBeen))
                productsBeen = ComparatorNewUp.sort(productsBeen, new ComparatorNewUp());
            // After this, the initRight() call in onTabSelected returns early because mainList is
            // empty, so this grid stays.
            initRight(productsBeen);
        }
        mMainAdapter.notifyDataSetChanged();
        // With an empty left list, nothing is selected.
        if (StringUtil.isNull(mainList))
            return;
        // mLeftPosition carries over from the previous tab and is clamped to the new list. For example, with
        // mLeftPosition = 4 and 3 items, mLeftPosition becomes 2.
        if (mainList.size() > mLeftPosition)
            mMainAdapter.setSelectItem(mLeftPosition);
        else {
            mLeftPosition = mainList.size() - 1;
            mMainAdapter.setSelectItem(mLeftPosition);
        }
    }


    //右侧头图
    private void initTopImg(List<ProductTypesBean> list) {
        // The header is hidden when the tab has no children.
        if (StringUtil.isNull(list))
            mImageView.setVisibility(View.GONE);
        else {

            // The image url and the special product both come from the first child's id.
            String productTypeImgById = mProductTypeMgr.findProductTypeImgById(list.get(0).getId());
            // Reset before the lookup, so a failed lookup cannot leave the previous tab's product
            // for the header click.
            mSpecialProductByCatalogId = null;
            try {
                mSpecialProductByCatalogId = mProductMgr.findSpecialProductByCatalogId(list.get(0).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The header is hidden only when both the image url and the special product are
            // missing. If only the product exists, the header is shown and loadImage gets the
            // empty url.
            if (StringUtil.isNull(productTypeImgById)&&mSpecialProductByCatalogId==null)
                mImageView.setVisibility(View.GONE);
            else {
                mImageView.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(this, mImageView, productTypeImgById);

            }
        }
    }

    private void initRight(List<ProductsBean> list) {

        // The grid is cleared even for a null or empty list, which then shows the no-data view.
        mGridViewItems.clear();
        if (!StringUtil.isNull(list)) {
            for (ProductsBean productsBean : list) {
                // PPT items use the product's own thumbnail. Other items use the first image from
                // the product's image list, or "" when it has none, and also carry the
                // description.
                if (isPptProduct)
                    mGridViewItems.add(new BaseListModel(productsBean.getProduct_id(), productsBean.getTitle(), productsBean.getThumb_image_url(),productsBean.getIs_new()+""));
                else{

                    ImageListMgr manager = new ImageListMgr();
                    List<ImageListBean> byProductId = manager.getImgsByProductId(productsBean.getProduct_id());
                    //默认展示第一张
                    mGridViewItems.add(new BaseListModel(productsBean.getProduct_id(), productsBean.getTitle(), StringUtil.isNull(byProductId) ? "" : byProductId.get(0).getThumb_image_url(),productsBean.getIs_new()+"",productsBean.getDescription()));

                }
            }
        }

        // The no-data view and the recycler are always shown in opposite states.
        mViewNodata.setVisibility(StringUtil.isNull(mGridViewItems)?View.VISIBLE:View.GONE);
        mRecycler.setVisibility(StringUtil.isNull(mGridViewItems)? View.GONE:View.VISIBLE);
        mFlowerColorAdapter.notifyDataSetChanged();
    }


    private void initRight() {
        // mLeftPosition  初始状态是0   在initLeft的时候把mLeftPosition 置为对应的位置
        if (StringUtil.isNull(mainList))
            return;
        // The id comes from the selected left item.
        String id = null;
        // Falls back to the last left item when mLeftPosition is past the end of the list.
        if (mainList.size() > mLeftPosition)
            id = mainList.get(mLeftPosition).getId();
        else
            id = mainList.get(mainList.size() - 1).getId();
        // An empty id returns here and leaves the grid unchanged.
        if (StringUtil.isNull(id))
            return;
        // Products filed under the selected left type, sorted before display.
        List<ProductsBean> list = SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao()
                                    .queryBuilder().where(ProductsBeanDao.Properties.Catalog_id.eq(id)).list();

        list = ComparatorNewUp.sort(list, new ComparatorNewUp());

        initRight(list);
    }



    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only the tab index changes here. mLeftPosition is kept and clamped in initLeft.
        mTabPosition = tab.getPosition();
        UmengUtil.uappProductTypeEvent(mTypes1.get(mTabPosition).getId(),mTypes1.get(mTabPosition).getName());
        // Order matters: initLeft refills mainList and clamps mLeftPosition, and initRight then
        // reads both.
        initLeft();
        initRight();

    }

    /**
     * Leaving a tab needs no work, because selecting the new tab reloads everything.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Tapping the current tab again reloads nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
