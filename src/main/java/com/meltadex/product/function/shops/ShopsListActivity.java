/*
 * Lists the products of one type, passed in the launching intent, in a two-column grid filtered by
 * two checkbox tabs, one for store category and one for area. Each tab opens a top popup whose
 * rows are 全部 plus the loaded categories or areas, and the chosen row is stored as a position
 * where 0 means no filter and n means list element n - 1. initDatas rebuilds the database query
 * from both positions, refills the grid and relabels the tabs, and is rerun only when a position
 * changes. Tapping a product opens FlowerShakeHandInfoActivity with the ids of every product
 * shown.
 */
package com.meltadex.product.function.shops;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.zaldevex.greendao.gen.StoreAreaDao;
import com.zaldevex.greendao.gen.StoreCategoryDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.base.SpacesItemDecoration;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.common.ComparatorNewUp;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.common.StoreArea;
import com.meltadex.product.function.common.StoreCategory;
import com.meltadex.product.function.productstyle.adapter.BaseListModel;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.function.shops.adapter.ShopsAdapter;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.SharedPreferencesUtils;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.SystemUtil;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ShopsListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private RecyclerView mRecycler;
    private ShopsAdapter mShopsAdapter;
    private String mType;
    /**
     * Updated by onCheckedChanged for both tabs and read in onClick when a popup row is tapped.
     */
    CompoundButton mLastCheckedButton;
    /**
     * initDatas clears and refills this list in place instead of replacing it, then notifies the
     * adapter that was constructed with it.
     */
    List<ProductsBean> mGridViewItems = new ArrayList<>();
    private CheckBox mCbShopStatus;
    private CheckBox mCbArea;
    private TextView mTvStoreDesc;
    private ImageView mIvFirstBottomIcon;
    private ImageView mIvScBottomIcon;
    /**
     * Rows of the popup built most recently, index 0 being 全部; onClick reads a row's state from it
     * by the tapped index.
     */
    private List<BaseListModel> mBaseListModels;
    private LinearLayout mPopView;

    /**
     * Launch helper that stores the title and type under the keys onCreate reads back.
     */
    public static void ShopsListActivity(Activity activity, String title, String type) {
        Intent intent = new Intent(activity, ShopsListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("intent_key1", type);
        activity.startActivity(intent);
    }

    /**
     * Selected popup row per tab: 0 means no filter, and n selects element n - 1 of
     * mStoreCategories or mStoreAreas, so 2 filters by the second category.
     */
    int currStoreCategoryPosition = 0;
    int currStoreAreaPosition = 0;

    /**
     * Filled from the first product's catalog id while both lists are still empty.
     */
    private List<StoreCategory> mStoreCategories = new ArrayList<>();
    /**
     * Loaded in the same step as mStoreCategories and with the same catalog id.
     */
    private List<StoreArea> mStoreAreas = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // A single icon-only search action with an empty title.
        menu.add(0, 0, 0, "").setIcon(R.mipmap.icon_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the search screen for this screen's type whatever item was chosen, then lets the
        // base class handle the item too.
        SearchActivity.SearchActivity2(ShopsListActivity.this, mType);
        return super.onOptionsItemSelected(item);
    }

    boolean mIsShowRedPoint = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.content_shops);
        mType = getIntent().getStringExtra("intent_key1");
        findViewById(R.id.store_info).setOnClickListener(this);
        mTvStoreDesc = findViewById(R.id.tv_store_desc);
        mIvFirstBottomIcon = findViewById(R.id.iv_first_bottom_icon);
        mIvScBottomIcon = findViewById(R.id.iv_sc_bottom_icon);
        // The red dot shows until the shopStatus preference holds any text; the category tab's
        // click handler stores one and hides the dot.
        mIsShowRedPoint = StringUtil.isNull(SharedPreferencesUtils.getParam("shopStatus", "").toString());
        if (mIsShowRedPoint) {
            findViewById(R.id.v_shop_red_point).setVisibility(View.VISIBLE);
        }
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.addItemDecoration(new SpacesItemDecoration(2, 12));
        mShopsAdapter = new ShopsAdapter(this, mGridViewItems, R.layout.item_shop);
        // Each grid cell gets width 0, which ConstraintLayout treats as match-constraint, and a
        // height of a third of the screen width, e.g. 360 px on a 1080 px wide screen.
        mShopsAdapter.setLayoutParams(new ConstraintLayout.LayoutParams(0,
                PublicConfig.getScreenWidth() / 3));
        mShopsAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each clicked view with its ProductsBean; any other tag
                // fails this cast.
                ProductsBean pro = (ProductsBean) v.getTag();
                toStoreActivity(pro);
            }
        });
        mRecycler.setAdapter(mShopsAdapter);
        mCbShopStatus = findViewById(R.id.shop_status);
        mCbArea = findViewById(R.id.measure);
        // Both tabs get both listeners: a CheckBox toggles its state before calling its click
        // listener, so mLastCheckedButton is already the tapped tab when showPop runs.
        mCbShopStatus.setOnClickListener(this);
        mCbArea.setOnClickListener(this);
        mCbShopStatus.setOnCheckedChangeListener(this);
        mCbArea.setOnCheckedChangeListener(this);
        // Runs the first query with both positions at 0, which also loads the category and area
        // lists.
        initDatas();
    }

    /**
     * Passes the ids of every product currently in the grid, in display order, along with the
     * tapped product's types and id.
     */
    private void toStoreActivity(ProductsBean pro) {
        ArrayList<String> ids = new ArrayList<>();
        for (ProductsBean gridViewItem : mGridViewItems) {
            ids.add(gridViewItem.getProduct_id());
        }
        FlowerShakeHandInfoActivity.FlowerInfoActivity(ShopsListActivity.this, pro.getTypes(), ids, pro.getProduct_id());
    }

    private void initDatas() {

        //查询中筛选条件
        QueryBuilder<ProductsBean> store =
                SampleApplicationLike.getLike().getDaoSession()
                        .getProductsBeanDao().queryBuilder().
                        where(ProductsBeanDao.Properties.Types.eq(mType));
        // Positions are one higher than list indexes because row 0 of the popup is 全部.
        if (currStoreCategoryPosition > 0) {
            mCbShopStatus.setText(
                    mStoreCategories.get(currStoreCategoryPosition - 1).getTitle());
            store = store.
                    where(ProductsBeanDao.Properties.Store_category_id.eq(mStoreCategories.get(currStoreCategoryPosition - 1).getId()));
        } else {
            mCbShopStatus.setText("店态");
        }

        // Runs after the category label is set and before the area filter; it depends only on
        // currStoreCategoryPosition.
        initBottomView();

        if (currStoreAreaPosition > 0) {
            mCbArea.setText(
                    mStoreAreas.get(currStoreAreaPosition - 1).getTitle());
            store = store.
                    where(ProductsBeanDao.Properties.Store_area_id.eq(mStoreAreas.get(currStoreAreaPosition - 1).getId()));
        } else {
            mCbArea.setText("面积");
        }
        // Cleared before the query so an empty result leaves an empty grid.
        mGridViewItems.clear();
        List<ProductsBean> productsBeans = store.list();
        if (!StringUtil.isNull(productsBeans)) {
            //第一次查询还要查出所有的店态和面积
            if (StringUtil.isNull(mStoreCategories) && StringUtil.isNull(mStoreAreas)) {
                // Uses the catalog id of the first matching product, so categories and areas come
                // from that product's catalog only.
                List<StoreCategory> storeCategories =
                        SampleApplicationLike.getLike().getDaoSession().getStoreCategoryDao()
                                .queryBuilder()
                                .where(StoreCategoryDao.Properties.CatalogId.eq(productsBeans.get(0).getCatalog_id()))
                                .list();
                if (!StringUtil.isNull(storeCategories)) {
                    //店态
                    mStoreCategories.addAll(storeCategories);
                }
                List<StoreArea> storeAreas =
                        SampleApplicationLike.getLike().getDaoSession().getStoreAreaDao()
                                .queryBuilder()
                                .where(StoreAreaDao.Properties.CatalogId.eq(productsBeans.get(0).getCatalog_id()))
                                .list();
                if (!StringUtil.isNull(storeAreas)) {
                    mStoreAreas.addAll(storeAreas);
                }
            }


            // ComparatorNewUp.sort returns the list to use, so its result replaces productsBeans.
            productsBeans = ComparatorNewUp.sort(productsBeans, new ComparatorNewUp());

            ImageListMgr imageListMgr = new ImageListMgr();

            // Each product gets its image list from ImageListMgr by product id before it is added
            // to the grid.
            for (int i = 0; i < productsBeans.size(); i++) {
                productsBeans.get(i).
                        setImage_list(imageListMgr.getImgsByProductId(productsBeans.get(i).getProduct_id()));
                mGridViewItems.add(productsBeans.get(i));
            }

        }
        // Called on every path, so the grid also updates when the result is empty.
        mShopsAdapter.notifyDataSetChanged();

    }

    /**
     * The store_info handler reads mStoreCategories at currStoreCategoryPosition - 1, so it needs
     * a chosen category, the same condition under which this row is shown.
     */
    private void initBottomView() {
        if (currStoreCategoryPosition > 0) {
            ((View) mTvStoreDesc.getParent()).setVisibility(View.VISIBLE);
            // For a chosen category titled X the text reads 查看X定义.
            mTvStoreDesc.setText("查看" +
                    mStoreCategories.get(currStoreCategoryPosition - 1).getTitle() +
                    "定义");
        } else {
            ((View) mTvStoreDesc.getParent()).setVisibility(View.GONE);
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking either tab, from code or by a tap, calls DialogUtil.dismissPop.
        mLastCheckedButton = buttonView;
        if (!isChecked) {
            DialogUtil.dismissPop();
        }
    }

    /**
     * position 0 builds the category popup and 1 the area popup; the tab's arrow icon stays
     * visible until the popup is dismissed.
     */
    void showPop(int position) {
        if (position == 0) {
            mIvFirstBottomIcon.setVisibility(View.VISIBLE);
        } else {
            mIvScBottomIcon.setVisibility(View.VISIBLE);
        }
        mPopView = (LinearLayout) getLayoutInflater().
                inflate(R.layout.pop_shops_tab_pop, null);
        View tvDesc = mPopView.findViewById(R.id.tv_tips);
        LinearLayout warpLinearLayout = mPopView.findViewById(R.id.warp_linear);

        int width = SystemUtil.getScreenSize()[0];
        // Padding unit of a twenty-fifth of the screen width, e.g. 1080 / 5 / 5 = 43 px with
        // integer division.
        int space = width / 5 / 5;

        int[] toolbarLocation = new int[2];
        toolbar.getLocationOnScreen(toolbarLocation);

        int[] recyclerLocation = new int[2];
        mRecycler.getLocationInWindow(recyclerLocation);

        View view = mPopView.findViewById(R.id.iv_top_bg);
        view.setOnClickListener(this);
        // The top view is sized to the vertical distance from the toolbar to the grid, and tapping
        // it closes the popup through onClick.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, recyclerLocation[1] - toolbarLocation[1]));

        mBaseListModels = new ArrayList<>();
        // Row 0 is always 全部 with an empty id and is never greyed out.
        mBaseListModels.add(new BaseListModel("", "全部", "", AREA_TYPE_SHOPS));
        int selectedPosition = 0;
        if (position == 0) {
            // Category rows are always marked as having shops; only area rows are checked against
            // the database.
            for (StoreCategory storeCategory : mStoreCategories) {
                mBaseListModels.add(new BaseListModel(storeCategory.getId(),
                        storeCategory.getTitle(),
                        storeCategory.getTypes(),
                        AREA_TYPE_SHOPS));
            }
            selectedPosition = currStoreCategoryPosition;
        } else {
            for (StoreArea storeArea : mStoreAreas) {
                mBaseListModels.add(new BaseListModel(storeArea.getId(),
                        storeArea.getTitle(),
                        storeArea.getTypes(), shopsInArea(storeArea.getId())));
            }
            selectedPosition = currStoreAreaPosition;
        }

        warpLinearLayout.setPadding(space, space, space, 0);
        tvDesc.setPadding(space, space, 0, 0);

        // Row i is tagged with i, which matches the position scheme of currStoreCategoryPosition
        // and currStoreAreaPosition.
        for (int i = 0; i < mBaseListModels.size(); i++) {
            //选中的显示一个其他的颜色而显示正常的其他
            View tvItem = getTextView(width, space, mBaseListModels.get(i).getName(), i == selectedPosition ? AREA_TYPE_SHOWING : mBaseListModels.get(i).getShowNewIcon());
            tvItem.setTag(i);
            warpLinearLayout.addView(tvItem);
        }

        // Anchored to the tab bar; the dismiss listener hides both arrow icons, whichever tab
        // opened the popup.
        DialogUtil.showTopPop(this,
                (View) mCbShopStatus.getParent(), mPopView, 0, false, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mIvFirstBottomIcon.setVisibility(View.INVISIBLE);
                        mIvScBottomIcon.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Row states used as styling keys in getTextView: the selected row, an area without products,
     * and a normal row.
     */
    private final String AREA_TYPE_SHOWING = "showing";
    private final String AREA_TYPE_NO_SHOP = "noShop";
    private final String AREA_TYPE_SHOPS = "shops";

    /**
     * Returns AREA_TYPE_NO_SHOP when no product of this type matches the current category and the
     * given area, else AREA_TYPE_SHOPS; an empty areaId skips the area filter.
     */
    String shopsInArea(String areaId) {

        QueryBuilder<ProductsBean> store =
                SampleApplicationLike.getLike().getDaoSession()
                        .getProductsBeanDao().queryBuilder().
                        where(ProductsBeanDao.Properties.Types.eq(mType));
        if (currStoreCategoryPosition > 0) {
            store = store.
                    where(ProductsBeanDao.Properties.Store_category_id.eq(mStoreCategories.get(currStoreCategoryPosition - 1).getId()));
        }
        if (!StringUtil.isNull(areaId)) {
            store = store.
                    where(ProductsBeanDao.Properties.Store_area_id.eq(areaId));
        }
        List<ProductsBean> productsBeans = store.list();
        return StringUtil.isNull(ComparatorNewUp.sort(productsBeans, new ComparatorNewUp())) ? AREA_TYPE_NO_SHOP : AREA_TYPE_SHOPS;
    }

    @NonNull
    private View getTextView(int width, int space, String text, String type) {
        View inflate = getLayoutInflater().inflate(R.layout.item_shop_status_area, null);
        // onClick handles row taps in its mainitem_txt case, reading the index tag set in showPop.
        inflate.setOnClickListener(this);
        TextView textView = inflate.findViewById(R.id.tv_text1);
        textView.setText(text);
        // A type matching none of the three constants leaves the row with the layout's own image
        // visibility and text colour.
        switch (type) {
            case AREA_TYPE_SHOPS:
                inflate.findViewById(R.id.iv_image).setVisibility(View.INVISIBLE);
                textView.setTextColor(getResources().getColor(R.color.shop_status_default, null));
                break;
            case AREA_TYPE_NO_SHOP:
                inflate.findViewById(R.id.iv_image).setVisibility(View.INVISIBLE);
                textView.setTextColor(getResources().getColor(R.color.shop_status_no_data, null));
                break;
            case AREA_TYPE_SHOWING:
                inflate.findViewById(R.id.iv_image).setVisibility(View.VISIBLE);
                textView.setTextColor(getResources().getColor(R.color.shop_status_selected, null));
                break;
        }
        return inflate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bg:
                // Any tab that was checked fires onCheckedChanged here, which calls dismissPop as
                // well.
                mCbShopStatus.setChecked(false);
                mCbArea.setChecked(false);
                DialogUtil.dismissPop();
                break;
            case R.id.mainitem_txt:
                int p = (int) v.getTag();
                // The checkbox toggled last opened the popup, so it tells which list the row is
                // from (one left checked by a popup closed with Back or an outside tap does not).
                if (mLastCheckedButton == mCbShopStatus) {
                    mCbShopStatus.setChecked(false);
                    // Re-queries only when the choice changes; tapping the selected row just
                    // closes the popup.
                    if (p != currStoreCategoryPosition) {
                        currStoreCategoryPosition = p;
                        initDatas();
                    }
                } else {
                    // A greyed-out area row shows the tips text and returns, so the popup stays
                    // open and the selection is unchanged.
                    if (AREA_TYPE_NO_SHOP.equals(mBaseListModels.get(p).getShowNewIcon())) {
                        mPopView.findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
                        return;
                    } else {
                        mCbArea.setChecked(false);
                        if (p != currStoreAreaPosition) {
                            currStoreAreaPosition = p;
                            initDatas();
                        }
                    }
                }
                DialogUtil.dismissPop();
                break;
            case R.id.shop_status:
                // No break follows: after clearing the red dot the category tab falls through to
                // open its popup like the area tab.
                if (mIsShowRedPoint) {
                    findViewById(R.id.v_shop_red_point).setVisibility(View.GONE);
                    SharedPreferencesUtils.setParam("shopStatus", "showed");
                    mIsShowRedPoint = false;
                }
            case R.id.measure:
                // 0 opens the category popup, 1 the area popup.
                showPop(R.id.shop_status == v.getId() ? 0 : 1);
                break;
            //点击查看店态的详细信息
            case R.id.store_info:
                //店态的信息也存到了products表里
                List<ProductsBean> list = SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao()
                        .queryBuilder()
                        .where(ProductsBeanDao.Properties.Product_id.eq(mStoreCategories.get(currStoreCategoryPosition - 1).getId()))
                        .limit(1)
                        .list();
                // An empty result shows a toast and leaves the screen as it is.
                if (StringUtil.isNull(list)) {
                    ToastUtil.show("查找不到该店态");
                    return;
                }
                // Opens the detail screen with only this one id in its list.
                ProductsBean pro = list.get(0);

                ArrayList<String> ids = new ArrayList<>();
                ids.add(pro.getProduct_id());
                FlowerShakeHandInfoActivity.FlowerInfoActivity(
                        ShopsListActivity.this, pro.getTypes(), ids, pro.getProduct_id());
                break;
        }
    }
}
