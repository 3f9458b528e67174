/*
 * Builds a list of product-type rows for the menu whose permission code equals the "mainType"
 * extra, and manages downloading and unpacking each row's data packages. onCreate builds the rows
 * and then asks the server for version info. The success handler turns the reply into
 * mDiffPatchses, one DiffPatchs per row tag, stores it with PublicConfig.setDiff, and then starts
 * and binds DownloadService; the bound connection runs initDownloadStatus, which compares server
 * versions with the local DiffPatchs table to pick each row's buttons. Button clicks start
 * downloads, and the service callbacks running, taskComplete and taskFail update the row. A
 * finished package is imported or unzipped, recorded by markUpdateVersion and chained to the next
 * package, in the order json, then full, then increments. The showing flag, set in onResume and
 * cleared in onPause, gates every row update made from a callback.
 */
package com.meltadex.product;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MainOptionClickImp;
import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.DiffPatchsDao;
import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.CheckUtil;
import com.google.gson.Gson;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.common.MainMenuMgr;
import com.meltadex.product.function.common.DataPreImp;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.feedback.FeedbackActivity;
import com.meltadex.product.function.guest.GuestListActivity;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.function.shops.ShopsListActivity;
import com.meltadex.product.function.shops.constract.DesignTermConstract;
import com.meltadex.product.function.shops.constract.DesignTermPre;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.modle.DiffPatchs;
import com.meltadex.product.modle.DiffPatchsRecord;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.modle.UpdateBean;
import com.meltadex.product.utils.DateUtils;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.FileUtil;
import com.meltadex.product.utils.FontDisplayUtil;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.MathUtil;
import com.meltadex.product.utils.ModelUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.SystemUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.utils.UmengUtil;
import com.meltadex.product.utils.ZipUtils;
import com.meltadex.product.views.circleprogress.CircleProgress;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for row and button clicks, row long clicks, download service
 * callbacks and the design-term presenter. Views tagged with a String url are the per-row action
 * buttons, views tagged with a row type are row roots, and untagged views come from the popup or
 * the toolbar; onClick tells them apart by tag and id.
 */
@SuppressLint({"StaticFieldLeak", "InflateParams"})
public class MainActivity extends BaseActivity implements View.OnClickListener, DownloadService
        .DownloadCallBack, View.OnLongClickListener, DesignTermConstract.DesignTermView {

    // Bytes per MiB, used for progress text. For example, 3670016 / BYTES_PER_MB gives 3.5.
    public static final float BYTES_PER_MB = 1024 * 1024f;
    // Maps each row's types value to its menu entry. initItems builds it, and onClick reads it to
    // send the analytics event, to route ppt_list rows and to get the shop list title.
    HashMap<String, MainMenu> mMenuHashMap;
    // Permission code from the "mainType" extra. initItems matches it against the menu tree, the
    // update request and the search screen receive it, and PublicConfig.setDiff stores the server
    // versions under it.
    private String mMainType;
    // Server-side versions, one entry per row tag, or null until the update request succeeds.
    // onClick refuses to start a download while it is null, and onResume refreshes the rows only
    // when it is non-empty.
    private List<DiffPatchs> mDiffPatchses = null;
    // Container of the rows; each row root is tagged with its types value, and the floor tips
    // header, when present, is child 0 with tag "floorstyle".
    private LinearLayout rootItems;
    // Set in onServiceConnected; before that it is null, and isDownloadingOrZiping checks for
    // that.
    DownloadService mDownloadService;
    private ServiceConnection mServiceConnection;
    // Time of the last back press, used for the 2000 ms double-press exit in single mode.
    long tempCurrent = 0;
    // True between onResume and onPause; callbacks that touch rows do nothing while it is false.
    boolean showing;
    // True only when the KEY_FROM extra names LoginActivity. In that mode the toolbar has no
    // navigation icon, back needs a double press and the style option item is added to the menu.
    private boolean mSingleSiMi;
    // Type of the last row clicked, kept so getDesignTermListSucc can open that type after its
    // asynchronous request returns.
    private String mClickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        // The content is inflated by hand so that, on API 14 and above, it can be padded down by
        // the status bar height before it is set.
        View inflate = getLayoutInflater().inflate(R.layout.content_main_protype, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            inflate.setPadding(0, SystemUtil.getStatusBarHeight(), 0, 0);
        }
        setContentView(inflate);
        hideTitle();
        ((TextView) findViewById(R.id.tv_text1)).setText(title);
        // The activity counts as the single top-level screen only when it was launched from the
        // login screen.
        mSingleSiMi = LoginActivity.class.getName().equals(getIntent().getStringExtra(PublicConfig.KEY_FROM));
        if (mSingleSiMi) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(null);
        }
        rootItems = (LinearLayout) ((FrameLayout) findViewById(R.id.root_content)).findViewById(R.id
                .ll_sfy);
        mMainType = getIntent().getStringExtra("mainType");
        // For the floor product type a tips header is put first in the list; showFloorTopView and
        // hideFloorTopView always toggle child 0 and only act on the "floorstyle" tag.
        if ("sfy_floor_product".equals(mMainType)) {
            View floorTips = getLayoutInflater().inflate(R.layout.item_main_list_top_tips, null);
            floorTips.setTag("floorstyle");
            rootItems.addView(floorTips);
        }
        // Rows must exist before initWebStatus runs, because its success handler builds one
        // DiffPatchs per child of rootItems.
        initItems();
        initWebStatus();
    }

    /**
     * 初次初始化main_list标准样式
     *
     * @param context
     * @param position0    从position0开始
     * @param text
     * @param resId_string id 或url
     * @return
     */
    public static View initItemView(Context context, int position0, String text, Object
            resId_string) {
        View itemRoot = LayoutInflater.from(context).inflate(R.layout.item_main_list, null);
        // Adds position0 % 4 to the first background resource id, so the rows cycle through four
        // backgrounds; position 5 uses select_rectangle_bg_1 + 1.
        itemRoot.setBackgroundResource(R.drawable.select_rectangle_bg_1 + position0 % 4);
        //设置大小
        RelativeLayout.LayoutParams rootLp = new RelativeLayout.LayoutParams(PublicConfig.getScreenWidth() -
                FontDisplayUtil.dip2px(32), (PublicConfig.getScreenWidth() - FontDisplayUtil.dip2px(32))
                / 3);
        // Row width is the screen width minus 32 dp and row height is a third of that width; for
        // example, if the screen is 1080 px and dip2px(32) gives 96, the row is 984 by 328 px.
        itemRoot.setLayoutParams(rootLp);
        ((TextView) itemRoot.findViewById(R.id.tv_text1)).setText(text);
        ImageView iv_01 = (ImageView) itemRoot.findViewById(R.id.iv_01);
        // A String is loaded as a web image and any other value is cast to an Integer resource id,
        // so callers must pass one of these two types.
        if (resId_string instanceof String) {
            ImageUtil.loadWebImage(context, iv_01, resId_string.toString());
        } else {
            iv_01.setImageResource(((Integer) resId_string));
        }
        // The icon is a square whose side equals the row height, and its padding is a fifth of
        // that side; with a 328 px side the padding is (int) 65.6 = 65 px.
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams((PublicConfig.getScreenWidth
                () - FontDisplayUtil.dip2px(32)) / 3, (PublicConfig.getScreenWidth() -
                FontDisplayUtil.dip2px(32)) / 3);
        iv_01.setLayoutParams(ivLp);
        int padding = (int) ((PublicConfig.getScreenWidth() - FontDisplayUtil.dip2px(32)) / 3 *
                0.2);
        iv_01.setPadding(padding, padding, padding, padding);
        return itemRoot;
    }

    /**
     * 根据菜单配置初始化列表项
     */
    private void initItems() {
        // Searches top-level menus and then each menu's child permissions, and stops at the first
        // entry whose permission code equals mMainType.
        MainMenu mainMenu = null;
        List<MainMenu> menus = MainMenu.getMenus();
        int p = 0;
        for (MainMenu menu0 : menus) {
            if (mMainType.equals(menu0.getPermCode())) {
                mainMenu = menu0;
                break;
            }
            if (!StringUtil.isNull(menu0.getChild_perm())) {
                for (MainMenu menu1 : menu0.getChild_perm()) {
                    if (mMainType.equals(menu1.getPermCode())) {
                        mainMenu = menu1;
                        break;
                    }
                }
            }
            if (mainMenu != null) {
                break;
            }
        }
        // With no matching menu the list stays empty apart from the optional tips header, and
        // initWebStatus still runs.
        if (mainMenu == null) {
            ToastUtil.show("暂未配置模块信息");
            return;
        }
        // A menu without child menus adds no rows unless its visit type is ppt_list.
        if (StringUtil.isNull(mainMenu.getChild_menu()) && !"ppt_list".equals(mainMenu.getVisit_type())) {
            return;
        }
        mMenuHashMap = new HashMap<>();
        for (MainMenu menu0 : mainMenu.getChild_menu()) {
            View view = initItemView(MainActivity.this, p, menu0.getPermName(), menu0.getImage_url());
            // The row tag is the types value; it is the appId used by getLocalDiff, by the server
            // reply keys and by every findViewWithTag lookup of a row.
            view.setTag(menu0.getTypes());
            mMenuHashMap.put(menu0.getTypes(), menu0);
            p++;
            // A row without a local version record shows its download area and gets no click
            // listeners; ppt_list rows are exempt and become clickable at once, as do rows already
            // downloaded.
            List<DiffPatchs> diffPatchs = getLocalDiff(menu0.getTypes());
            if (StringUtil.isNull(diffPatchs) && !"ppt_list".equals(menu0.getVisit_type())) {
                showOrHideDownload(view, true);
            } else {
                showOrHideDownload(view, false);
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
            }
            rootItems.addView(view);
        }
    }

    @Override
    public void onBackPressed() {
        // In single mode a second press within 2000 ms finishes; for example, presses at t and
        // t+1500 ms exit, while a press at t+2500 ms only restarts the window and shows the toast
        // again.
        if (mSingleSiMi) {
            if (System.currentTimeMillis() - tempCurrent < 2000) {
                finish();
            } else {
                tempCurrent = System.currentTimeMillis();
                ToastUtil.show("再点击一次退出app");
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 0 is search and is always added; id 1, the style option, is added only in single
        // mode, and onOptionsItemSelected switches on these ids.
        menu.add(Menu.NONE, 0, Menu.NONE, "").setIcon(R.mipmap.icon_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (mSingleSiMi) {
            menu.add(1, 1, 1, "").setIcon(R.mipmap.icon_style_option).setShowAsAction(MenuItem
                    .SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                SearchActivity.SearchActivity1(MainActivity.this, mMainType);
                break;
            case 1:
                // Every direct child of the popup's ll_root shares one MainOptionClickImp
                // listener; the popup is anchored to the toolbar at the toolbar's height.
                MainOptionClickImp imp = new MainOptionClickImp(MainActivity.this);
                View view = getLayoutInflater().inflate(R.layout.pop_style, null);
                LinearLayout root = (LinearLayout) view.findViewById(R.id.ll_root);
                int count = root.getChildCount();
                for (int i = 0; i < count; i++) {
                    root.getChildAt(i).setOnClickListener(imp);
                }
                DialogUtil.showRightTopPop(MainActivity.this, toolbar, view, toolbar.getHeight());
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /* *
      * 初始化下载服务
      */
    private void initDownloadService() {
        // The service is started as well as bound, so it keeps running after unbindService in
        // onDestroy.
        Intent intent = new Intent(MainActivity.this, DownloadService.class);
        startService(intent);
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The callback is registered before initDownloadStatus so that progress from tasks
                // already running reaches this activity; initDownloadStatus reads mDiffPatchses,
                // which the update handler fills before calling initDownloadService.
                mDownloadService = ((DownloadService.DownLoadBinder) service).getDownloadService();
                mDownloadService.setDownloadCallBack(MainActivity.this);// 设置回调接口
                initDownloadStatus();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 网络查询升级信息
     */
    private void initWebStatus() {
        // The reply is read as a raw string and parsed by hand below; the rest of the startup
        // chain runs only on success.
        HttpUtil.getInstance().getUpdateBeans(mMainType, String.class, new BaseWebOperateImp<String>
                (this) {
            @Override
            public void onSucc(String data) {
                super.onSucc(data);
                mDiffPatchses = new ArrayList<>();
                DiffPatchs diffPatchs = null;
                JSONObject jsonObject = null;
                // A reply that does not parse as JSON leaves mDiffPatchses as an empty list and
                // returns before the service is started.
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    return;
                }
                Gson gson = new Gson();
                JSONObject json_json = null;
                JSONObject increment_json = null;
                JSONObject whole_json = null;
                // Walks every child, the tips header included, so each child's tag becomes the
                // appId of one entry.
                int childCount = rootItems.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    diffPatchs = new DiffPatchs();
                    View view = rootItems.getChildAt(i);
                    String tag = view.getTag().toString();
                    diffPatchs.setAppId(tag);
                    try {
                        // The reply holds three objects, "whole", "increment" and "json", each
                        // keyed by row tag with an UpdateBean encoded as a JSON string; a tag
                        // missing from an object leaves that version and url as empty strings.
                        if (jsonObject.has("whole") && (whole_json = jsonObject.getJSONObject("whole")).has
                                (tag)) {
                            UpdateBean updateFullBean = gson.fromJson(whole_json.getString(tag),
                                    UpdateBean.class);
                            diffPatchs.setFullVersion(updateFullBean.getVersion());
                            diffPatchs.setFullUrl(updateFullBean.getFolder_url());
                        } else {
                            diffPatchs.setFullVersion("");
                            diffPatchs.setFullUrl("");
                        }
                        // Only the increment entry carries the list of single increments that
                        // getIncrementUrl and getNextPatchUrl search.
                        if (jsonObject.has("increment") && (increment_json = jsonObject.getJSONObject
                                ("increment")).has(tag)) {
                            UpdateBean updatePatchBean = gson.fromJson(increment_json.getString(tag),
                                    UpdateBean.class);
                            diffPatchs.setPatchVersion(updatePatchBean.getVersion());
                            diffPatchs.setPatchUrl(updatePatchBean.getFolder_url());
                            diffPatchs.setIncrements(updatePatchBean.getIncrement_list());
                        } else {
                            diffPatchs.setPatchVersion("");
                            diffPatchs.setPatchUrl("");
                        }
                        if (jsonObject.has("json") && (json_json = jsonObject.getJSONObject("json")).has
                                (tag)) {
                            UpdateBean updateJsonBean = gson.fromJson(json_json.getString(tag),
                                    UpdateBean.class);
                            diffPatchs.setJsonVersion(updateJsonBean.getVersion());
                            diffPatchs.setJsonUrl(updateJsonBean.getFolder_url());
                        } else {
                            diffPatchs.setJsonUrl("");
                            diffPatchs.setJsonVersion("");
                        }
                        // A failure while reading one tag drops only that tag's entry; the loop
                        // continues with the next row.
                        mDiffPatchses.add(diffPatchs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Saved so that taskComplete can still map a finished url to its package after
                // mDiffPatchses no longer matches it, by reading it back with
                // PublicConfig.getDiff.
                PublicConfig.setDiff(mMainType, new Gson().toJson(mDiffPatchses));
                initDownloadService();
            }
        });
    }


    /**
     * 本地  网络  均已处理
     * 全量包  增量包  json 在database中确认
     * <p>
     * 根据已有url告诉。遍历下载中的任务。未下载一个item展示为同一种状态
     */
    private void initDownloadStatus() {

        String tag;
        String url;
        int childCount;
        // Tasks the service has not finished, used to show paused or running state for rows whose
        // download was already started.
        List<DownloadEntity> allNotCompletTask = mDownloadService.getAllNotCompletTask();
        List<DiffPatchs> localDiffPatchses;
        childCount = rootItems.getChildCount();
        for (int i = 0; i < childCount; i++) {
            url = null;
            View view = rootItems.getChildAt(i);
            tag = (String) view.getTag();
            DiffPatchs localDiffPatches = null;
            DiffPatchs webDiffPatches = null;
            // Pairs the local record, at most one row, with the server entry of the same appId.
            localDiffPatchses = getLocalDiff(tag);
            if (!StringUtil.isNull(localDiffPatchses)) {
                localDiffPatches = localDiffPatchses.get(0);
            }
            for (DiffPatchs diffPatchs0 : mDiffPatchses) {
                if (diffPatchs0.getAppId().equals(tag)) {
                    webDiffPatches = diffPatchs0;
                    break;
                }
            }
            // With both records present, the json version is checked first, then full, then patch;
            // the first non-empty server version that differs from the local one picks the url.
            // For example, json "3" against "3" and full "5" against "4" picks the full url.
            if (localDiffPatches != null) {
                if (webDiffPatches != null) {
                    if (!StringUtil.isNull(webDiffPatches.getJsonVersion()) && !webDiffPatches
                            .getJsonVersion().equals(localDiffPatches.getJsonVersion())) {
                        url = webDiffPatches.getJsonDownloadUrl();
                    } else if (!StringUtil.isNull(webDiffPatches.getFullVersion()) && !webDiffPatches
                            .getFullVersion().equals(localDiffPatches.getFullVersion())) {
                        url = webDiffPatches.getFullDownloadUrl();
                    } else if (!StringUtil.isNull(webDiffPatches.getPatchVersion()) &&
                            !webDiffPatches.getPatchVersion().equals(localDiffPatches.getPatchVersion())) {
                        url = getIncrementUrl(webDiffPatches);
                    }
                    // An outdated row shows the update button tagged with the url and ties the
                    // other buttons to the same url; then, if the service has an unfinished task
                    // for any of this entry's urls, the row shows that task's state and progress.
                    if (!StringUtil.isNull(url)) {
                        showOrHideDownload(view, true);
                        View view1 = view.findViewById(R.id.iv_update);
                        view1.setTag(url);
                        view1.setOnClickListener(this);
                        initTag(view, url);
                        showFloorTopView(tag);
                        setViewVisibility(view, R.id.iv_update);
                        view.setOnClickListener(this);
                        DownloadEntity downloadEntity = isDownload(allNotCompletTask, webDiffPatches);
                        if (downloadEntity != null) {
                            switch (downloadEntity.getState()) {
                                case IEntity.STATE_STOP:
                                case IEntity.STATE_WAIT:
                                case IEntity.STATE_RUNNING:
                                case IEntity.STATE_PRE:
                                case IEntity.STATE_POST_PRE:
                                    // A stopped task shows the reload button; the others show
                                    // pause and make the row unclickable.
                                    if (downloadEntity.getState() == IEntity.STATE_STOP) {
                                        setViewVisibility(view, R.id.iv_reload);
                                    } else {
                                        setViewVisibility(view, R.id.iv_pause);
                                        view.setOnClickListener(null);
                                    }
                                    CircleProgress progressBar = (CircleProgress) view.findViewById
                                            (R.id.progress);
                                    progressBar.setVisibility(View.VISIBLE);
                                    long currentProgress = downloadEntity.getCurrentProgress();
                                    long fileSize = downloadEntity.getFileSize();
                                    // Percent is bytes done over file size; 3670016 of 7340032
                                    // bytes gives 50, and the text shows 3.5 and 7.0 MiB through
                                    // BYTES_PER_MB.
                                    progressBar.setValue(currentProgress * 100.0f / fileSize);
                                    ((TextView) view.findViewById(R.id.tv_progress)).setText(
                                            MathUtil.decimalForma1Point(currentProgress / BYTES_PER_MB) + "/" +
                                                    MathUtil.decimalForma1Point(fileSize / BYTES_PER_MB) + " M");
                                    break;
                            }
                        }
                    } else {
                        // No newer version on the server, so the row is opened for click and long
                        // click.
                        setItemEnable(localDiffPatches);
                    }
                }
            } else {
                // A row never downloaded starts with the json package; a row without a server
                // entry is left as initItems made it.
                if (webDiffPatches != null) {
                    url = webDiffPatches.getJsonDownloadUrl();
                    view.findViewById(R.id.iv_wait).setVisibility(View.GONE);
                    DownloadEntity downloadEntity = isDownload(allNotCompletTask, webDiffPatches);
                    // A task already in the service for this entry decides the shown state;
                    // otherwise an empty json url shows the waiting icon, and a json url shows the
                    // download button.
                    if (downloadEntity != null) {
                        initTag(view, url);
                        showFloorTopView(tag);
                        if (downloadEntity != null) {
                            switch (downloadEntity.getState()) {
                                case IEntity.STATE_STOP:
                                    setViewVisibility(view, R.id.iv_reload);
                                    CircleProgress progressBar = (CircleProgress) view.findViewById(R.id
                                            .progress);
                                    progressBar.setVisibility(View.VISIBLE);
                                    long currentProgress = downloadEntity.getCurrentProgress();
                                    long fileSize = downloadEntity.getFileSize();
                                    progressBar.setValue(currentProgress * 100.0f / fileSize);
                                    ((TextView) view.findViewById(R.id.tv_progress)).setText(
                                            MathUtil.decimalForma1Point(currentProgress / BYTES_PER_MB) + "/" +
                                                    MathUtil.decimalForma1Point(fileSize / BYTES_PER_MB) + " M");
                                    break;
                                case IEntity.STATE_WAIT:
                                case IEntity.STATE_RUNNING:
                                case IEntity.STATE_PRE:
                                case IEntity.STATE_POST_PRE:
                                    setViewVisibility(view, R.id.iv_pause);
                                    view.setOnClickListener(null);
                                    break;
                            }
                        }
                    } else if (StringUtil.isNull(url)) {
                        view.findViewById(R.id.iv_wait).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.iv_download).setVisibility(View.VISIBLE);
                        initTag(view, url);
                        showFloorTopView(tag);
                    }
                }
            }
        }
    }

    // Chooses the next patch to fetch. Without a local patch version it returns the aggregate
    // patch url; otherwise it looks for the increment numbered local+1 and returns its url with
    // the version added, falling back to the aggregate url. For example, local patch "4" looks for
    // increment "5". Versions are read with Integer.parseInt, so they must be decimal integers.
    private String getIncrementUrl(DiffPatchs webDiffPatches) {
        List<DiffPatchs> diffPatchses = getLocalDiff(webDiffPatches.getAppId());
        String url = null;
        List<UpdateBean> increments = webDiffPatches.getIncrements();
        if (StringUtil.isNull(diffPatchses) || StringUtil.isNull(diffPatchses.get(0).getPatchVersion
                ())) {
            url = webDiffPatches.getPatchDownloadUrl();
        } else {
            int currentVersion = Integer.parseInt(diffPatchses.get(0).getPatchVersion()) + 1;
            if (!StringUtil.isNull(increments)) {
                for (UpdateBean increment : increments) {
                    if (Integer.parseInt(increment.getVersion()) == currentVersion) {
                        url = increment.getFolder_url();
                        break;
                    }
                }
                if (StringUtil.isNull(url)) {
                    url = webDiffPatches.getPatchDownloadUrl();
                } else {
                    url = DiffPatchs.addVersionParams(url, currentVersion);
                }
            } else {
                url = webDiffPatches.getPatchDownloadUrl();
            }
        }
        return url;
    }

    // Shows the tips header, which is hidden when setItemEnable runs for the same tag.
    private void showFloorTopView(String tag) {
        if ("floorstyle".equals(tag)) {
            rootItems.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    private void hideFloorTopView(String tag) {
        if ("floorstyle".equals(tag)) {
            rootItems.getChildAt(0).setVisibility(View.GONE);
        }
    }

    // Gives the download, pause and reload buttons the url as tag and this listener, so
    // showProgress and reinitTag can find the row by url and onClick can read the url back.
    private void initTag(View view, String tag) {
        View view1 = view.findViewById(R.id.iv_download);
        view1.setTag(tag);
        view1.setOnClickListener(this);
        view1 = view.findViewById(R.id.iv_pause);
        view1.setTag(tag);
        view1.setOnClickListener(this);
        view1 = view.findViewById(R.id.iv_reload);
        view1.setTag(tag);
        view1.setOnClickListener(this);
    }

    // Moves a row from a finished package's url to the next package's url so the next callbacks
    // find it: the row is found through a button tagged oldTag, its progress is reset, pause is
    // shown and all buttons are retagged. Nothing happens while the screen is not showing.
    private void reinitTag(String oldTag, String tag) {
        if (showing) {
            View view1 = rootItems.findViewWithTag(oldTag);
            if (view1 != null) {
                // findViewWithTag returns the button; its parent holds the row's status controls.
                view1 = (View) view1.getParent();
                view1.findViewById(R.id.tv_unziping).setVisibility(View.GONE);
                view1.findViewById(R.id.iv_pause).setVisibility(View.VISIBLE);
                ((CircleProgress) view1.findViewById(R.id.progress)).setValue(0.0f);
                ((TextView) view1.findViewById(R.id.tv_progress)).setText("");
                view1.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                initTag(view1, tag);
            }
        }
    }

    // Returns the first unfinished task whose url is this entry's json url, full url or any of its
    // patch urls, or null.
    private DownloadEntity isDownload(List<DownloadEntity> allNotCompletTask, DiffPatchs
            webDiffPatches) {
        if (allNotCompletTask == null) {
            return null;
        }
        for (DownloadEntity downloadEntity : allNotCompletTask) {
            if (downloadEntity.getUrl().equals(webDiffPatches.getJsonDownloadUrl()) || downloadEntity
                    .getUrl().equals(webDiffPatches.getFullDownloadUrl()) ||
                    isDownloadingPatch(downloadEntity.getUrl(), webDiffPatches)) {
                return downloadEntity;
            }
        }
        return null;
    }

    // A url counts as this entry's patch when it is the aggregate patch url or any increment url
    // built with that increment's version.
    private boolean isDownloadingPatch(String url, DiffPatchs webDiffPatches) {
        if (url.equals(webDiffPatches.getPatchDownloadUrl())) {
            return true;
        }
        if (StringUtil.isNull(webDiffPatches.getIncrements())) {
            return false;
        }
        for (UpdateBean updateBean1 : webDiffPatches.getIncrements()) {
            if (url.equals(DiffPatchs.addVersionParams(updateBean1.getFolder_url(), updateBean1
                    .getVersion()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void running(DownloadTask task) {
        // Progress is dropped while the list is not loaded or the screen is hidden; onResume
        // redraws from the service state.
        if (mDiffPatchses == null || !showing) {
            return;
        }
        for (DiffPatchs webDiffPatches : mDiffPatchses) {
            if (task.getKey().equals(webDiffPatches.getFullDownloadUrl()) || isDownloadingPatch(task
                    .getKey(), webDiffPatches) ||
                    task.getKey().equals(webDiffPatches.getJsonDownloadUrl())) {
                // Sizes are passed in MiB; for example, 1572864 bytes / BYTES_PER_MB is 1.5.
                showProgress(task.getPercent(), MathUtil.decimalForma1Point(task
                        .getCurrentProgress() / BYTES_PER_MB), MathUtil.decimalForma1Point(task
                        .getFileSize() / BYTES_PER_MB), task.getKey());
                break;
            }
        }

    }

    private void showProgress(int percent, String currentProgress, String fileSize,
                              String url) {
        // The row is found through a button tagged with the url, so only rows passed through
        // initTag or reinitTag for that url receive progress.
        View view1 = rootItems.findViewWithTag(url);
        if (view1 != null) {
            view1 = (View) view1.getParent();
            // The row stays unclickable while its download runs; only the pause button and the
            // progress remain visible.
            view1.setOnClickListener(null);
            view1.findViewById(R.id.iv_reload).setVisibility(View.GONE);
            view1.findViewById(R.id.iv_download).setVisibility(View.GONE);
            view1.findViewById(R.id.iv_update).setVisibility(View.GONE);
            view1.findViewById(R.id.tv_unziping).setVisibility(View.GONE);
            view1.findViewById(R.id.iv_pause).setVisibility(View.VISIBLE);
            TextView tv_progress = ((TextView) view1.findViewById(R.id.tv_progress));
            tv_progress.setVisibility(View.VISIBLE);
            tv_progress.setText(currentProgress + "/" + fileSize + " M");
            CircleProgress progressBar = (CircleProgress) view1.findViewById(R.id.progress);
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setValue(percent);
        }
    }

    @Override
    public void taskComplete(DownloadTask task) {
        final String downloadPath = task.getFilePath();
        // A task without a file path is ignored.
        if (StringUtil.isNull(downloadPath)) {
            return;
        }
        ToastUtil.log("完成 " + downloadPath);
        String datasFilePath = PublicConfig.getFilesPath();
        String taskKey = task.getKey();
        // For each entry, the full url is matched first, then the patch urls, then the json url;
        // the first match shows the unzip state, hands the file to its handler and returns.
        if (!StringUtil.isNull(mDiffPatchses)) {
            DiffPatchs finalDiffPatchs = null;
            for (DiffPatchs diffPatchs : mDiffPatchses) {
                if (taskKey.equals(diffPatchs.getFullDownloadUrl())) {
                    finalDiffPatchs = diffPatchs;
                    showUnZiping(diffPatchs.getAppId());
                    updateFull(task, downloadPath, datasFilePath, finalDiffPatchs);
                    return;
                }
                if (isDownloadingPatch(taskKey, diffPatchs)) {
                    finalDiffPatchs = diffPatchs;
                    showUnZiping(diffPatchs.getAppId());
                    updatePatchs(task, task.getKey(), downloadPath, datasFilePath, finalDiffPatchs);
                    return;
                }
                if (taskKey.equals(diffPatchs.getJsonDownloadUrl())) {
                    finalDiffPatchs = diffPatchs;
                    showUnZiping(diffPatchs.getAppId());
                    jsonDownloadComplete(task, finalDiffPatchs);
                    return;
                }
            }
        }
        // Fallback when no entry of this screen owns the url: the service's type for the url leads
        // to the product type's platform, whose stored diff list is searched the same way.
        String typeByUrl = mDownloadService.getTypeByUrl(taskKey);
        if (StringUtil.isNull(typeByUrl)) {
            return;
        }
        ToastUtil.log("已退出下载界面，下载完成  appId " + typeByUrl);
        List<ProductTypesBean> productTypesBeen = SampleApplicationLike.getLike()
                .getDaoSession().getProductTypesBeanDao().queryBuilder().where
                        (ProductTypesBeanDao.Properties.Types.eq(typeByUrl)).limit(1).list();
        if (StringUtil.isNull(productTypesBeen)) {
            return;
        }
        String platform = productTypesBeen.get(0).getPlatform();
        List<DiffPatchs> diffPatchses = ModelUtil.datasToModelList(PublicConfig.getDiff(platform),
                DiffPatchs.class);
        for (DiffPatchs diffPatchs : diffPatchses) {
            ToastUtil.log("taskKey " + taskKey + "  fulUrl " + diffPatchs.getFullDownloadUrl());
            ToastUtil.log("taskKey " + taskKey + "  patchUrl " + getIncrementUrl(diffPatchs));
            ToastUtil.log("taskKey " + taskKey + "  jsonUrl " + diffPatchs.getJsonDownloadUrl());
            if (taskKey.equals(diffPatchs.getFullDownloadUrl())) {
                showUnZiping(diffPatchs.getAppId());
                updateFull(task, downloadPath, datasFilePath, diffPatchs);
                return;
            }
            if (isDownloadingPatch(taskKey, diffPatchs)) {
                showUnZiping(diffPatchs.getAppId());
                updatePatchs(task, task.getKey(), downloadPath, datasFilePath, diffPatchs);
                return;
            }
            if (taskKey.equals(diffPatchs.getJsonDownloadUrl())) {
                showUnZiping(diffPatchs.getAppId());
                jsonDownloadComplete(task, diffPatchs);
                return;
            }
        }
    }

    @Override
    public void taskFail(DownloadTask task) {
        // A failed task is retried only while the screen shows: it is paused after 500 ms and
        // downloaded again to the same path after 1000 ms, with the type looked up from the url. A
        // null task only gets the failure toast.
        if (showing) {
            if (task != null) {
                String url = task.getKey();
                String path = task.getFilePath();
                rootItems.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadService.pause(url);
                    }
                }, 500);
                rootItems.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadService.download(mDownloadService.getTypeByUrl(url), url,
                                path);
                    }
                }, 1000);
            } else {
                ToastUtil.showLong("下载失败，请重试");
            }
        }

    }

    // Marks a row as unpacking, with a full ring, cleared size text and the unzip label; the row
    // is found by appId tag.
    void showUnZiping(String appid) {
        if (showing) {
            View view1 = rootItems.findViewWithTag(appid);
            if (view1 != null) {
                view1.findViewById(R.id.iv_pause).setVisibility(View.GONE);
                ((TextView) view1.findViewById(R.id.tv_unziping)).setText("解压中");
                view1.findViewById(R.id.tv_unziping).setVisibility(View.VISIBLE);
                CircleProgress progressBar = (CircleProgress) view1.findViewById(R.id.progress);
                progressBar.setValue(100.0f);
                ((TextView) view1.findViewById(R.id.tv_progress)).setText("");
            }
        }
    }

    //json 下载完成
    private void jsonDownloadComplete(final DownloadTask task, final DiffPatchs diffPatchs) {
        // Runs in the background: it deletes the older json files of this type, imports the data
        // and records the json version; onPostExecute then decides the next package from the
        // stored record.
        final String appId = diffPatchs.getAppId();
        new AsyncTask<Void, Void, DiffPatchs>() {
            @Override
            protected DiffPatchs doInBackground(Void... params) {
                // The current file name is the text after the last '/' of the json url; any other
                // file in the files folder whose name contains appId + ".json" is deleted. With
                // appId "x", "v1x.json" is deleted when the current file is "v2x.json".
                int index = diffPatchs.getJsonDownloadUrl().lastIndexOf("/");
                String currFile = diffPatchs.getJsonDownloadUrl().substring(index + 1);
                String delFile = appId + ".json";
                String[] list = new File(PublicConfig.getFilesPath()).list();
                if (list != null && list.length > 0) {  //删除该类型的旧json文件
                    for (String file : list) {
                        if (file.contains(delFile) && !currFile.equals(file)) {
                            FileUtil.delFile(new File(PublicConfig.getFilesPath() + "/" + file));
                        }
                    }
                }
                new InsertDatasPresenter(appId).inserDatas();
                // markUpdateVersion returns the stored record, so the checks below compare server
                // versions with what is stored locally.
                return markUpdateVersion(appId, "json", diffPatchs.getJsonVersion(), diffPatchs
                        .getJsonUrl());
            }

            @Override
            protected void onPostExecute(DiffPatchs currentStatus) {
                if (!StringUtil.isNull(diffPatchs.getFullVersion()) && !diffPatchs.getFullVersion()
                        .equals(currentStatus.getFullVersion()))  //全量新于json   全量下载。完成后再增量
                {
                    // The full package is fetched next only when its url passes the check;
                    // otherwise the row shows reload.
                    if (checkUrlInvalidThrow(diffPatchs.getFullDownloadUrl())) {
                        reinitTag(diffPatchs.getJsonDownloadUrl(), diffPatchs.getFullDownloadUrl());
                        String appId = diffPatchs.getAppId();
                        String url = diffPatchs.getFullDownloadUrl();
                        String filesPathByUrl = PublicConfig.getFilesPathByUrl(diffPatchs.
                                getFullUrl());
                        startDownload(appId, url, filesPathByUrl);
                    } else {
                        upzipFaileShowDownloadBtn(diffPatchs.getAppId());
                    }
                } else if (!StringUtil.isNull(diffPatchs.getPatchVersion()) && !diffPatchs.getPatchVersion
                        ().equals(currentStatus.getPatchVersion())) {    //增量新于json
                    // The patch url and path come from getIncrementUrl; the path is built from the
                    // url without its parameters.
                    String patchUrl = getIncrementUrl(diffPatchs);
                    reinitTag(diffPatchs.getJsonDownloadUrl(), patchUrl);
                    String appId = diffPatchs.getAppId();
                    String path = PublicConfig.getFilesPathByUrl(StringUtil
                            .getUrlWithoutParams(patchUrl));
                    startDownload(appId, patchUrl, path);
                } else {
                    setItemEnable(diffPatchs);
                }
                try {
                    // Cancelling the finished task removes it from the service; a failure here is
                    // only logged.
                    task.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    void startDownload(String appId, String url, String path) {
        // Warns when the data partition has under 1024 * 1024 * 1024 bytes (1 GiB) free but
        // downloads anyway.
        long freeSpace = Environment.getDataDirectory().getFreeSpace();
        if (freeSpace < 1024 * 1024 * 1024) {
            ToastUtil.showLong("存储容量仅余" + Formatter.formatFileSize
                            (MainActivity.this,
                                    freeSpace) + "，可能引起下载或解压资源失败的情况，请知悉");
        }
        mDownloadService.download(appId, url, path);
    }

    //增量下载完成后解压，并判断是否继续下载下一个增量
    private void updatePatchs(final DownloadTask task, final String downloadUrl, String
            downloadPath, String datasFilePath, final DiffPatchs diffPatchs) {
        // The zip at paths[0] is unpacked into paths[1] in the background; any exception counts as
        // failure.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... paths) {
                boolean isZipSucc = false;
                try {
                    isZipSucc = ZipUtils.UnZipFolder(paths[0], paths[1], true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isZipSucc;
            }

            @Override
            protected void onPostExecute(Boolean isZipSucc) {
                super.onPostExecute(isZipSucc);
                if (isZipSucc) {
                    // The downloaded version is the text after the last '=' of the url, so patch
                    // urls must end in '=' and a number; a url ending in "=5" gives 5. It is
                    // stored with the url's parameters removed.
                    int compareVersion = Integer.parseInt(diffPatchs.getPatchVersion());
                    int downloadedVersion = Integer.parseInt(downloadUrl.substring(downloadUrl
                            .lastIndexOf("=") + 1, downloadUrl.length()));
                    markUpdateVersion(diffPatchs.getAppId(), "patch", downloadedVersion + "",
                            StringUtil.getUrlWithoutParams(downloadUrl));
                    // Reaching the server's patch version ends the chain; a lower version fetches
                    // the next increment, and the row is retagged from the old url to the new one.
                    if (downloadedVersion == compareVersion) {
                        setItemEnable(diffPatchs);
                    } else {
                        int currVersion = downloadedVersion + 1;        //下载下一个版本的增量
                        String url = getNextPatchUrl(currVersion, compareVersion, diffPatchs
                                .getIncrements());
                        if (StringUtil.isNull(url)) {
                            setItemEnable(diffPatchs);
                            ToastUtil.log("downloadedVersion " + downloadedVersion + "  " +
                                    "webVersion " + compareVersion + "  key " + diffPatchs
                                    .getAppId());
                        } else {
                            reinitTag(downloadUrl, url);
                            startDownload(diffPatchs.getAppId(), url, PublicConfig.getFilesPathByUrl
                                    (StringUtil.getUrlWithoutParams(url)));
                        }
                    }
                } else {
                    upzipFaileShowDownloadBtn(diffPatchs.getAppId());
                    ToastUtil.showLong(getTypeNameByAppId(diffPatchs.getAppId()) + " 增量下载包解压失败，请重新下载 ");
                }
                task.cancel();
            }

            // Finds the first increment from currVersion up to compareVersion that the list holds,
            // recursing past missing numbers. For example, currVersion 6, compareVersion 8 and a
            // list holding 7 and 8 gives the url for 7. Past compareVersion it returns null.
            private String getNextPatchUrl(int currVersion, int compareVersion, List<UpdateBean>
                    list) {
                String url = null;
                if (currVersion <= compareVersion) {
                    for (UpdateBean updateBean : list) {
                        if (updateBean.getVersion().equals("" + currVersion)) {
                            url = updateBean.getFolder_url();
                            url = DiffPatchs.addVersionParams(url, currVersion);
                            break;
                        }
                    }
                    url = url == null ? getNextPatchUrl(currVersion + 1, compareVersion, list) : url;
                }
                return url;
            }
        }.execute(downloadPath, datasFilePath);
    }

    // Name of the level-1 product type with these types, or an empty string, used in the unzip
    // failure toasts.
    String getTypeNameByAppId(String appId) {
        List<ProductTypesBean> productTypesBeen = SampleApplicationLike.getLike()
                .getDaoSession().getProductTypesBeanDao().queryBuilder().where
                        (ProductTypesBeanDao.Properties.Types.eq(appId), ProductTypesBeanDao.Properties
                        .Level.eq(1)).list();
        return StringUtil.isNull(productTypesBeen) ? "" : productTypesBeen.get(0).getName();
    }

    //全量下载完成
    private void updateFull(final DownloadTask task, String downloadPath, String datasFilePath,
                            final DiffPatchs finalDiffPatchs) {
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... paths) {
                boolean isZipSucc = false;
                try {
                    isZipSucc = ZipUtils.UnZipFolder(paths[0], paths[1], true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isZipSucc;
            }

            @Override
            protected void onPostExecute(Boolean isZipSucc) {
                // After the full package the patch record is cleared, so getIncrementUrl returns
                // the aggregate patch url, which is then downloaded unless the server has no patch
                // version.
                if (isZipSucc) {
                    markUpdateVersion(finalDiffPatchs.getAppId(), "full", finalDiffPatchs
                            .getFullVersion(), finalDiffPatchs.getFullUrl());
                    markUpdateVersion(finalDiffPatchs.getAppId(), "patch", "", "");
                    String url = getIncrementUrl(finalDiffPatchs);
                    if (StringUtil.isNull(finalDiffPatchs.getPatchVersion()) || StringUtil.isNull
                            (url)) {
                        setItemEnable(finalDiffPatchs);
                    } else {
                        if (checkUrlInvalidThrow(url)) {
                            reinitTag(finalDiffPatchs.getFullDownloadUrl(), url);
                            startDownload(finalDiffPatchs.getAppId(), url, PublicConfig
                                    .getFilesPathByUrl(StringUtil.getUrlWithoutParams(url)));
                        } else {
                            upzipFaileShowDownloadBtn(finalDiffPatchs.getAppId());
                        }
                    }
                } else {
                    upzipFaileShowDownloadBtn(finalDiffPatchs.getAppId());
                    ToastUtil.showLong(getTypeNameByAppId(finalDiffPatchs.getAppId()) + " 解压全量更新包失败，请重新下载 ");
                }
                task.cancel();
            }
        }.execute(downloadPath, datasFilePath);
    }

    // Resets a row after failure: unzip label hidden, ring emptied, reload shown so the user can
    // retry.
    void upzipFaileShowDownloadBtn(String appid) {
        if (showing) {
            View view1 = rootItems.findViewWithTag(appid);
            if (view1 != null) {
                view1.findViewById(R.id.tv_unziping).setVisibility(View
                        .GONE);
                CircleProgress progressBar = (CircleProgress) view1.findViewById(R.id
                        .progress);
                ((TextView) view1.findViewById(R.id.tv_progress)).setText("");
                progressBar.setValue(0.0f);
                view1.findViewById(R.id.iv_reload).setVisibility(View
                        .VISIBLE);
            }
        }
    }

    // Loads or creates the appId's record, updates one version and url pair chosen by type
    // ("full", "patch" or "json"), saves it and also writes a time-stamped history row copied
    // through Gson. Any other type string changes no field but both rows are still written. It
    // runs on the main thread and, from jsonDownloadComplete, on a background thread.
    private DiffPatchs markUpdateVersion(String appId, String type, String version, String url) {
        List<DiffPatchs> patchs = getLocalDiff(appId);
        DiffPatchs diffPatchs = null;
        if (!StringUtil.isNull(patchs)) {
            diffPatchs = patchs.get(0);
        } else {
            diffPatchs = new DiffPatchs();
            diffPatchs.setAppId(appId);
        }
        switch (type) {
            case "full":
                diffPatchs.setFullVersion(version);
                diffPatchs.setFullUrl(url);
                break;
            case "patch":
                diffPatchs.setPatchVersion(version);
                diffPatchs.setPatchUrl(url);
                break;
            case "json":
                diffPatchs.setJsonVersion(version);
                diffPatchs.setJsonUrl(url);
                break;
        }
        SampleApplicationLike.getLike().getDaoSession().getDiffPatchsDao().insertOrReplaceInTx
                (diffPatchs);
        Gson gson = new Gson();
        DiffPatchsRecord diffPatchsRecord = gson.fromJson(gson.toJson(diffPatchs), DiffPatchsRecord
                .class);
        diffPatchsRecord.setUpdateTime(DateUtils.currDateFormat());
        SampleApplicationLike.getLike().getDaoSession().getDiffPatchsRecordDao().insert
                (diffPatchsRecord);
        return diffPatchs;
    }

    /**
     * 本地diff表
     *
     * @param appId
     * @return
     */
    private List<DiffPatchs> getLocalDiff(String appId) {
        // At most one row; an empty list means the type was never downloaded.
        return SampleApplicationLike.getLike().getDaoSession().getDiffPatchsDao().queryBuilder()
                .where(DiffPatchsDao.Properties.AppId.eq(appId)).limit(1).list();
    }

    // Every status control of a row; setViewVisibility shows the one with id vId and hides all
    // others, so an id outside this array hides them all.
    Integer[] ids = new Integer[]{R.id.iv_reload, R.id.iv_download, R.id.iv_update, R.id.iv_pause,
            R.id.iv_wait, R.id.tv_unziping,};

    void setViewVisibility(View view, int vId) {
        for (Integer id : ids) {
            view.findViewById(id).setVisibility(id == vId ? View.VISIBLE : View.GONE);
        }
    }

    // Opens a finished row: hides the tips header for the "floorstyle" tag, hides the download
    // area and sets click and long click; skipped while the screen is hidden or the row is not
    // found.
    private void setItemEnable(DiffPatchs diffPatchs) {
        if (showing) {
            hideFloorTopView(diffPatchs.getAppId());
            View viewWithTag = rootItems.findViewWithTag(diffPatchs.getAppId());
            if (viewWithTag == null) {
                return;
            }
            showOrHideDownload(viewWithTag, false);
            viewWithTag.setOnClickListener(this);
            viewWithTag.setOnLongClickListener(this);
        }
    }

    void showOrHideDownload(View view, boolean show) {
        // The arrow becomes INVISIBLE rather than GONE, so the row keeps its layout while the
        // download area shows.
        view.findViewById(R.id.root_download).setVisibility(show ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.iv_right_arrow).setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(final View v) {
        final String url;
        Object objTag = v.getTag();
        if (objTag != null) {
            // Views with id v_01 carry a row type as tag, not a url, so their url is null.
            url = v.getId() == R.id.v_01 ? null : (String) objTag;
        } else {
            url = null;
        }
        if (objTag != null) {
            switch (v.getId()) {
                case R.id.iv_update:
                case R.id.iv_reload:
                case R.id.iv_download:
                    // The row root is two levels above the button, and its tag gives the type
                    // under which the service stores the download.
                    final View itemRoot = (View) v.getParent().getParent();
                    final String rootType = parseTag(itemRoot.getTag());
                    itemRoot.setOnClickListener(null);
                    ToastUtil.log("download update  :" + url);
                    // Only urls containing ".json" or ".zip" are accepted for download.
                    if (StringUtil.isNull(url) || !(url.contains(".json") || url.contains(".zip"))) {
                        ToastUtil.showLong(url + " 下载地址不合法");
                        return;
                    }
                    // The download starts only when the URL passes the check and withinMax() returns
                    // true; otherwise the check's or the limit's toast shows. Any existing task for
                    // the URL is cancelled, and the start is posted 300 ms later.
                    if (!checkUrlInvalidThrow(url)) {
                        return;
                    }
                    if (mDownloadService.withinMax()) {
                        mDownloadService.cancel(url);
                        if (mDiffPatchses == null) {
                            ToastUtil.show("登录信息已过期，请重新启动");
                            return;
                        }
                        ToastUtil.log("download " + url);
                        // The path is built from the full url here, parameters included.
                        final String path = PublicConfig.getFilesPathByUrl(url);
                        rootItems.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startDownload(rootType, url, path);
                            }
                        }, 300);
                        // The clicked button is swapped for pause at once, before the posted start
                        // runs.
                        showPauseBtn(v);
                    } else {
                        ToastUtil.show("已超过最大下载量");
                    }
                    break;
                case R.id.iv_pause:
                    ToastUtil.log("pause " + url);
                    // After pause the row is clickable only if the type already has a local
                    // record.
                    mDownloadService.pause(url);
                    View upView = (View) v.getParent().getParent();
                    upView.findViewById(R.id.iv_reload).setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                    List<DiffPatchs> list = getLocalDiff(upView.getTag().toString());
                    if (!StringUtil.isNull(list)) {
                        upView.setOnClickListener(this);
                    } else {
                        upView.setOnClickListener(null);
                    }
                    break;
                case R.id.v_01:
                    // The tips header's "floorstyle" tag is ignored; other rows go to the
                    // design-term list for ppt_list, to the shop list for "store" and
                    // "store_newchannel", and otherwise to the category opened by
                    // startactivityByLevel.
                    String type = parseTag(objTag);
                    if ("floorstyle".equals(type)) {
                        return;
                    }
                    mClickType = (String) objTag;
                    MainMenu mainMenu = mMenuHashMap.get(objTag);
                    if (mainMenu != null) {
                        UmengUtil.uappProductTypeEvent(mainMenu.getPermCode(), mainMenu
                                .getPermName());
                    }
                    if (mainMenu != null && "ppt_list".equals(mainMenu.getVisit_type())) {
                        DesignTermPre designTermPre = new DesignTermPre(MainActivity.this,
                                MainActivity.this);
                        // The request answers in getDesignTermListSucc, which opens mClickType.
                        designTermPre.getDesignTermList("1", mMainType, mainMenu.getTypes());
                        return;
                    }
                    if ("store".equals(objTag) || "store_newchannel".equals(objTag)) {
                        ShopsListActivity.ShopsListActivity(MainActivity.this, mainMenu.getPermName
                                (), type);
                        return;
                    }
                    switch (type) {
                        default:
                            startactivityByLevel(mClickType);
                            break;
                    }
                    break;
            }
        } else {
            // Untagged views come from the popup or the toolbar; the popup is dismissed before
            // each action.
            Intent intent = new Intent();
            DialogUtil.dismissPop();
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_feedback:
                    intent.setClass(MainActivity.this, FeedbackActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_collect:
                    intent.setClass(MainActivity.this, GuestListActivity.class);
                    startActivity(intent);
                    break;
                // Exit finishes this screen and returns to the login screen.
                case R.id.tv_exit:
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    finish();
                    startActivity(intent);
                    break;
                case R.id.iv_search:
                    SearchActivity.SearchActivity3(MainActivity.this);
                    break;
            }
        }
    }

    // A String tag is used as is; any other tag is taken as a string resource id and must be an
    // Integer.
    @NonNull
    private String parseTag(Object objTag) {
        String type;
        if (objTag instanceof String) {
            type = (String) objTag;
        } else {
            type = getString((Integer) objTag);
        }
        return type;
    }

    // Returns true when CheckUtil accepts the url; a rejected url or an exception from the check
    // gives false and a toast.
    boolean checkUrlInvalidThrow(String url) {
        try {
            if (!CheckUtil.checkUrl(url)) throw new IllegalArgumentException(url);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("url不合法 " + url);
            return false;
        }
        return true;
    }

    private void startactivityByLevel(String type) {
        // Looks up the top-level product type, with parent id 0, of this type and lets DataPreImp
        // open the screen for its level; no such row shows the no-data toast.
        List<ProductTypesBean> productTypesBeen = SampleApplicationLike.getLike()
                .getDaoSession()
                .getProductTypesBeanDao()
                .queryBuilder()
                .where(ProductTypesBeanDao.Properties.Types.eq(type), ProductTypesBeanDao
                        .Properties.Parent_id.eq(0)).limit(1).list();
        if (!StringUtil.isNull(productTypesBeen)) {
            new DataPreImp(null, MainActivity.this).startActivityByLevel(productTypesBeen.get(0));
        } else {
            ToastUtil.show(R.string.no_data_curr);
        }
    }

    // Hides the clicked button and shows the pause button of the same parent.
    private void showPauseBtn(View v) {
        ((View) v.getParent()).findViewById(R.id.iv_pause).setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        try {
            // Unbinding is guarded because the service is bound only after the update request
            // succeeds, so the connection may be null.
            if (mServiceConnection != null) unbindService(mServiceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 长按删除
     *
     * @param v
     * @return
     */
    @Override
    public boolean onLongClick(final View v) {
        // Deletion is refused while the url on the reload button is downloading; the long press is
        // consumed in every case.
        if (isDownloadingOrZiping(v)) {
            ToastUtil.show("正在下载或解压，不可进行删除操作");
        } else {
            final String type = v.getTag().toString();
            ToastUtil.log("rootType " + mMainType + "  type " + type);
            DialogUtil.showDelDia(MainActivity.this, getString(R.string.tip), "将要删除该类型全部信息？",
                    new DialogUtil.DiaOper() {
                        @Override
                        public void positive(String pass) {
                            String url;
                            // Deletion needs the local record; it removes the stored json file,
                            // clears all six version fields while keeping the record, deletes the
                            // type's product type and product rows and, for the appid1 type, every
                            // style relation.
                            List<DiffPatchs> diffPatchses = getLocalDiff(type);
                            if (!StringUtil.isNull(diffPatchses)) {
                                DiffPatchs diffPatchs = diffPatchses.get(0);
                                url = diffPatchs.getJsonDownloadUrl();
                                File deltaFile = new File(PublicConfig.getFilesPathByUrl(url));
                                if (deltaFile.exists()) {
                                    FileUtil.delFile(deltaFile);
                                }
                                url = null;
                                // The server's json url, when found, is set on the row's buttons
                                // so the row offers the download again.
                                if (!StringUtil.isNull(mDiffPatchses)) {
                                    for (DiffPatchs diffPatchs0 : mDiffPatchses) {
                                        if (type.equals(diffPatchs0.getAppId())) {
                                            url = diffPatchs0.getJsonDownloadUrl();
                                            break;
                                        }
                                    }
                                }
                                diffPatchs.setJsonUrl("");
                                diffPatchs.setJsonVersion("");
                                diffPatchs.setFullVersion("");
                                diffPatchs.setPatchVersion("");
                                diffPatchs.setFullUrl("");
                                diffPatchs.setPatchUrl("");
                                DaoSession daoSession = SampleApplicationLike.getLike().getDaoSession();
                                daoSession.getDiffPatchsDao().insertOrReplace(diffPatchs);
                                ToastUtil.log("目录数据量 "+"删除前 " + daoSession.getProductTypesBeanDao().queryBuilder()
                                        .where(ProductTypesBeanDao.Properties.Types.eq(type)).list().size
                                                ());
                                // Raw SQL removes the product type rows of this type; the counts
                                // logged before and after show the effect.
                                daoSession.getDatabase().execSQL("DELETE FROM PRODUCT_TYPES_BEAN WHERE TYPES = ?",
                                        new Object[]{type});
                                ToastUtil.log("目录数据量 "+"删除后 " + daoSession.getProductTypesBeanDao().queryBuilder()
                                        .where(ProductTypesBeanDao.Properties.Types.eq(type)).list().size
                                                ());
                                daoSession.getProductsBeanDao().deleteInTx(daoSession.getProductsBeanDao()
                                        .queryBuilder().where(ProductsBeanDao.Properties.Types.eq(type)).list
                                                ());
                                if (type.equals(getString(R.string.appid1))) {   //风格IP删除风格
                                    daoSession.getStyleSetRelationDao().deleteAll();
                                }
                                View viewWithTag = rootItems.findViewWithTag(type);
                                if (viewWithTag != null && !StringUtil.isNull(url)) {
                                    viewWithTag.setOnClickListener(null);
                                    showOrHideDownload(viewWithTag, true);
                                    setViewVisibility(viewWithTag, R.id.iv_update);
                                    viewWithTag.findViewById(R.id.progress).setVisibility(View.GONE);
                                    View view1 = viewWithTag.findViewById(R.id.iv_update);
                                    view1.setTag(url);
                                    view1.setOnClickListener(MainActivity.this);
                                    initTag(viewWithTag, url);
                                    ToastUtil.show("删除成功");
                                }
                                //删除图片
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.log("删除图片开始");
                                        long currentTimeMillis = System.currentTimeMillis();
                                        String freeSpace = FileUtil.getFreeSpaceFormated();
                                        // The image folder is the files path, then the menu's
                                        // permission code, or its parent's when it has one, then
                                        // the type; it is deleted off the main thread and the
                                        // elapsed time and free space are shown afterwards.
                                        MainMenu mainMenu = null;
                                        try {
                                            mainMenu = new MainMenuMgr().findMenuByPermcode(mMainType);
                                            if (!StringUtil.isNull(mainMenu.getParentPermCode())) {
                                                MainMenuMgr menuMgr = new MainMenuMgr();
                                                mainMenu = menuMgr.findMenuByPermcode(mainMenu.getParentPermCode());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        //file/产品二以及type/图片
                                        FileUtil.delFolder(new File(PublicConfig.getFilesPath() + "/" +
                                                mainMenu.getPermCode() + "/" + type).getAbsolutePath()
                                        );
                                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtil.showMsgDia(MainActivity.this, "提示", "删除数据用时 " +
                                                        elapsed + " 毫秒。删除前剩余" + freeSpace + "，现剩余" + FileUtil
                                                        .getFreeSpaceFormated(), null);
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                ToastUtil.show("删除失败：找不到对应版本号");
                            }
                        }
                    });
        }
        return true;
    }

    private boolean isDownloadingOrZiping(View v) {
        String tag = (String) v.findViewById(R.id.iv_reload).getTag();
        // False when the service is not bound yet.
        return mDownloadService != null && mDownloadService.isDownloading(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the list is still null, so the first status pass comes from the
        // service connection; later resumes redraw rows from the service state.
        showing = true;
        if (!StringUtil.isNull(mDiffPatchses)) {
            initDownloadStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        showing = false;
    }

    /**
     * 插入表中并跳转categoty
     *
     * @param productTypesBeens
     */
    @Override
    public void getDesignTermListSucc(List<ProductTypesBean> productTypesBeens) {
        // Clears the earlier temporary ppt list data, stores the new types and then opens the
        // clicked type, which needs these rows present.
        InsertDatasPresenter presenter = new InsertDatasPresenter("");
        presenter.delTempPptListData();
        presenter.inserProductTypes(productTypesBeens);
        startactivityByLevel(mClickType);
    }

}
