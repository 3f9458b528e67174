/*
 * Sends the app's requests to its servers through one shared AsyncHttpClient held by a single
 * instance. Most public methods build a JSONObject body, often with a token from getToken or the
 * time-stamped one from getUmjTokenParams. They pass it to a get or post helper, which picks a
 * BuildConfig base address, calls onBefore on the caller's IWebOperate, and attaches a response
 * handler built from the class passed in. login and getUser instead take the caller's own
 * JsonHttpResponseHandler. The stored user name and password are read only when initClient builds
 * the client, so they are sent as they stood at that moment.
 */
package com.meltadex.product.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.meltadex.product.BuildConfig;
import com.meltadex.product.YinsiBean;
import com.meltadex.product.YinsiMgr;
import com.meltadex.product.function.common.ProductBeanNew;
import com.meltadex.product.function.common.ProductTypesConfigBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.gallery.GalleryInfoBean;
import com.meltadex.product.function.gallery.GalleryResponse;
import com.meltadex.product.function.gallery.GalleryTag;
import com.meltadex.product.function.guest.GuestBean;
import com.meltadex.product.function.notice.Notice;
import com.meltadex.product.utils.Base64Util;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.FileUtil;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.MD5Util;
import com.meltadex.product.utils.SharedPreferencesUtils;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.auth.AuthScope;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.ExecutionContext;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil implements IWebManager {

    /**
     * The constructor is private, so the only instance is the one SingletonHolder creates.
     */
    private HttpUtil() {
    }

    /**
     * Stays null until the first getClient call, and is replaced whenever initClient runs again.
     */
    AsyncHttpClient client;

    /**
     * On first use, initClient overwrites the client created just above, so the configured
     * instance is the one stored and returned.
     */
    private AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            initClient();
        }
        return client;
    }

    @Override
    public void initClient() {
        // Each call builds a new client, so earlier settings and interceptors are dropped;
        // credentials default to empty strings when nothing is stored.
        client = new AsyncHttpClient();

        String username = SharedPreferencesUtils.getParam("username", "").toString();
        String psw = SharedPreferencesUtils.getParam("psw", "").toString();
        // The user's name and password go only to the platform's host, not to the other servers
        // or to image hosts.
        final String host = Uri.parse(BuildConfig.URL).getHost();
        client.setBasicAuth(username, psw, new AuthScope(host, AuthScope.ANY_PORT));
        // All limits are 15000 ms, or 15 seconds; setMaxRetriesAndTimeout allows one retry, with a
        // 15-second wait before it.
        client.setConnectTimeout(15000);
        client.setTimeout(15000);
        client.setResponseTimeout(15000);
        client.setMaxRetriesAndTimeout(1, 15000);

        // The header value is built once per initClient call; for example, user "a" and password
        // "b" give "a:b", encoded as "Basic YTpi". NO_WRAP keeps the Base64 text on one line, as a
        // header value needs.
        final String authorization = "Basic " + Base64.encodeToString((username + ":" + psw).getBytes(), Base64.NO_WRAP);
        ((DefaultHttpClient) client.getHttpClient()).addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) {
                // Only the host name is compared, so any port on that host matches, as in the
                // AuthScope above.
                if (host.equals(((HttpHost) context.getAttribute(ExecutionContext.HTTP_TARGET_HOST)).getHostName())) {
                    request.addHeader("Authorization", authorization);
                }
            }
        });
    }

    @Override
    public void getToken(IWebOperate iWebOperate) {
        // Both secrets are MD5-hashed before sending, and the reply goes through post3, so it
        // reaches the notices handler on the URL3 server.
        JSONObject json = new JSONObject();
        try {
            json.put("api_key", MD5Util.encrypt("YOUR_API_KEY"));
            json.put("app_secret", MD5Util.encrypt("YOUR_APP_SECRET"));
            json.put("username", PublicConfig.getmUser().getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post3(String.class, iWebOperate, "/api/v1/token/user", json);
    }

    @Override
    public void getNotices(IWebOperate iWebOperate) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", PublicConfig.getmUser().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user name goes in plain text in the body and Base64Util-encoded in the query string,
        // next to the fixed token from getToken.
        post2(Notice.class, iWebOperate, "/api/community/getCommunityMenu?username=" + Base64Util.encode(PublicConfig.getmUser().getUserName()) + "&token=" + getToken(), json);
    }

    @Override
    public void getUmjList(String nowPage, String order_type, String searchTag, IWebOperate iWebOperate) {
        JSONObject json = new JSONObject();
        String url = null;
        try {
            json.put("nowPage", nowPage);
            if (StringUtil.isNull(searchTag)) {
                json.put("order_type", order_type);
                url = "/api/v1/solution/solutionListForApi";
            } else {
                url = "/api/v1/common/searchForApi";
                json.put("keyword", searchTag);
            }
            json = getUmjTokenParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post4(GalleryResponse.class, iWebOperate, url, json);
    }


    /**
     * Adds fields to the given object and returns that same object. t is the current time in whole
     * seconds, and the token is the MD5 of the salt text followed by that number. For example, t =
     * 1700000000 hashes the salt followed by "1700000000", so the token changes every second.
     */
    JSONObject getUmjTokenParams(JSONObject json) {
        int time = (int) (System.currentTimeMillis() / 1000);
        try {
            json.put("token", MD5Util.encrypt("YOUR_GALLERY_TOKEN_SALT" + time));
            json.put("t", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void getUmjSearchTags(IWebOperate iWebOperate) {
        JSONObject json = new JSONObject();
        try {
            // The server uses this fixed label to select a tag list; is_int 0 is sent as given.
            json.put("ad_position", "热门搜索标签");
            json.put("is_int", 0);
            json = getUmjTokenParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post4(GalleryTag.class, iWebOperate, "/api/v1/common/adList", json);
    }

    @Override
    public void getUmjInfo(int id, IWebOperate iWebOperate) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json = getUmjTokenParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post4(GalleryInfoBean.class, iWebOperate, "/api/v1/solution/solutionInfoForApi", json);
    }

    @Override
    public void login(String name, String psw, JsonHttpResponseHandler responseHandler) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", name);
            json.put("password", psw);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strPath = BuildConfig.URL + "/v1/login";
        StringEntity entity = new StringEntity(json.toString(), "UTF-8");
        ToastUtil.log(strPath);
        getClient().post(SampleApplicationLike.getApplicationInstance(), strPath, entity, "application/json;charset=UTF-8", responseHandler);
    }

    @Override
    public void login2(String name, String psw, IWebOperate iWebOperate) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("username", Base64Util.encode(name));
            json.put("password", Base64Util.encode(psw));
            json.put("is_user", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post2(String.class, iWebOperate, "/api/user/getUserMenu", json);
    }

    @Override
    public void commitAgreenProtoco(IWebOperate iWebOperate) {
        List<YinsiBean> allDatas = new YinsiMgr().findAllDatas();
        if (StringUtil.isNull(allDatas)) {
            iWebOperate.onfail("没有隐私协议");
        } else {
            JSONObject json = getTokenJson();
            try {
                String ids = "";
                // Builds a comma-separated id list; for ids 3 and 7 the loop gives "3,7," and the
                // substring below trims it to "3,7".
                for (YinsiBean bean : allDatas)
                    ids += bean.getId() + ",";
                // The list is non-empty in this branch, so ids holds at least one comma to cut.
                ids = ids.substring(0, ids.length() - 1);
                json.put("protocol_id", ids);
                json.put("user_id", PublicConfig.getmUser().getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            post2(ProductTypesConfigBean.class, iWebOperate, "/api/user/protocolRecord", json);
        }
    }

    /**
     * Returns a new object holding only the fixed token, which callers then extend with their own
     * fields.
     */
    JSONObject getTokenJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    @Override
    public void getProtocolData(IWebOperate iWebOperate) {
        post2(YinsiBean.class, iWebOperate, "/api/user/getProtocolData", getTokenJson());
    }

    @Override
    public void getMainNewProductList(IWebOperate iWebOperate) {
        post2(ProductBeanNew.class, iWebOperate, "/api/product/getlist", getTokenJson());
    }

    @Override
    public void getNewProductList(String id, IWebOperate iWebOperate) {
        JSONObject json = getTokenJson();
        try {
            json.put("product_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post2(ProductsBean.class, iWebOperate, "/api/product/getProductDetail", json);
    }

    @Override
    public void getConfig(String code, IWebOperate iWebOperate) {
    }

    @NonNull
    private String getToken() {
        return MD5Util.encrypt("product_catalog" + MD5Util.encrypt("YOUR_TOKEN_SALT"));
    }

    @Override
    public void getUser(JsonHttpResponseHandler responseHandler) {
        String strPath = BuildConfig.URL + "/v1/sec/sguser/getuser?username=" + SharedPreferencesUtils.getParam("username", "").toString();
        getClient().get(strPath, responseHandler);
    }

    @Override
    public void addlog(User user) {
    }


    /**
     * The JVM initializes this nested class once, on the first getInstance call, which creates the
     * single instance lazily.
     */
    private static class SingletonHolder {
        private static final IWebManager INSTANCE = new HttpUtil();
    }

    public static IWebManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns false for a null context or when no active network exists; otherwise it reports
     * whether that network is available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 读取日志文件中的用户记录并清空日志文件
     */
    public void uploadLog() {
        // An empty or absent log returns here and leaves the file as it is.
        String msg = FileUtil.readLogUserFile();
        if (StringUtil.isNull(msg))
            return;
        ArrayList<User2> logUsers = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(msg);
            Gson gson = new Gson();
            JSONObject json;
            for (int i = 0; i < array.length(); i++) {
                // Each array element is read as a string, parsed as an object, and mapped to User2
                // by Gson.
                json = new JSONObject(array.getString(i));

                logUsers.add(gson.fromJson(json.toString(), User2.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The file is emptied even when parsing stopped at a JSONException.
        FileUtil.textToLogUserFile("");
    }


    @Override
    public void getDiffPatchs(Class clazz, IWebOperate iWebOperate) {
        // The app id query is fixed, and the request is a GET against BuildConfig.URL.
        String params = "appIds=YOUR_APP_ID";
        get(clazz, iWebOperate, "/v1/fndReport/getDiffPatchs?" + params);
    }

    @Override
    public void getUpdateBeans(String mainType, Class clazz, IWebOperate iWebOperate) {
        // With no mainType, a toast is shown and nothing is sent, so the callback gets no onBefore
        // either.
        if (StringUtil.isNull(mainType))
            ToastUtil.show("获取不到数据类型，请重新进入");
        else {
            String url;
            if ("com.example.catalog.preproductManualPhonetest2".equals("com.example.catalog.productManualPhone")) {
                url = "/api/api/getAppVersion?is_pre=true&platform=" + mainType;
            } else
                url = "/api/api/getAppVersion?platform=" + mainType;
            // The platform goes in the query string, so the body is an empty JSON object.
            post2(clazz, iWebOperate, url, new JSONObject());
        }
    }

    @Override
    public void newfeedback(Class clazz, IWebOperate iWebOperate, JSONObject json) {
        post(clazz, iWebOperate, "/v1/sec/mkt/feedback/newfeedback", json);
    }

    @Override
    public void saveCustom(Class clazz, IWebOperate iWebOperate, JSONObject json) {
        post(clazz, iWebOperate, "/v1/sec/prodmanual/savecustomer", json);
    }

    @Override
    public void delCustom(Class clazz, IWebOperate iWebOperate, JSONObject json) {
        post(clazz, iWebOperate, "/v1/sec/prodmanual/delcustomer", json);
    }

    @Override
    public void getpmcustomer(Class clazz, IWebOperate iWebOperate, JSONObject json) {
        post(clazz, iWebOperate, "/v1/sec/prodmanual/getpmcustomer", json);
    }

    @Override
    public void getpmcustomerfav(Class clazz, IWebOperate iWebOperate, JSONObject json) {
        post(clazz, iWebOperate, "/v1/sec/prodmanual/getpmcustomerfav", json);
    }

    @Override
    public void savecustomerfav(Class clazz, IWebOperate iWebOperate, JSONObject json) {
        post(clazz, iWebOperate, "/v1/sec/prodmanual/savecustomerfav", json);
    }

    @Override
    public void delcustomerfav(Class clazz, IWebOperate iWebOperate, JSONObject json) {
        post(clazz, iWebOperate, "/v1/sec/prodmanual/delcustomerfav", json);
    }

    @Override
    public void getdealer(Class clazz, IWebOperate iWebOperate, String orgNum) {
        get(clazz, iWebOperate, "/v1/sec/sguser/getdealer?dealerId=" + orgNum);
    }

    @Override
    public void savepmlog(IWebOperate iWebOperate, String seriesName, String pageUrl, int pageOrder) {
        String custName = "";
        String custPhone = "";
        GuestBean guest = PublicConfig.getmGuest();
        if (guest != null) {
            custPhone = guest.getCustPhone();
            custName = guest.getCustName();
        }

        User2 user = PublicConfig.getmUser();
        String orgName = "";
        String dealerName = "";
        String orgNum = "";
        if (user != null) {
            orgName = user.getOrgName();
            dealerName = user.getDealerName();
            orgNum = user.getOrgNum();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("styleName", "");
            json.put("seriesName", seriesName);
            json.put("pageUrl", pageUrl);
            json.put("pageOrder", pageOrder);
            json.put("name", user != null ? user.getName() : "");
            json.put("custName", custName);
            json.put("custPhone", custPhone);
            json.put("orgName", orgName);
            json.put("dealerName", dealerName);
            json.put("dealerNum", orgNum);
            json.put("actName", "entPage");
            json.put("stayLength", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(String.class, iWebOperate, "/v1/sec/prodmanual/savepmlog", json);
    }

    @Override
    public void getDesignTerm(Class clazz, IWebOperate iWebOperate, JSONObject json) {
        try {
            json.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post2(clazz, iWebOperate, "/api/user/newGetSaleTerminologyList", json);
    }

    /**
     * onBefore runs before the request is queued; get uses BuildConfig.URL, and get3 below uses
     * URL3.
     */
    void get(Class clazz, IWebOperate iWebOperate, String path) {
        iWebOperate.onBefore();
        String strPath = BuildConfig.URL + path;
        ToastUtil.log("get url " + strPath);
        getClient().get(strPath, new BaseResponseHandler(iWebOperate, clazz));
    }

    void get3(Class clazz, IWebOperate iWebOperate, String path) {
        iWebOperate.onBefore();
        String strPath = BuildConfig.URL3 + path;
        ToastUtil.log("get url " + strPath);
        getClient().get(strPath, new BaseResponseHandler(iWebOperate, clazz));
    }

    /**
     * The four post helpers send the JSON as a UTF-8 body with a JSON content type and differ only
     * in base address. post uses URL, post2 URL2, post4 URL4 and post3 URL3; post3 alone replies
     * through BaseNoticesResponseHandler.
     */
    void post(Class clazz, IWebOperate iWebOperate, String path, JSONObject json) {
        iWebOperate.onBefore();
        StringEntity entity = new StringEntity(json.toString(), "UTF-8");
        String strPath = BuildConfig.URL + path;
        ToastUtil.log("post url " + strPath + "  params " + json.toString());
        getClient().post(SampleApplicationLike.getApplicationInstance(), strPath, entity, "application/json;charset=UTF-8", new BaseResponseHandler(iWebOperate, clazz));
    }

    void post2(Class clazz, IWebOperate iWebOperate, String path, JSONObject json) {
        iWebOperate.onBefore();
        StringEntity entity = new StringEntity(json.toString(), "UTF-8");
        String strPath = BuildConfig.URL2 + path;
        ToastUtil.log("post url " + strPath + "  params " + json.toString());
        getClient().post(SampleApplicationLike.getApplicationInstance(), strPath, entity, "application/json;charset=UTF-8", new BaseResponseHandler(iWebOperate, clazz));
    }

    void post4(Class clazz, IWebOperate iWebOperate, String path, JSONObject json) {
        iWebOperate.onBefore();
        StringEntity entity = new StringEntity(json.toString(), "UTF-8");
        String strPath = BuildConfig.URL4 + path;
        ToastUtil.log("post url " + strPath + "  params " + json.toString());
        getClient().post(SampleApplicationLike.getApplicationInstance(), strPath, entity, "application/json;charset=UTF-8", new BaseResponseHandler(iWebOperate, clazz));
    }

    void post3(Class clazz, IWebOperate iWebOperate, String path, JSONObject json) {
        iWebOperate.onBefore();
        StringEntity entity = new StringEntity(json.toString(), "UTF-8");
        String strPath = BuildConfig.URL3 + path;
        ToastUtil.log("post url " + strPath + "  params " + json.toString());
        getClient().post(SampleApplicationLike.getApplicationInstance(), strPath, entity, "application/json;charset=UTF-8", new BaseNoticesResponseHandler(iWebOperate, clazz));
    }

    /**
     * 保存图片
     *
     * @param imgPath
     */
    @Override
    public void downloadImg(Context context, String imgPath) {
        // The context is cast to Activity for the loading dialog, so callers must pass an
        // Activity.
        DialogUtil.showLoadingDia((Activity) context, "正在保存图片……");
        // The handler accepts only responses whose content type is image/png or image/jpeg.
        getClient().get(imgPath, new BinaryHttpResponseHandler(new String[]{"image/png", "image/jpeg"}) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // BitmapFactory returns null for bytes it cannot decode, and saveImageToGallery
                // then decides success or failure.
                Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                DialogUtil.dismissDia();
                if (ImageUtil.saveImageToGallery(bmp)) {
                    ToastUtil.show("保存图片成功");
                } else {
                    ToastUtil.show("保存图片失败");
                }
                ToastUtil.log("下载图片成功");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // The dialog is closed on both outcomes, and the error message is shown to the
                // user as it is.
                DialogUtil.dismissDia();
                Log.v("TAG", "保存图片失败:" + error.getMessage());
                ToastUtil.show(error.getMessage());
            }
        });
    }

}
