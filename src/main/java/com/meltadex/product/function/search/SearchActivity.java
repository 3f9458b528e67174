/*
 * Search screen: typed text enables the search button, and pressing it finds top-level menus
 * matching the key and shows one tab per match. Selecting a tab loads its second-level menus as
 * radio buttons, then a left list of type menus, then a right two-column grid of products that
 * match both the key and the chosen type, so each level feeds the next through initChildTabs,
 * initTypes and initRight. The left list and the grid adapters hold mTypes, mGridViewItems and
 * mProductsBeans, which are cleared and refilled in place before each notify. Tapping a grid cell
 * opens either the product's PDF in an H5 page or the product detail screen.
 */
package com.meltadex.product.function.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltadex.product.InsertDatasPresenter;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.base.SpacesItemDecoration;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.common.MainMenuMgr;
import com.meltadex.product.common.ProductMgr;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.flowercolor.adapter.FlowerColorAdapter;
import com.meltadex.product.function.h5.H5Activity;
import com.meltadex.product.function.productstyle.adapter.BaseListModel;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.SystemUtil;
import com.meltadex.product.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity {
    /**
     * Grid adapter, created in onCreate over mGridViewItems and refreshed by initRight.
     */
    private FlowerColorAdapter mFlowerColorAdapter;
    /**
     * Grid cells, one per product in mProductsBeans and in the same order; the adapter keeps this
     * list, so it is only cleared and refilled, never replaced.
     */
    List<BaseListModel> mGridViewItems = new ArrayList<>();
    /**
     * Products behind the grid; the click handler passes all of their ids to the detail screen.
     */
    List<ProductsBean> mProductsBeans = new ArrayList<>();
    /**
     * Index of the highlighted type row; initTypes resets it to 0 and a row click sets it.
     */
    private int mTypePosition;

    /**
     * Opens the screen with a "title" extra of "搜索"; the three numbered variants below pass only
     * the context on to this method.
     */
    public static void SearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("title", "搜索");
        context.startActivity(intent);
    }

    public static void SearchActivity1(Context context, String menuPermcode) {
        SearchActivity(context);
    }

    public static void SearchActivity2(Context context, String type) {
        SearchActivity(context);
    }

    public static void SearchActivity3(Context context) {
        SearchActivity(context);
    }
    @BindView(R.id.ll_state)
    LinearLayout mLlState;
    @BindView(R.id.iv_state)
    ImageView mIvState;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.ll_datas_root)
    LinearLayout mLlDatasRoot;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.radiogroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Top-level menus from the last search; initTabs reads index 0, so it runs only after
     * searchDatas finds at least one.
     */
    private List<MainMenu> mAllMenu;
    private MainMenuMgr mMainMenuMgr;
    private ProductMgr mProductMgr;
    /**
     * Types shown in the left list; SearchLeftMenuAdapter holds this same list, so it is changed
     * in place.
     */
    private List<MainMenu> mTypes = new ArrayList<>();
    /**
     * Left list adapter, created on the first initTypes call and reused afterwards.
     */
    private SearchLeftMenuAdapter mMainAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_search);
        setTitle("");
        // Binding must come before the bound views are used below.
        ButterKnife.bind(this);
        mLlSearch.setVisibility(View.VISIBLE);
        mProductMgr = new ProductMgr();
        mMainMenuMgr = new MainMenuMgr();
        // Clears the temporary PPT list data each time the screen is created.
        new InsertDatasPresenter("").delTempPptListData();
        // Every edit re-runs enableViews, so the search button and clear icon follow whether the
        // box is empty.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableViews();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mFlowerColorAdapter = new FlowerColorAdapter(SearchActivity.this, mGridViewItems, R.layout.item_flower_color);
        mFlowerColorAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked cell's tag holds a product id; a failed lookup leaves productsBean
                // null, which ends in the no-data toast.
                ProductsBean productsBean = null;
                try {
                    productsBean = (new ProductMgr()).findProductById(view.getTag().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (productsBean != null) {
                    // Without a PDF url the detail screen gets the product's types, the ids of
                    // every product now in the grid and the clicked id; with one, the PDF url and
                    // title go to the H5 viewer.
                    if (StringUtil.isNull(productsBean.getPdf_url())) {
                        ArrayList<String> ids = new ArrayList<>();
                        for (ProductsBean bean : mProductsBeans) {
                            ids.add(bean.getProduct_id());
                        }
                        FlowerShakeHandInfoActivity.FlowerInfoActivity(SearchActivity.this, productsBean.getTypes(), ids, productsBean.getProduct_id());
                    } else {
                        H5Activity.startH5ActivityReviewOffice(SearchActivity.this, productsBean.getTitle(), productsBean.getPdf_url());
                    }
                } else {
                    ToastUtil.show(R.string.no_data_curr);
                }
            }
        });
        // Two columns, matching the spacing decoration built for 2 columns.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.addItemDecoration(new SpacesItemDecoration(2, 12));
        mRecycler.setAdapter(mFlowerColorAdapter);
        // Checking a second-level entry reloads the type list and grid under it; each button's
        // tag is its menu's permCode.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // When the check is cleared, checkedId is -1 and findViewById returns null;
                    // the exception is caught, and the type list and grid stay as they were.
                    initTypes(mMainMenuMgr.findMenuByPermcode(group.findViewById(checkedId).getTag().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab may lack its custom view, so item_tab_text is inflated first to make sure
                // tv_text1 exists; the selected tab is bold and an unselected one plain.
                View view = tab.getCustomView();
                if (view == null) {
                    tab.setCustomView(R.layout.item_tab_text);
                }
                TextView tabText = tab.getCustomView().findViewById(R.id.tv_text1);
                tabText.setTypeface(Typeface.DEFAULT_BOLD);
                // The tag is the MainMenu stored by addTab; selecting a tab rebuilds everything
                // below it.
                initChildTabs((MainMenu) tab.getTag());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) {
                    tab.setCustomView(R.layout.item_tab_text);
                }
                TextView tabText = tab.getCustomView().findViewById(R.id.tv_text1);
                tabText.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Runs from the search button; an empty result shows the no-data state, and otherwise the
     * results area replaces it and the tabs are rebuilt.
     */
    private void searchDatas() {
        String key = mEtSearch.getText().toString();
        mAllMenu = mMainMenuMgr.findTopMenuByKey(key);
        if (StringUtil.isNull(mAllMenu)) {
            noData();
        } else {
            mLlDatasRoot.setVisibility(View.VISIBLE);
            mLlState.setVisibility(View.GONE);
            initTabs();
        }
    }

    private void noData() {
        mLlDatasRoot.setVisibility(View.GONE);
        mLlState.setVisibility(View.VISIBLE);
        mTvState.setText(R.string.nodata);
    }

    /**
     * Adds one tab per matching menu, then loads the first menu's children directly.
     */
    private void initTabs() {
        mTablayout.removeAllTabs();
        for (MainMenu menu : mAllMenu) {
            addTab(menu);
        }
        initChildTabs(mAllMenu.get(0));
    }

    /**
     * Finds the second-level menus under parentBean that match the key. If there are none, the
     * radio group is hidden and the types come straight from parentBean. Otherwise, for example 3
     * matching children give 3 buttons, the first is checked, and the types come from child 0. A
     * lookup error leaves scMenu null and is treated as no children.
     */
    void initChildTabs(MainMenu parentBean) {
        List<MainMenu> scMenu = null;
        try {
            scMenu = mMainMenuMgr.findScMenuByParentCodeAndKey(parentBean.getPermCode(), mEtSearch.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainMenu typesParent = parentBean;
        if (StringUtil.isNull(scMenu)) {
            mRadioGroup.setVisibility(View.GONE);
        } else {
            mRadioGroup.setVisibility(View.VISIBLE);
            mRadioGroup.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();
            for (MainMenu mainMenu : scMenu) {
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_search_child_menu, null);
                // Line breaks in menu names are removed so each button label stays on one line.
                radioButton.setText(mainMenu.getPermName().replaceAll("\n", ""));
                // The permCode tag is read back by the radio group's checked-change listener to
                // find the menu.
                radioButton.setTag(mainMenu.getPermCode());
                mRadioGroup.addView(radioButton);
            }
            typesParent = scMenu.get(0);
            ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
        }
        initTypes(typesParent);
    }

    /**
     * Reloads the types under parentMenu that match the key into mTypes. The first call only
     * creates the adapter and the row click listener, so the grid is not loaded then. Later calls
     * highlight row 0 and load its products, or empty the grid when there are no types.
     */
    private void initTypes(MainMenu parentMenu) {
        mTypePosition = 0;
        List<MainMenu> types = null;
        try {
            // A lookup error leaves types null, so the left list ends up empty.
            types = new MainMenuMgr().findTypeMenuByParentCodeAndKey(parentMenu.getPermCode(), mEtSearch.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTypes.clear();
        if (!StringUtil.isNull(types)) {
            mTypes.addAll(types);
        }
        if (mMainAdapter == null) {
            mMainAdapter = new SearchLeftMenuAdapter(SearchActivity.this, mTypes);
            mListview.setAdapter(mMainAdapter);
            mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A row click records and highlights the row, then loads that type's products.
                    mTypePosition = position;
                    mMainAdapter.setSelectItem(position);
                    mMainAdapter.notifyDataSetChanged();
                    initRight(mTypes.get(position));
                }
            });
        } else {
            if (!StringUtil.isNull(mTypes)) {
                // mTypePosition was reset to 0 above, so the highlighted row is the one whose
                // products are loaded.
                mMainAdapter.setSelectItem(mTypePosition);
                initRight(mTypes.get(0));
            } else {
                initRight(null);
            }
            mMainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the grid from scratch; a null type leaves it empty. Each product matching the key
     * and type's getTypes() becomes one cell with its id, title, first image thumbnail and is_new
     * as text. For example, 3 products where the second has no images give 3 cells, with "" as the
     * second cell's thumbnail.
     */
    private void initRight(MainMenu typeMenu) {
        mGridViewItems.clear();
        mProductsBeans.clear();
        if (typeMenu != null) {
            List<ProductsBean> products = mProductMgr.findProductByTxt(mEtSearch.getText().toString(), typeMenu.getTypes());
            if (!StringUtil.isNull(products)) {
                mProductsBeans.addAll(products);
                for (ProductsBean productsBean : products) {
                    List<ImageListBean> list = (new ImageListMgr()).getImgsByProductId(productsBean.getProduct_id());
                    mGridViewItems.add(new BaseListModel(productsBean.getProduct_id(), productsBean.getTitle(),
                            StringUtil.isNull(list) ? "" : list.get(0).getThumb_image_url(), productsBean.getIs_new() + ""));
                }
            }
        }
        // Notified on every path, so an emptied grid is redrawn too.
        mFlowerColorAdapter.notifyDataSetChanged();
    }

    @SuppressLint("RestrictedApi")
    private void addTab(MainMenu menu) {
        // Each tab uses the item_tab_text view; a null menu gives a blank tab with no tag.
        TabLayout.Tab tab = mTablayout.newTab().setCustomView(R.layout.item_tab_text);
        TextView tabText = tab.getCustomView().findViewById(R.id.tv_text1);

        if (menu != null) {
            tab.setTag(menu);
            tabText.setText(menu.getPermName().replaceAll("\n", ""));
        }
        mTablayout.addTab(tab);
    }

    /**
     * Empty text disables the search button and hides the clear icon; any text enables the button
     * and shows the icon.
     */
    private void enableViews() {
        if (StringUtil.isNull(mEtSearch.getText().toString())) {
            mTvSearch.setEnabled(false);
            mTvSearch.setClickable(false);
            mIvClear.setVisibility(View.GONE);
        } else {
            mTvSearch.setEnabled(true);
            mTvSearch.setClickable(true);
            mIvClear.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_clear, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which disables the search button again.
                mEtSearch.setText("");
                break;
            case R.id.tv_search:
                // The keyboard is hidden before the results are shown.
                SystemUtil.hideSoftInput(this);
                searchDatas();
                break;
        }
    }
}
