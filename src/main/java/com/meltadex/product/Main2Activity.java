/*
 * Shows the home screen: a two-column grid of menu tiles, each routed by its tag to another screen
 * or to a web page. On creation it asks the system to exempt the app from battery optimizations if
 * it is not already exempt. The grid is built on the first window-focus gain, once views have real
 * sizes, and tile clicks come back to this activity's onClick through the adapter. Back needs two
 * presses within two seconds, and the toolbar action opens a popup whose items share one click
 * handler.
 */
package com.meltadex.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.MainOptionClickImp;
import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.MainMenuDao;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.function.feedback.FeedbackActivity;
import com.meltadex.product.function.gallery.GalleryListActivity;
import com.meltadex.product.function.h5.H5Activity;
import com.meltadex.product.function.notice.NoticeListActivity;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.SystemUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.utils.UmengUtil;
import com.meltadex.product.views.MainmenusAdapter;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.List;

/**
 * 主界面
 */
@Deprecated
    public class Main2Activity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private List<MainMenu> mMenus;
    private View mIvFeekback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "首页";
        setContentView(R.layout.content_main2);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mIvFeekback = findViewById(R.id.iv_feekback);
        mIvFeekback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main2Activity.this, FeedbackActivity.class));
            }
        });
        // When the app is not exempt, the system dialog asking the user to exempt it is opened on
        // every creation.
        if (!isIgnoringBatteryOptimizations()) {
            requestIgnoreBatteryOptimizations();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations(){
        // Stays false when no PowerManager is available, which leads to the exemption request
        // being made.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        // Any failure to start the settings screen, such as no activity handling the action, is
        // printed and otherwise ignored.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The null check on mMenus limits layout to the first focus gain; later gains, such as
        // returning from another screen, do not rebuild the grid.
        if (hasFocus && mMenus == null) {
            float[] screenSize = SystemUtil.getScreenSizeFloat();

            // Positions are scaled from a 375 by 667 reference layout: a 750-wide screen gives x =
            // 240 * 750 / 375 = 480.
            mIvFeekback.setX(240 * screenSize[0] / 375);

            mIvFeekback.setY(15 * screenSize[1] / 667);

            mMenus = MainMenu.getMenus();
            // Tile size is a fraction of the grid's size that depends on the screen's aspect
            // ratio: for 1080 by 1920, 0.13 / 0.5625 = 0.2311, and dividing by 1.9345 gives about
            // 0.1195.
            float percentage = (float) 0.13 / ((screenSize[0] / screenSize[1])) / (float) 1.9345;
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // Passing this activity as the listener is what routes tile taps to onClick below.
            mRecyclerView.setAdapter(new MainmenusAdapter(this, mMenus, R.layout.item_main2, this, (int) (mRecyclerView.getWidth() * percentage), (int) (mRecyclerView.getHeight() * percentage)));

        }
    }

    //判断双击退出
    long tempCurrent = 0;

    @Override
    public void onBackPressed() {
        // tempCurrent starts at 0, so the first press always just records the time and shows the
        // toast; a second press within 2000 ms finishes.
        if (System.currentTimeMillis() - tempCurrent < 2000) {
            finish();
        } else {
            tempCurrent = System.currentTimeMillis();
            ToastUtil.show("再点击一次退出app");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds a single untitled action that is always shown as an icon, so any item selection
        // opens the popup.
        menu.add("").setIcon(R.mipmap.icon_style_option)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every child of ll_root gets the same handler, and the popup is placed at the toolbar,
        // offset by the toolbar's height.
        MainOptionClickImp mainOptionClickImp = new MainOptionClickImp(this);
        View contentView = getLayoutInflater().inflate(R.layout.pop_style, null);
        LinearLayout llRoot = (LinearLayout) contentView.findViewById(R.id.ll_root);
        for (int i = 0, count = llRoot.getChildCount(); i < count; i++) {
            llRoot.getChildAt(i).setOnClickListener(mainOptionClickImp);
        }
        DialogUtil.showRightTopPop(this, toolbar, contentView, toolbar.getHeight());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        String orderUrl;
        String permName;
        int menuIndex = -1;
        // The tile's tag holds the menu's permission code; a tile without a tag would throw here.
        String mainType = view.getTag().toString();
        DaoSession daoSession = SampleApplicationLike.getLike().getDaoSession();
        List<MainMenu> list = daoSession.getMainMenuDao().queryBuilder().where(MainMenuDao.Properties.PermCode.eq(mainType)).list();
        // Only the first menu row matching the code is used; with no match permName stays null and
        // the no-children branch runs.
        permName = StringUtil.isNull(list) ? null : list.get(0).getPermName();
        // Menus with children log an analytics event and map their code to an index; indices 0 to
        // 8 open MainActivity with the title and code, while 9 and unknown codes show the "please
        // expect" toast.
        if (!StringUtil.isNull(list) && !StringUtil.isNull(list.get(0).getChild_menu())) {
            UmengUtil.setProductType(permName);
            UmengUtil.uappEvent("folder", new String[]{"folder_id", "folder_name"}, new String[]{mainType, permName});
            switch (mainType) {
                case "brandvision":
                    menuIndex = 0;
                    break;
                case "milanna_product":
                    menuIndex = 1;
                    break;
                case "terminalstore"://实体店
                    menuIndex = 2;
                    break;
                case "sfy_floor_product":
                    menuIndex = 3;
                    break;
                case "homeproduct"://家居
                    menuIndex = 4;
                    break;
                case "sm_product":
                    menuIndex = 5;
                    break;
                case "newchannel"://新渠道
                    menuIndex = 6;
                    break;
                case "sfy_product":
                    menuIndex = 7;
                    break;
                case "sfy_door_product":
                    menuIndex = 8;
                    break;
                case "cabinet"://整体橱柜
                    menuIndex = 9;
                    break;
                default:
                    break;
            }
            switch (menuIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("title", permName);
                    intent.putExtra("mainType", mainType);
                    startActivity(intent);
                    break;
                case 9:
                    ToastUtil.show(R.string.please_expect);
                    break;
                default:
                    ToastUtil.show(R.string.please_expect);
                    break;
            }
        } else {
            // Codes for menus without children, or with no stored row, route to the notice list,
            // the order web page or the gallery.
            switch (mainType) {
                case "notice": {
                    Intent intent = new Intent(this, NoticeListActivity.class);
                    intent.putExtra("title", permName);
                    startActivity(intent);
                    break;
                }
                case "order":
                    // The base address is chosen by the debug flag; the user name and password are
                    // URL-encoded into query parameters, and the page title is taken from the
                    // tapped tile's tv_text1.
                    if (SampleApplicationLike.IS_DEBUG) {
                        orderUrl = "http://203.0.113.10:8707/GuideDesign/index.html?username="+ Uri.encode(PublicConfig.getmUser().getUserName());
                    } else {
                        orderUrl = "http://app.vendor.example/GuideDesign/index.html?username="+ Uri.encode(PublicConfig.getmUser().getUserName());
                    }
                    H5Activity.startH5Activity(this, ((TextView) view.findViewById(R.id.tv_text1)).getText().toString(), orderUrl + "&password=" + Uri.encode(PublicConfig.getmUser().getPassword()) + "&adurl=rzProcess&tdsourcetag=s_pctim_aiomsg&productManual=productManual");
                    break;
                case "gallery": {
                    Intent intent = new Intent(this, GalleryListActivity.class);
                    intent.putExtra("title", permName);
                    startActivity(intent);
                    break;
                }
                default:
                    ToastUtil.show(R.string.please_expect);
                    break;
            }
        }
    }
}
