/*
 * Acts as a static hub for app-wide state and helpers: it caches the current guest and user, keeps
 * string keys for intents and filters, and resolves paths under the app files directory through
 * SystemUtil. A JSON file named favs in that directory maps paths to ids, and the favourite
 * methods each read it, edit the object and write the whole text back. Screen size and collect
 * type go through SharedPreferencesUtils, while page data and .diff version notes are plain files
 * read by name. The user is parsed lazily from StringUtil.getUserInfo, so getDealerId and getOrgId
 * trigger that parse on first use.
 */
package com.meltadex.product.http;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.meltadex.product.function.guest.GuestBean;
import com.meltadex.product.utils.FileUtil;
import com.meltadex.product.utils.FontDisplayUtil;
import com.meltadex.product.utils.SharedPreferencesUtils;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.SystemUtil;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicConfig {

    /**
     * Shared current guest; while it is null, getCurrenGuestFav returns an empty object without
     * reading favs.
     */
    private static GuestBean mGuest = null;

    /**
     * Resolves a string resource through the application instance held by SampleApplicationLike,
     * so that instance must already be set.
     */
    public static String getString(int resid) {
        return SampleApplicationLike.getApplicationInstance().getString(resid);
    }

    public static GuestBean getmGuest() {
        return mGuest;
    }

    public static void setmGuest(GuestBean mGuest) {
        PublicConfig.mGuest = mGuest;
    }

    //  辖区条件筛选选项的固定参数
    public final static String TYPES_STORE = "store";//商店
    public final static String TYPES_FLOORSTYLE = "floorstyle";// 地板风格
    public final static String TYPES_STORE_CATEGORY = "store_category";// 商店分类
    public final static String TYPES_DESIGNER = "designer";// 设计师
    public final static String TYPES_DESIGNER_NEWCHANNEL = "designer_newchannel";

    // 访问条件筛选选项的app跳转页面的对应参数
    public final static String VISIT_TYPE_DESIGNER = "designer_down";// 设计师请选择

    //  辖区路由规划主页的附加参数总类
    public final static String MAIN_TYPE = "mainType";
    //  PPT 上新内容区域固定参数
    public final static String MAIN_NEW_PRODUCT = "main_new_product";
    // 跳转页面时去除分割开的传值字段
    public final static String URL = "url";
    public final static String TITLE = "title";

    // 更新客户端appid
    public static final String UPDATE_APPID = "YOUR_UPDATE_APPID";

    // 全局访问渠道
    public static String KEY_FROM = "key_from";
    //  首页新品访问需要传参
    public final static String PRODUCT_IDS = "product_ids";
    public final static String GALLERY = "gallery";

    public static final int RESPONSE_TIMEOUT = 15000;

    public final static String TYPES_STORE_NEWCHANNEL = "store_newchannel";//商店

    public final static String TYPES_TERMINALSTORE_SALE_TERMINOLOGY = "sale_terminology";//常用语
    //    展示专投诉访问参数
    public final static String TARGET = "target";

    public static final int PAGE_SIZE = Integer.MAX_VALUE;

    public final static String TYPES_SFY_FLOOR_PRODUCT_STRENGTH = "strength";
    public final static String TYPES_SFY_FLOOR_PRODUCT_SOLID = "solid";
    public final static String TYPES_SFY_FLOOR_PRODUCT_ACCESSORY = "accessory";

    public static final String INTENT_KEY1 = "intent_key1";
    public static final String INTENT_KEY2 = "intent_key2";
    /**
     * Parses a JSON user record with Gson into User2; fields absent from the JSON keep their
     * default values.
     */
    public static User2 initUser(String userinfo) {
        return new Gson().fromJson(userinfo.toString(),User2.class);
    }

    /**
     * Lazily filled cache behind getmUser; setting it to null makes the next getmUser parse
     * StringUtil.getUserInfo again.
     */
    private static User2 mUser = null;
    public static User2 getmUser() {
        if(mUser==null){
            mUser=  initUser(StringUtil.getUserInfo());
        }
        return mUser;
    }
    public static void setmUser(User2 user) {
        PublicConfig.mUser = user;
    }

    public static String getFilesPath() {
        return SystemUtil.getFilesPath().getAbsolutePath();
    }

    public static String getCachePath() {
        return SystemUtil.getCachePath().getAbsolutePath();
    }

    /**
     * The name comes from FileUtil.getFileNameFromUrl, so two urls that yield the same name map to
     * the same local file.
     */
    public static String getFilesPathByUrl(String url) {
        return getFilesPath() + File.separator + FileUtil.getFileNameFromUrl(url, true);
    }


    public static void delFavFile() {
        File file = new File(getFilesPath() + File.separator + "favs");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the parsed favs object only while a guest is set and the file exists and parses;
     * every other case, including a parse failure, yields a new empty JSONObject, so callers never
     * get null.
     */
    public static JSONObject getCurrenGuestFav() {
        JSONObject jsonObject = null;
        if (getmGuest() != null) {
            File file = new File(getFilesPath() + File.separator + "favs");
            if (file.exists()) {
                String content = FileUtil.readTxtFile(file);
                try {
                    jsonObject = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Removes one path key from favs and rewrites the file; a missing file is created first so the
     * read step has something to open, and any I/O or JSON error is printed and swallowed.
     */
    public static void delCurrenGuestFavByPath(String path) {
        try {
            File file = new File(getFilesPath() + File.separator + "favs");
            if (!file.exists()) {
                file.createNewFile();
            }
            String content = FileUtil.readTxtFile(file);
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(path)) {
                jsonObject.remove(path);
            }
            FileUtil.TextToFile(file.getAbsolutePath(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores id under path, replacing any earlier id for the same path because JSONObject.put
     * overwrites; empty content starts a fresh object, so adding ("a", "1") to an empty file
     * writes {"a":"1"}.
     */
    public static void addCurrenGuestFav(String path, String id) {
        try {
            File file = new File(getFilesPath() + File.separator + "favs");
            if (!file.exists()) {
                file.createNewFile();
            }
            String content = FileUtil.readTxtFile(file);
            JSONObject jsonObject;
            if (StringUtil.isNull(content)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(content);
            }
            jsonObject.put(path, id);
            FileUtil.TextToFile(file.getAbsolutePath(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads versionName from the package manager entry for this app's own package name.
     */
    public static String getLocalVersionName() {
        Application context = SampleApplicationLike.getApplicationInstance();
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi.versionName;
    }


    /**
     * Collect type lives in preferences under collTypes and reads as an empty string when never
     * set.
     */
    public static String getCurrCollectType() {
        return SharedPreferencesUtils.getParam("collTypes", "").toString();
    }

    public static void setCurrCollectType(String types) {
        ToastUtil.log("TARGET " + " " + types);
        SharedPreferencesUtils.setParam("collTypes", types);
    }

    /**
     * Looks only at plain files directly in the files directory, not inside subfolders, and takes
     * the first whose absolute path contains /appId.json; the leading slash keeps appId 42 from
     * matching 142.json. The match is parsed and its data member returned, while no file, a parse
     * error or a missing data key all end in an empty string, never null. The final log reports
     * elapsed time in seconds, so 250 ms prints 0.25.
     */
    public static String getDataByAppId(String appId) {
        String result = null;
        long start = System.currentTimeMillis();
        File rootPath = new File(PublicConfig.getFilesPath());
        File[] files = rootPath.listFiles();
        if (null != files && files.length > 0) {
            String filePath = null;
            for (File file : files) {
                if (file.isDirectory()) {
                    continue;
                } else {
                    ToastUtil.log("匹配json文件 " + file.getAbsolutePath() + "   模糊匹配文件名  /" + appId + ".json    匹配结果  " + file.getAbsolutePath().contains("/" + appId + ".json"));
                    if (file.getAbsolutePath().contains("/" + appId + ".json")) {
                        filePath = file.getAbsolutePath();
                        break;
                    }
                }
            }
            if (null != filePath) {
                ToastUtil.log("json文件  " + filePath);
                String pageConfig = FileUtil.readTxtFile(filePath);
                ToastUtil.log("json数据  " + pageConfig);
                try {
                    JSONObject jsonObject = new JSONObject(pageConfig);
                    result = jsonObject.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.log("jsonFileName  为空");
            }
        }
        ToastUtil.log("读取 " + appId + " 文件耗时：" + (System.currentTimeMillis() - start) / 1000f + " 秒");
        return StringUtil.isNull(result) ? "" : result;
    }
    /**
     * The stored values feed getScreenWidth and getScreenHeigh, which return 0 until this has been
     * called.
     */
    public static void setScreenWidthAndHeigh(int screenWidth,int screenHeigh){
        SharedPreferencesUtils.setParam("screenWidth", screenWidth);
        SharedPreferencesUtils.setParam("screenHeigh", screenHeigh);
    }
    public static Integer getScreenWidth(){
        return (Integer) SharedPreferencesUtils.getParam("screenWidth", 0);
    }
    public static Integer getScreenHeigh(){
        return (Integer) SharedPreferencesUtils.getParam("screenHeigh", 0);
    }
    /**
     * Fixed 12dp spacing converted to pixels, independent of the stored screen width that getSpace
     * uses.
     */
    public static int getDefaultSpace() {
        return FontDisplayUtil.dip2px(12);
    }
    /**
     * Scales a size given for a 1080-wide screen to the stored width with integer math: width 720
     * and space 30 give 720*30/1080 = 20, and a width of 0, before setScreenWidthAndHeigh runs,
     * gives 0.
     */
    public static int getSpace(int space) {
        return getScreenWidth() * space / 1080;
    }

    /**
     * Both ids come from the lazily parsed user, so the first call may parse
     * StringUtil.getUserInfo.
     */
    public static String getDealerId() {
        return getmUser().getDealerId();
    }
    public static String getOrgId() {
        return getmUser().getOrgId();
    }

    /**
     * Version notes live in fileName.diff inside the files directory; setDiff writes the same path
     * this reads.
     */
    public static String getDiff(String fileName) {
        ToastUtil.log(fileName + " 获取该版本信息");
        return FileUtil.readTxtFile(PublicConfig.getFilesPath() + "/" + fileName + ".diff");
    }

    public static void setDiff(String fileName, String updateVersion) {
        ToastUtil.log(fileName + " 保存该版本信息");
        // Names that StringUtil.isNull reports as empty are skipped, so no bare .diff file is
        // written; the log above still runs.
        if (!StringUtil.isNull(fileName)) {
            FileUtil.TextToFile(PublicConfig.getFilesPath() + "/" + fileName + ".diff", updateVersion);
        }
    }
}
