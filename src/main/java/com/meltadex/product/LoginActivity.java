/*
 * Runs the login screen: it restores saved credentials, clears one module's cached data in the
 * background, and fetches the privacy protocols, showing a consent dialog when YinsiMgr says new
 * agreement is needed. On login in release mode it first fetches the patch list, and an entry with
 * a fixed app id goes to checkUpdate, which either shows an update dialog or proceeds. login()
 * posts the credentials, stores the returned user, commits consent if pending, and hands the menu
 * string to getMenusSucc, which opens Main3Activity when the account has menus. The consent and
 * update dialog buttons, the hidden debug buttons and the top image share onClick, which
 * dispatches on view id.
 */
package com.meltadex.product;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.greendao.gen.DiffPatchsDao;
import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.arialyy.aria.core.task.DownloadTask;
import com.google.gson.Gson;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.common.MainMenuMgr;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.http.User2;
import com.meltadex.product.modle.DiffPatchs;
import com.meltadex.product.modle.DiffPatchsRecord;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.FileUtil;
import com.meltadex.product.utils.SharedPreferencesUtils;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.utils.UmengUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own dynamically inflated dialogs and as the download callback
 * for DownloadService, so onClick and the three download callbacks below all run on this activity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, DownloadService.DownloadCallBack {

    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.tv_forget_psw)
    TextView mTvForgetPsw;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.root_content)
    View rootContent;
    @BindView(R.id.tv_test)
    View mViewTest;
    @BindView(R.id.iv_image_top)
    ImageView mIvImageTop;
    private ServiceConnection mServiceConnection;
    private TextView mTvProgress;
    private ProgressBar mProgressBar;
    /**
     * Assigned only in onServiceConnected, so it stays null until the service is bound.
     */
    DownloadService mDownloadService;
    private List<YinsiBean> mYinsiBeans;//隐私协议列表
    private String mUrl;
    private String mFilesPathByUrl;
    /**
     * Patch entry whose app id matched in the last patch list response; null means no matching
     * entry has been found yet, and showUpdateDia and onClick fall back to fixed text and a fixed
     * address.
     */
    private DiffPatchs mDiffPatch;
    /**
     * Trimmed, space-stripped credentials captured on the login click and read later by login()
     * and its response callbacks.
     */
    private String account;
    private String psw;
    private boolean isSameAccount;
    /**
     * Kept in a field so the consent-commit callbacks can still pass the menus from the login
     * response on to getMenusSucc.
     */
    private String mMenuStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "登录";
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        PublicConfig.delFavFile();
        delDebugDatas();

        mIvImageTop.setOnClickListener(this);
        if (SampleApplicationLike.IS_DEBUG) {
            mViewTest.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_test1).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_text2).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_close_debug).setVisibility(View.VISIBLE);
        }
        delSeriesDatas();
        // getParam is given "" as the default, so toString() works even when nothing has been
        // saved yet.
        String username = SharedPreferencesUtils.getParam("username", "").toString();
        String psw = SharedPreferencesUtils.getParam("psw", "").toString();
        // Debug builds always prefill the fixed test values; otherwise saved values are restored
        // only when both the user name and the password are non-empty.
        if (SampleApplicationLike.IS_DEBUG) {
            mEtUser.setText("TEST_USER");
            mEtPsw.setText("TEST_PASSWORD");
        } else if (!StringUtil.isNull(username) && !StringUtil.isNull(psw)) {
            mEtUser.setText(username);
            mEtPsw.setText(psw);
        }
        // 拉取或更新隐私协议内容
        HttpUtil.getInstance().getProtocolData(new BaseWebOperateImp<List<YinsiBean>>(null) {

            @Override
            public void onSucc(List<YinsiBean> yinsiBeans) {
                super.onSucc(yinsiBeans);
                // A non-empty server list that still needs agreement is kept and shown; in every
                // other case, including an empty list, the locally stored list is loaded so
                // login() can still decide whether consent must be committed.
                if (!StringUtil.isNull(yinsiBeans) && new YinsiMgr().isNeedAgreenYinsi(yinsiBeans)) {
                    mYinsiBeans = yinsiBeans;
                    showYinsiDia();
                } else {
                    mYinsiBeans = new YinsiMgr().findAllDatas();
                }
            }

            @Override
            public void onfail(String msg) {
                DialogUtil.dismissDia();
            }
        });
        if (SampleApplicationLike.IS_DEBUG) {
            mBtnLogin.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1500);
        }
    }

    private void delDebugDatas() {
        FileUtil.delFile(new File(PublicConfig.getFilesPath() + "/debug_logs.txt"));
    }

    /**
     * 显示隐私协议对话框
     */
    private void showYinsiDia() {
        if (!StringUtil.isNull(mYinsiBeans)) {
            new YinsiMgr().saveDatas(mYinsiBeans);
            View view1 = getLayoutInflater().inflate(R.layout.view_yinsi_tip, null);
            TextView tvtips = view1.findViewById(R.id.tv_tips);
            String info1 = "亲爱的家人，感谢您对产品手册一直以来的信任！\n" +
                    "为了更好地保护您的权益，同时遵守相关监管要求。我们将通过《隐私政策》向您说明我们会如何收集、保护和使用您的信息。\n" +
                    "您可在关于我们-隐私协议和用户协议中详细查看。\n" +
                    "您可阅读 ";

            StringBuilder sb = new StringBuilder();
            sb.append(info1);
            sb.append(mYinsiBeans.get(0).getProtocol_name());
            // Names after the first are joined with " 和 ", a three-character separator; the span
            // loop below depends on that width.
            for (int i = 1; i < mYinsiBeans.size(); i++) {
                sb.append(" 和 " + mYinsiBeans.get(i).getProtocol_name());
            }
            sb.append(" 了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
            SpannableString spannableString = new SpannableString(sb.toString());
            // Span offsets walk the built text: each name gets a clickable span and a colour span
            // over the same range. For example, with names of 4 and 5 characters, the first covers
            // [L, L+4) where L is info1's length; the second skips the 3-character separator and
            // covers [L+7, L+12).
            int startindex = info1.length();
            for (int i = 0; i < mYinsiBeans.size(); i++) {
                // Copied to a final local so the anonymous ClickableSpan opens the protocol it was
                // created for.
                final int finalI = i;
                if (finalI > 0) {
                    startindex += 3;
                }
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        YinsiActivity.YinsiActivity(LoginActivity.this, "" + mYinsiBeans.get(finalI).getId(), mYinsiBeans.get(finalI).getProtocol_title());
                    }
                }, startindex, startindex + mYinsiBeans.get(i).getProtocol_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c249cd3));
                // The end argument also assigns startindex, moving it to the end of this name so
                // the next pass only has to add the separator.
                spannableString.setSpan(colorSpan, startindex, startindex = startindex + mYinsiBeans.get(i).getProtocol_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            tvtips.setText(spannableString);
            // LinkMovementMethod is required or the ClickableSpans would not receive taps.
            tvtips.setMovementMethod(LinkMovementMethod.getInstance());
            view1.findViewById(R.id.tv_nagative).setOnClickListener(this);
            view1.findViewById(R.id.tv_positive).setOnClickListener(this);
            // Width and height both derive from the screen width stored by onWindowFocusChanged:
            // 80% wide and 120% of the width tall.
            DialogUtil.showView(this, view1, false, (int) (PublicConfig.getScreenWidth() * 0.8F), (int) (PublicConfig.getScreenWidth() * 1.2F));

        }

    }

    /**
     * Debug helper: for the given app id it sets the stored JSON version to "2" and points the
     * JSON URL at the JSON download URL, then writes the row back.
     */
    private void testDiffVersion(String type) {
        try {
            String patchVersion = "2";
            List<DiffPatchs> list = SampleApplicationLike.getLike().getDaoSession().getDiffPatchsDao().queryBuilder()
                    .where(DiffPatchsDao.Properties.AppId.eq(type))
                    .limit(1).list();
            if (!StringUtil.isNull(list)) {
                DiffPatchs diffPatchs = list.get(0);
                diffPatchs.setJsonVersion(patchVersion);
                diffPatchs.setJsonUrl(diffPatchs.getJsonDownloadUrl());
                SampleApplicationLike.getLike().getDaoSession().getDiffPatchsDao().insertOrReplaceInTx(diffPatchs);
                ToastUtil.show(type + "  模块增量包版本改成了  " + patchVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a worker thread because it does database deletes and file deletes. Nothing is
     * cleared unless a DiffPatchs row exists for the appid2 module; then its JSON version and URL
     * are blanked, its product types and products are deleted, and matching files are removed.
     */
    private void delSeriesDatas() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<DiffPatchs> list = SampleApplicationLike.getLike().getDaoSession().getDiffPatchsDao().queryBuilder()
                            .where(DiffPatchsDao.Properties.AppId.eq(getString(R.string.appid2)))
                            .limit(1).list();
                    if (!StringUtil.isNull(list)) {
                        DiffPatchs diffPatchs = list.get(0);
                        diffPatchs.setJsonVersion("");
                        diffPatchs.setJsonUrl("");
                        SampleApplicationLike.getLike().getDaoSession().getDiffPatchsDao().insertOrReplace(diffPatchs);

                        SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().deleteInTx(SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Types.eq(getString(R.string.appid2))).list());
                        SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().deleteInTx(SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao().queryBuilder().where(ProductsBeanDao.Properties.Types.eq(getString(R.string.appid2))).list());
                        FileUtil.delFiles(new File(PublicConfig.getFilesPath()), "sfy_product", getString(R.string.appid2));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The root view only has its laid-out size once the window has focus, so the size is
        // recorded here for the dialog sizing in showYinsiDia.
        if (hasFocus) {
            View viewById = findViewById(R.id.root_content);
            PublicConfig.setScreenWidthAndHeigh(viewById.getWidth(), viewById.getHeight());
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_psw, R.id.tv_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:

                // Spaces are removed anywhere in the text, not only at the ends, before the empty
                // check.
                account = mEtUser.getText().toString().trim().replaceAll(" ", "");
                psw = mEtPsw.getText().toString().trim().replaceAll(" ", "");
                if (!StringUtil.isNull(account) && !StringUtil.isNull(psw)) {
                    // Credentials are saved before the request is sent, so they are stored even if
                    // the login itself then fails.
                    SharedPreferencesUtils.setParam("username", account);
                    SharedPreferencesUtils.setParam("psw", psw);
                    // Debug builds skip the update check and log in directly behind a loading
                    // dialog.
                    if (SampleApplicationLike.IS_DEBUG) {
                        DialogUtil.showLoadingDia(this);
                        login();
                    } else
                        //检查增量或全量更新
                        HttpUtil.getInstance().getDiffPatchs(DiffPatchs.class, new BaseWebOperateImp<List<DiffPatchs>>(this, false) {
                            @Override
                            public void onSucc(List<DiffPatchs> o) {
                                super.onSucc(o);
                                // Only the first entry with the fixed app id is used. When no
                                // entry matches, mDiffPatch stays as it was, and login() runs only
                                // if it is still null.
                                for (DiffPatchs diffPatchs : o) {
                                    if ("e2df03c9-9c8d-11e8-9ffc-005056bc6f3b".equals(diffPatchs.getAppId())) {
                                        mDiffPatch = diffPatchs;
                                        checkUpdate();
                                        break;
                                    }
                                }
                                if (mDiffPatch == null) {
                                    login();
                                }
                            }
                        });
                } else {
                    ToastUtil.show("请输入账号和密码");
                }
                break;
            case R.id.tv_test:
                showYinsiDia();
                break;
        }

    }

    /**
     * 登陆方法
     */
    private void login() {

        // Fallback for calls where the click handler has not filled the fields: the credentials
        // are read again from the inputs using the same trimming.
        if (StringUtil.isNull(account)) {
            account = mEtUser.getText().toString().trim().replaceAll(" ", "");
            psw = mEtPsw.getText().toString().trim().replaceAll(" ", "");
        }
        // Compares the credentials against the stored ones; on the button path they were saved
        // just before this, so they match then.
        isSameAccount = account.equals(SharedPreferencesUtils.getParam("username", ""))
                && psw.equals(SharedPreferencesUtils.getParam("psw", ""));
        // The client is initialised before the network check and before every login request.
        HttpUtil.getInstance().initClient();
        if (HttpUtil.isNetworkConnected(this)) {
            HttpUtil.getInstance().login2(account, psw, new BaseWebOperateImp<String>() {
                @Override
                public void onSucc(String s) {
                    try {
                        // A missing "menus" or "userData" key throws JSONException, which the
                        // catch below turns into an error toast and closes the loading dialog.
                        JSONObject json = new JSONObject(s);
                        mMenuStr = json.getString("menus");
                        User2 user = PublicConfig.initUser(json.getString("userData"));
                        // The password is set on the parsed user before it is stored, and the raw
                        // userData JSON is also written to user.tx in the files directory.
                        user.setPassword(psw);// 保存密码
                        PublicConfig.setmUser(user);
                        // 更新user 用户缓存文件
                        FileUtil.TextToFile(PublicConfig.getFilesPath() + "/user.tx", json.getString("userData"));

                        // 提交同意的隐私协议
                        if (!StringUtil.isNull(mYinsiBeans) && new YinsiMgr().isNeedCommitYinsi(mYinsiBeans)) {
                            HttpUtil.getInstance().commitAgreenProtoco(new BaseWebOperateImp(null, true) {
                                @Override
                                public void onSucc(Object o) {
                                    super.onSucc(o);
                                    // On success every protocol is marked committed and saved, so
                                    // isNeedCommitYinsi is asked again on the next login.
                                    for (int i = 0; i < mYinsiBeans.size(); i++) {
                                        mYinsiBeans.get(i).setIsCommit(true);
                                    }
                                    new YinsiMgr().saveDatas(mYinsiBeans);
                                    getMenusSucc(mMenuStr);
                                }

                                @Override
                                public void onfail(String msg) {
                                    DialogUtil.dismissDia();
                                    getMenusSucc(mMenuStr);
                                }
                            });
                        } else {
                            DialogUtil.dismissDia();
                            getMenusSucc(mMenuStr);
                        }
                    } catch (Exception e) {
                        DialogUtil.dismissDia();
                        ToastUtil.show("登录异常，请联系客服");
                        e.printStackTrace();
                    }

                }
            });
        } else {
            ToastUtil.show(R.string.err_web);
        }
    }

    private void falseToast(String msg) {
        if ("RIGHTEX".equals(msg)) {
            ToastUtil.show("用户已失效，请联系本区域管理员激活账号！");
        } else {
            ToastUtil.show("登录失败，用户名或密码错误！");
        }
        ToastUtil.log(msg);
    }

    /**
     * 检查更新apk
     */
    private void checkUpdate() {
        // The update dialog appears only outside debug mode and only when the server's full
        // version is higher than the installed version name; otherwise login continues straight
        // away.
        if (!SampleApplicationLike.IS_DEBUG && checkApkVersion(mDiffPatch.getFullVersion(), PublicConfig.getLocalVersionName())) {
            DialogUtil.dismissDia();
            // The dialog is shown 300 ms after the loading dialog is dismissed.
            mBtnLogin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showUpdateDia();
                }
            }, 300);
        } else {
            login();
        }
    }

    /**
     * 初始化连接服务
     */
    private void initServiceConnection() {
        if (mServiceConnection == null) {
            Intent intent = new Intent(this, DownloadService.class);
            startService(intent);
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    DownloadService.DownLoadBinder binder = (DownloadService.DownLoadBinder) service;
                    mDownloadService = binder.getDownloadService();
                    mDownloadService.setDownloadCallBack(LoginActivity.this);
                    mUrl = "https://downloads.example/prod/x-app/" + "ProductManualPhone_1_3_0.apk";
                    mFilesPathByUrl = PublicConfig.getFilesPathByUrl(mUrl);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };


            bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * 显示更新版本对话框
     */
    private void showUpdateDia() {
        View inflate = getLayoutInflater().inflate(R.layout.pop_update, null);
        mTvProgress = inflate.findViewById(R.id.tv_progress);
        mProgressBar = inflate.findViewById(R.id.progress);

        TextView tvMsg = inflate.findViewById(R.id.tv_msg);

        // The update message comes from the patch entry's full comment, or a fixed "更新" when no
        // patch entry is set.
        tvMsg.setText(mDiffPatch == null ? "更新" : mDiffPatch.getFullComment());
        inflate.findViewById(R.id.tv_commit).setOnClickListener(this);
        // Cancel is wired only when a patch entry exists and its sequence is not "1"; otherwise
        // the cancel button is hidden and commit is the only button left.
        if (mDiffPatch != null && !"1".equals(mDiffPatch.getPatchSeq())) {
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
        } else {
            inflate.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        }


        // Passes false to DialogUtil.showView, the same value used for the consent dialog.
        DialogUtil.showView(this, inflate, false);
    }

    /**
     * 比较包版本号
     */
    public boolean checkApkVersion(String serverVersion, String localVersionName) {
        boolean result = false;
        if (serverVersion.split("\\.").length > localVersionName.split("\\.").length) {
            localVersionName = localVersionName + ".0";
        } else if (serverVersion.split("\\.").length < localVersionName.split("\\.").length) {
            serverVersion = serverVersion + ".0";
        }
        int nSerVer = getVersion(serverVersion);
        if (nSerVer == -1) {
            return result;
        }
        int nLocVer = getVersion(localVersionName);
        if (nLocVer == -1) {
            return result;
        }
        ToastUtil.log("nSerVer " + nSerVer + "  nLocVer " + nLocVer);
        if (nSerVer > nLocVer) {
            result = true;
        }
        return result;
    }

    /**
     * Packs dotted parts into one int, three decimal digits per part. Characters other than digits
     * and dots are skipped. Example: "1.3.0" gives 1, then 1003, then 1003000. A result of 0, such
     * as from "0.0" or "", becomes -1 so callers can reject it.
     */
    private int getVersion(String version) {
        int sum = 0;
        int part = 0;
        int j = version.length();
        for (int i = 0; i < j; i++) {
            int temp = version.charAt(i) - '0';
            if (temp > 9 || temp < 0) {
                if (version.charAt(i) == '.') {
                    // Each dot-separated part counts as three digits.
                    sum = sum * 1000 + part;
                    part = 0;
                }
                continue;
            }
            part = part * 10 + temp;
        }
        sum = sum * 1000 + part;
        if (sum == 0) {
            sum = -1;
        }
        return sum;
    }

    /**
     * Counts taps on the top image and is never reset while this activity lives.
     */
    int touchNum = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel://取消更新
                // Login starts again 300 ms after the update dialog is dismissed, behind a new
                // loading dialog.
                DialogUtil.dismissAlerDia();
                mBtnLogin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showLoadingDia(LoginActivity.this);
                        login();
                    }
                }, 300);
                break;
            case R.id.tv_commit://确认更新
                String url;
                if (mDiffPatch == null)
                    url = "https://m.example/xplan/productManual.html";
                else
                    url = mDiffPatch.getFullUrl();
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case R.id.iv_image_top:
                touchNum++;
                // The sixth tap and every tap after it switch on the static debug and debug-log
                // flags. The toast says a restart restores the normal mode, and onBackPressed also
                // clears IS_DEBUG.
                if (touchNum > 5) {
                    SampleApplicationLike.IS_DEBUG = true;
                    SampleApplicationLike.IS_DEBUG_LOGS = true;
                    ToastUtil.showLong("打开调试模式  重启app将恢复原来模式");
                }
                break;
            case R.id.tv_test1://修改增量包版本测试
                testDiffVersion("colours");
                break;
            case R.id.tv_text2://测试更新
                SampleApplicationLike.showTestData = true;
                ToastUtil.show("更新测试下载地址");
                break;
            case R.id.tv_close_debug:
                SampleApplicationLike.IS_DEBUG = false;
                FileUtil.delFile(new File(PublicConfig.getFilesPath() + "/debug_logs.txt"));
                ToastUtil.showLong("已关闭调试模式并清除调试数据");
                break;
            case R.id.tv_positive://同意隐私协议
                // Agreeing marks every listed protocol as agreed and saves it; committing to the
                // server happens later inside login().
                DialogUtil.dismissAlerDia();
                for (int i = 0; i < mYinsiBeans.size(); i++) {
                    mYinsiBeans.get(i).setIsAgreen(true);
                }
                new YinsiMgr().saveDatas(mYinsiBeans);
                break;
            case R.id.tv_nagative://不同意隐私协议
                // Declining opens a second, non-cancellable dialog. Its negative button closes the
                // screen with finish(). Its positive button only dismisses this second dialog,
                // because alertDialog.dismiss() runs before the switch for both buttons.
                View inflate = getLayoutInflater().inflate(R.layout.view_yinsi_tip2, null);

                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
                alertDialog.show();
                View.OnClickListener yinsiListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        switch (v.getId()) {
                            case R.id.tv_nagative:
                                DialogUtil.dismissAlerDia();
                                finish();
                                break;
                            case R.id.tv_positive:
                                break;
                        }
                    }
                };
                inflate.findViewById(R.id.tv_nagative).setOnClickListener(yinsiListener);
                inflate.findViewById(R.id.tv_positive).setOnClickListener(yinsiListener);
                // The content view is set after show(), because the dialog's window content is
                // replaced only once the dialog is showing.
                alertDialog.getWindow().setContentView(inflate);
                alertDialog.setCancelable(false);
                break;

        }
    }

    /**
     * Any running download for the same URL is cancelled first, then the update APK is downloaded
     * to the path derived from that URL. mTvProgress, mProgressBar and mDownloadService must
     * already be set by showUpdateDia and the service binding.
     */
    private void downloadAndInstall() {
        mTvProgress.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mDownloadService.cancel(mUrl);
        mDownloadService.download("updateApk", mUrl, mFilesPathByUrl);
    }

    @Override
    public void onBackPressed() {
        // Leaving with back also turns debug mode off.
        SampleApplicationLike.IS_DEBUG = false;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens only if a connection was created; the try keeps an unbind failure from
        // stopping super.onDestroy().
        try {
            if (mServiceConnection != null) {
                unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * An empty menu list keeps the user on this screen with a no-permission toast. Otherwise the
     * menus are saved, the update record is exported, a login analytics event is sent, and the
     * main screen opens.
     */
    private void getMenusSucc(String mainMenusStr) {
        // 存储菜单
        MainMenu.saveMenus(mainMenusStr);
        List<MainMenu> menus = MainMenu.getMenus();
        if (StringUtil.isNull(menus)) {
            ToastUtil.show("该账号没有权限，请联系管理员");
        } else {
            new MainMenuMgr().saveMainMenus(menus);
            loadUpdateRecord();
            UmengUtil.USER_TYPE = "示例品牌";
            UmengUtil.uappEvent("login", null, null);
            // 进入主页
            startMainActivity();
        }

    }

    /**
     * 导出数据库中的增量更新记录到下载目录 updateRecord.txt
     */
    private void loadUpdateRecord() {
        // The export happens once per device: when updateRecord.txt already exists in Downloads
        // only a log line is written. Otherwise all DiffPatchsRecord rows are serialised with
        // Gson, compressed, and written on a worker thread.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/updateRecord.txt";
        if (!FileUtil.isFileExist(filePath)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<DiffPatchsRecord> list = SampleApplicationLike.getLike().getDaoSession().getDiffPatchsRecordDao().loadAll();
                        if (!StringUtil.isNull(list)) {
                            FileUtil.TextToFile(filePath, StringUtil.compress(new Gson().toJson(list)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            ToastUtil.log("updateRecord已存在");
        }
    }

    /**
     * 启动主窗口
     */
    private void startMainActivity() {
        // finish() removes the login screen so back from Main3Activity does not return here.
        startActivity(new Intent(this, Main3Activity.class));
        finish();
    }

    private void startSimiActivity(String title, String mainType) {

        Intent intent = new Intent(this, Main3Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("mainType", mainType);
        intent.putExtra(PublicConfig.KEY_FROM, LoginActivity.class.getName());
        startActivity(intent);
        finish();
    }

    private void loginOffline() {
        try {
            User2 user = PublicConfig.getmUser();
            if (isSameAccount && user != null) {
                ToastUtil.show("离线登录成功..");
                User2 logUser = new User2();
                logUser.setUserId(user.getUserId());
                logUser.setName(user.getName());
                logUser.setOrgId(user.getOrgId());

                JSONArray array = new JSONArray();
                String msg = FileUtil.readLogUserFile();
                if (!StringUtil.isNull(msg)) {
                    try {
                        array = new JSONArray(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                array.put(new Gson().toJson(logUser));
                FileUtil.textToLogUserFile(array.toString());
                DialogUtil.dismissDia();
                startMainActivity();
            } else {
                DialogUtil.dismissDia();
                ToastUtil.show(R.string.err_web);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("离线登录失败");
        }
    }

    @Override
    public void running(DownloadTask task) {
        // Progress text and bar both use the task's percentage.
        mTvProgress.setText(task.getPercent() + " %");
        mProgressBar.setProgress(task.getPercent());
    }

    @Override
    public void taskComplete(DownloadTask task) {
        mTvProgress.setText("100 %");
        mProgressBar.setProgress(100);
        ToastUtil.log("下载完成～！" + mFilesPathByUrl);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is set on the install intent before it is started.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 判读版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(this, "cn.com.suofeiya.productManualPhone.fileProvider", new File(mFilesPathByUrl));
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(mFilesPathByUrl)), "application/vnd.android.package-archive");
            }
            // 执行意图进行安装
            startActivity(intent);
        } catch (Exception e) {
            // Any failure building or starting the install intent is shown to the user as the
            // exception message.
            ToastUtil.show(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void taskFail(DownloadTask task) {
        ToastUtil.show("下载更新包失败，请重试");
    }
}
