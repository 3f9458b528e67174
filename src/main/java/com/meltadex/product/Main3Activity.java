/*
 * Builds the home screen. It has a side drawer of menu entries, up to three top tabs plus a fixed
 * favourites tab, a horizontal strip of category menus, and a horizontal strip of the newest
 * products fetched from the server. onCreate runs its steps in a fixed order: initList creates the
 * adapters over mMenus and mNewProducts, then initLeftMenu finds the drawer and both menu
 * containers, and only then does initDatas sort MainMenu.getMenus() into them by show code. Every
 * menu-driven view carries its MainMenu as a tag and sends clicks to onClick, which picks a screen
 * from the menu's child data. Tapping a newest product reuses a stored copy when its update time
 * matches; otherwise it downloads and stores the product before opening the detail screen.
 */
package com.meltadex.product;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.MainOptionClickImp;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.base.SpacesLinearItemDecoration2;
import com.meltadex.product.common.ProductMgr;
import com.meltadex.product.common.ProductNewMgr;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.common.ProductBeanNew;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.feedback.FeedbackActivity;
import com.meltadex.product.function.gallery.GalleryListActivity;
import com.meltadex.product.function.h5.H5Activity;
import com.meltadex.product.function.notice.NoticeListActivity;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.http.User2;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.FontDisplayUtil;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.SystemUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.utils.UmengUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class Main3Activity extends BaseActivity implements View.OnClickListener {


    private RecyclerView mRvProductType;
    private RecyclerView mRvNewProduct;
    /**
     * Category menus for the horizontal strip. The adapter and the item decoration hold this same
     * list, so initDatas adds to it in place and then notifies the adapter.
     */
    private List<MainMenu> mMenus = new ArrayList<>();
    /**
     * Newest products. The item decoration receives this list in initList while it is still empty,
     * and items are appended only after a successful server response.
     */
    private List<ProductBeanNew> mNewProducts = new ArrayList<>();
    private View mIvFeekback;
    private MainProductTypeAdapter mMainProductTypeAdapter;
    /**
     * Row of top tab views that already exist in the layout. initDatas fills them by index, and
     * the favourites tab takes the next free child, so the row needs at least one child more than
     * the number of top menus used, which is at most four children.
     */
    private LinearLayout mLinearLayoutTopMenus;
    /**
     * Drawer column that gets one view per accessible left menu, followed by three fixed entries
     * added in initDatas.
     */
    private LinearLayout mLinearLayoutLeftMenus;

    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "首页";

        setContentView(R.layout.activity_main3);
        mIvFeekback = findViewById(R.id.iv_feekback);

        mIvFeekback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main3Activity.this, FeedbackActivity.class));
            }
        });


        // initList and initLeftMenu must run before initDatas, because initDatas uses the adapter
        // and both menu containers that these two methods set.
        initList();
        initDebugView();
        initLeftMenu();
        initDatas();

        // On API 23 and above, the user is asked to exempt the app from battery optimizations if
        // it is not already exempt. Both helpers require API 23, so the version check comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isIgnoringBatteryOptimizations()) {
            requestIgnoreBatteryOptimizations();
        }

    }

    /**
     * The debug entry is made visible and opens DebugActivity only while the app-wide IS_DEBUG
     * flag is set; otherwise the view keeps the visibility from the layout.
     */
    private void initDebugView() {
        if (SampleApplicationLike.IS_DEBUG) {
            findViewById(R.id.tv_debug).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_debug).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Main3Activity.this, DebugActivity.class));
                }
            });
        }

    }

    /**
     * 决定展示层级
     */
    private void initDatas() {
        List<MainMenu> mainMenuList = MainMenu.getMenus();

        // Index of the next unused top tab. After the loop, it also gives the slot for the fixed
        // favourites tab.
        int topPosition = 0;
        LayoutInflater inflater = getLayoutInflater();

        for (MainMenu mainMenu : mainMenuList) {

            // Menus without a show code are not placed anywhere.
            if (StringUtil.isNull(mainMenu.getShow_code())) {
                continue;
            }

            switch (mainMenu.getShow_code()) {

                case "center_menu":
                    // Center menus without access are left out entirely, unlike top menus, which
                    // stay visible.
                    if (mainMenu.isAccess()) {
                        mMenus.add(mainMenu);
                    }
                    break;
                case "left_menu":
                    if (mainMenu.isAccess()) {
                        View leftLayoutView = inflater.inflate(R.layout.item_left_menu, null);
                        // Each drawer entry is half the screen width; on a 1080 px wide screen,
                        // for example, it is 540 px.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtil.getScreenSize()[0] / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                        leftLayoutView.setLayoutParams(layoutParams);

                        ImageView imageView = (ImageView) leftLayoutView.findViewById(R.id.iv_icon);
                        ImageUtil.loadWebImage(this, imageView, mainMenu.getImage_url());
                        ((TextView) leftLayoutView.findViewById(R.id.tv_text1)).setText(mainMenu.getPermName());
                        leftLayoutView.setTag(mainMenu);
                        leftLayoutView.setOnClickListener(this);

                        mLinearLayoutLeftMenus.addView(leftLayoutView);
                    }

                    break;
                case "top_menu":
                    // Only the first three top menus fill tabs, and later ones are ignored. Top
                    // menus without access still appear with a dimmed icon, and onClick then shows
                    // a no-permission toast for them.
                    if (topPosition < 3) {//三个菜单
                        View linearLayout = mLinearLayoutTopMenus.getChildAt(topPosition);
                        TextView tvTopTitle = (TextView) linearLayout.findViewById(R.id.tv_text1);
                        tvTopTitle.setText(mainMenu.getPermName());

                        ImageView imageView = linearLayout.findViewById(R.id.iv_image);
                        ImageUtil.loadWebImage(this, imageView, mainMenu.getImage_url());
                        linearLayout.setTag(mainMenu);
                        linearLayout.setVisibility(View.VISIBLE);

                        if (!mainMenu.isAccess()) {//降低透明度
                            imageView.setAlpha(0.8f);
                        }

                        linearLayout.setOnClickListener(this);
                        topPosition++;
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 底下固定功能三个
         */
        MainOptionClickImp mainOptionClickImp = new MainOptionClickImp(this);
        mLinearLayoutLeftMenus.addView(initLeftMenu(R.id.tv_collect, "我的收藏", R.mipmap.icon_wdeshouchang, mainOptionClickImp));
        mLinearLayoutLeftMenus.addView(initLeftMenu(R.id.tv_about_us, "关于我们", R.mipmap.icon_about_us, mainOptionClickImp));
        mLinearLayoutLeftMenus.addView(initLeftMenu(R.id.tv_exit, "退出登录", R.mipmap.icon_exit, mainOptionClickImp));

        // The favourites tab takes the first slot after the filled ones: with two top menus it is
        // child 2, and with three it is child 3. It gets the same id and the same
        // MainOptionClickImp listener as the favourites drawer entry, has no MainMenu tag, and so
        // never reaches this activity's onClick.
        View linearLayout = mLinearLayoutTopMenus.getChildAt(topPosition);
        linearLayout.setId(R.id.tv_collect);
        linearLayout.setOnClickListener(mainOptionClickImp);
        linearLayout.setVisibility(View.VISIBLE);


        // mMenus was filled in place, so the adapter created in initList only needs to be
        // notified.
        mMainProductTypeAdapter.notifyDataSetChanged();


        /**
         * 个人信息部分
         */
        User2 user2 = PublicConfig.getmUser();
        ((TextView) findViewById(R.id.tv_org_name)).setText(user2.getName());
        ((TextView) findViewById(R.id.tv_org_name2)).setText(user2.getOrgName());

        /**
         * 最新产品
         */
        HttpUtil.getInstance().getMainNewProductList(new BaseWebOperateImp<List<ProductBeanNew>>(null) {
            @Override
            public void onSucc(List<ProductBeanNew> productBeanNews) {
                super.onSucc(productBeanNews);
                // A null or empty response leaves the newest-product strip without an adapter.
                if (StringUtil.isNull(productBeanNews)) {

                } else {
                    // The response replaces every stored newest product. The list shown is read
                    // back from storage, not taken from the response directly.
                    ProductNewMgr productNewMgr = new ProductNewMgr();
                    productNewMgr.delAll();
                    productNewMgr.save(productBeanNews);

                    List<ProductBeanNew> productNewList = productNewMgr.findAllProductNew();

                    if (!StringUtil.isNull(productNewList)) {
                        // Appends into the list that the item decoration already holds, then
                        // attaches a new adapter over it.
                        mNewProducts.addAll(productNewList);
                        MainNewProductAdapter mainNewProductAdapter = new MainNewProductAdapter(Main3Activity.this, mNewProducts, R.layout.item_main_new_product);
                        mainNewProductAdapter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tag is the ProductBeanNew that MainNewProductAdapter.convert
                                // stored on the item view.
                                final ProductBeanNew productBeanNew = (ProductBeanNew) view.getTag();
                                ProductMgr productMgr = null;
                                ProductsBean productData = null;
                                try {
                                    productMgr = new ProductMgr();
                                    // Stored detail records are keyed by the product id with the
                                    // prefix "main_new_product". A lookup error is logged and
                                    // treated as not found.
                                    productData = productMgr.findProductById("main_new_product" + productBeanNew.getProduct_id());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Downloads the detail again when nothing is stored or when the
                                // list entry's update time differs from that of the stored detail.
                                if (productData == null || productBeanNew.getUpdate_time() != productData.getUpdate_time()) {
                                    HttpUtil.getInstance().getNewProductList(productBeanNew.getProduct_id(), new BaseWebOperateImp<ProductsBean>(Main3Activity.this) {
                                        @Override
                                        public void onSucc(ProductsBean productsBeans) {
                                            super.onSucc(productsBeans);
                                            if (productsBeans == null) {
                                                ToastUtil.show(R.string.no_data_curr);
                                            } else {
                                                //插入 数据库一份，更新时间
                                                productsBeans.setProduct_id("main_new_product" + productsBeans.getProduct_id());
                                                // The id and the types both get the same prefix as
                                                // the lookup key, so the next tap on this product
                                                // finds the stored copy. The list entry is saved
                                                // again before the detail is inserted.
                                                productsBeans.setTypes("main_new_product" + productsBeans.getTypes());

                                                SampleApplicationLike.getLike().getDaoSession().getProductBeanNewDao().insertOrReplace(productBeanNew);
                                                InsertDatasPresenter insertDatasPresenter = new InsertDatasPresenter("");
                                                insertDatasPresenter.inserProduct(productsBeans);
                                                // Opens the detail screen with the prefixed types,
                                                // the catalog id and the prefixed product id.
                                                FlowerShakeHandInfoActivity.FlowerInfoActivity(Main3Activity.this, productsBeans.getTypes(), productsBeans.getCatalog_id(), productsBeans.getProduct_id());

                                            }
                                        }
                                    });

                                } else {
                                    // A stored copy is up to date: the detail screen opens with a
                                    // one-item list of ids instead of a catalog id.
                                    ArrayList<String> strings = new ArrayList<>();
                                    strings.add(productData.getProduct_id());

                                    FlowerShakeHandInfoActivity.FlowerInfoActivity(Main3Activity.this, productData.getTypes(), strings);
                                }

                            }
                        });
                        mRvNewProduct.setAdapter(mainNewProductAdapter);
                    }
                }
            }
        });

    }

    /**
     * Builds one fixed drawer entry with a local icon. It has no MainMenu tag; the given view id
     * is what the given listener can tell entries apart by.
     */
    View initLeftMenu(int id, String txt, int resId, View.OnClickListener clickListener) {
        View leftLayoutView = getLayoutInflater().inflate(R.layout.item_left_menu, null);

        ImageView imageView = (ImageView) leftLayoutView.findViewById(R.id.iv_icon);
        imageView.setImageResource(resId);
        ((TextView) leftLayoutView.findViewById(R.id.tv_text1)).setText(txt);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtil.getScreenSize()[0] / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLayoutView.setLayoutParams(layoutParams);
        leftLayoutView.setId(id);
        leftLayoutView.setOnClickListener(clickListener);
        return leftLayoutView;
    }

    /**
     * 初始化
     */
    private void initList() {
        mRvProductType = (RecyclerView) findViewById(R.id.recycler);
        mRvNewProduct = (RecyclerView) findViewById(R.id.recycler_new_product);


        mRvProductType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each item decoration gets the same list as its adapter. Spacing values are dp converted
        // to pixels: 12, 0 and 12 dp for categories.
        mRvProductType.addItemDecoration(new SpacesLinearItemDecoration2(mMenus, FontDisplayUtil.dip2px(12.0f),
                0, FontDisplayUtil.dip2px(12.0f)));


        mMainProductTypeAdapter = new MainProductTypeAdapter(this, mMenus, R.layout.item_main_fuction);
        mRvProductType.setAdapter(mMainProductTypeAdapter);


        // The newest-product strip uses 24, 12 and 24 dp. No adapter is set here; it is attached
        // only after the server list arrives.
        mRvNewProduct.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvNewProduct.addItemDecoration(new SpacesLinearItemDecoration2(mNewProducts, FontDisplayUtil.dip2px(24.0f),
                FontDisplayUtil.dip2px(12.0f), FontDisplayUtil.dip2px(24.0f)));

    }


    private void initLeftMenu() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mLinearLayoutLeftMenus = (LinearLayout) findViewById(R.id.ll_menus);
        mLinearLayoutTopMenus = (LinearLayout) findViewById(R.id.ll_tabs);
        // The navigation icon toggles the start drawer open or closed.
        findViewById(R.id.iv_navigat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        // A transparent scrim leaves the content beside the open drawer undarkened.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Child 0 of the DrawerLayout is treated as the main content layer.
                View downLayer = mDrawerLayout.getChildAt(0);
                View leftLayer = drawerView;

                //缩放比例
                float downScaleFactor = (float) (0.8f + (1 - slideOffset) * 0.2);//0.8 -- 1.0
                float leftScaleFactor = (float) (1 - (1 - slideOffset) * 0.3);//0.7 ---1.0

                leftLayer.setScaleX(leftScaleFactor);
                leftLayer.setScaleY(leftScaleFactor);
                downLayer.setScaleY(downScaleFactor);
                downLayer.setScaleX(downScaleFactor);

                // 位移
                float leftOffset = 0.65f;

                // Shifts the content right by 65% of the drawer width at full open. A 600 px
                // drawer, for example, moves it 390 px when fully open and 195 px at half open.
                downLayer.setTranslationX(leftLayer.getMeasuredWidth() * slideOffset * leftOffset);

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

        });
    }

    /**
     * Returns false when no PowerManager is available, and onCreate then asks for the exemption.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        // Starting the settings screen can fail; the error is only logged and the activity carries
        // on.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last back press that showed the exit hint; it is 0 until the first press, so the
     * first press always shows the hint.
     */
    long tempCurrent = 0;

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // A second press within 2000 ms clears the debug flag and finishes the activity; otherwise
        // the time is recorded and the hint is shown. Presses at t and t + 1500 ms exit, while
        // presses at t and t + 2500 ms only restart the timer.
        if (current - tempCurrent < 2 * 1000) {//两次点击时间
            SampleApplicationLike.IS_DEBUG = false;
            finish();
        } else {
            tempCurrent = System.currentTimeMillis();
            ToastUtil.show("再点击一次退出app");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds one untitled item that is always shown as an icon; selecting any item opens the
        // style popup.
        menu.add("").setIcon(R.mipmap.icon_style_option)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A new popup is inflated on every selection, and one MainOptionClickImp handles clicks on
        // every direct child of the popup's root.
        final MainOptionClickImp mainOptionClickImp = new MainOptionClickImp(this);

        View contentView = getLayoutInflater().inflate(R.layout.pop_style, null);
        LinearLayout llRoot = (LinearLayout) contentView.findViewById(R.id.ll_root);
        int childCount = llRoot.getChildCount();

        for (int i = 0; i < childCount; i++) {
            llRoot.getChildAt(i).setOnClickListener(mainOptionClickImp);
        }

        // The popup is anchored to the toolbar and offset by the toolbar's height.
        DialogUtil.showRightTopPop(this, toolbar, contentView, toolbar.getHeight());

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        // Handles the search view and every view tagged with a MainMenu: drawer entries, top tabs
        // and category items. The else branch reads the tag as a MainMenu.
        if (v.getId() == R.id.iv_bg_search) {
            SearchActivity.SearchActivity(this);
        } else {
            final MainMenu mainMenu = (MainMenu) v.getTag();

            if (!mainMenu.isAccess()) {
                ToastUtil.show("暂无权限");
                return;
            }
            String permCode = mainMenu.getPermCode();
            String title = mainMenu.getPermName();
            // The order of these checks picks the screen. Child permissions lead to
            // MainProTypeActivity; otherwise child menus lead to MainActivity and log an analytics
            // event; otherwise the permission code selects a leaf function.
            if (!StringUtil.isNull(mainMenu.getChild_perm())) {
                Intent intent = new Intent(this, MainProTypeActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("mainType", permCode);

                startActivity(intent);
            } else if (!StringUtil.isNull(mainMenu.getChild_menu())) {

                UmengUtil.setProductType(title);

                UmengUtil.uappEvent("folder", new String[]{"folder_id", "folder_name"}, new String[]{permCode, title});
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("mainType", permCode);

                startActivity(intent);

            } else {
                /**
                 * 最后一层
                 */
                int type = -1;

                // Maps the permission code to a function: notice is 0, order is 1 and gallery is
                // 2. Any other code stays at -1 and shows a please-expect message.
                switch (permCode) {
                    case "order":
                        type = 1;
                        break;
                    case "gallery":
                        type = 2;
                        break;
                    case "notice":
                        type = 0;
                        break;
                    default:
                        break;
                }
                switch (type) {
                    case 0://通知公告
                        Intent intent = new Intent(this, NoticeListActivity.class);
                        intent.putExtra("title", title);
                        startActivity(intent);
                        break;
                    case 1://进入下单
                        String order_production_conditions = "";
                        if (SampleApplicationLike.IS_DEBUG) {
                            // The host of the order page depends on IS_DEBUG, and the current
                            // user's name is URL-encoded into the query.
                            order_production_conditions = "http://192.168.168.242:8707/MeltadexGuideDesign/index.html?username=" + Uri.encode(PublicConfig.getmUser().getUserName());
                        } else {
                            order_production_conditions = "http://app.example/MeltadexGuideDesign/index.html?username=" + Uri.encode(PublicConfig.getmUser().getUserName());
                        }

                        // The page opens in H5Activity, titled with the tapped view's tv_text1
                        // text.
                        H5Activity.startH5Activity(this, ((TextView) v.findViewById(R.id.tv_text1)).getText().toString()
                                , order_production_conditions + "&password=" + Uri.encode(PublicConfig.getmUser().getPassword()) + "&adurl=rzProcess&tdsourcetag=s_pctim_aiomsg&productManual=productManual");
                        break;
                    case 2:

                        intent = new Intent(this, GalleryListActivity.class);
                        intent.putExtra("title", title);
                        startActivity(intent);
                        break;
                    default:
                        ToastUtil.show(R.string.please_expect);
                        break;
                }

            }
        }
    }
}
