/*
 * Declares the server requests the app can make; HttpUtil implements it, and HttpUtil.getInstance
 * returns it typed as this interface.
 */
package com.meltadex.product.http;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public interface IWebManager {

    void addlog(User user);

    void commitAgreenProtoco(IWebOperate iWebOperate);

    void delCustom(Class clazz, IWebOperate iWebOperate, JSONObject json);

    void delcustomerfav(Class clazz, IWebOperate iWebOperate, JSONObject json);

    /**
     * In HttpUtil the context must be an Activity, because it shows a loading dialog.
     */
    void downloadImg(Context context, String imgPath);

    void getConfig(String code, IWebOperate iWebOperate);

    void getDesignTerm(Class clazz, IWebOperate iWebOperate, JSONObject json);

    void getDiffPatchs(Class clazz, IWebOperate iWebOperate);

    void getMainNewProductList(IWebOperate iWebOperate);

    void getNewProductList(String id, IWebOperate iWebOperate);

    void getNotices(IWebOperate iWebOperate);

    void getProtocolData(IWebOperate iWebOperate);

    void getToken(IWebOperate iWebOperate);

    void getUmjInfo(int id, IWebOperate iWebOperate);

    void getUmjList(String nowPage, String order_type, String searchTag, IWebOperate iWebOperate);

    void getUmjSearchTags(IWebOperate iWebOperate);

    void getUpdateBeans(String mainType, Class clazz, IWebOperate iWebOperate);

    /**
     * getUser and login take a raw JsonHttpResponseHandler, so no IWebOperate callbacks are made
     * for them.
     */
    void getUser(JsonHttpResponseHandler responseHandler);

    void getdealer(Class clazz, IWebOperate iWebOperate, String dealerId);

    void getpmcustomer(Class clazz, IWebOperate iWebOperate, JSONObject json);

    void getpmcustomerfav(Class clazz, IWebOperate iWebOperate, JSONObject json);

    /**
     * Rebuilds the shared client and reads the stored credentials again.
     */
    void initClient();

    void login(String name, String psw, JsonHttpResponseHandler responseHandler);

    void login2(String name, String psw, IWebOperate iWebOperate);

    void newfeedback(Class clazz, IWebOperate iWebOperate, JSONObject json);

    void saveCustom(Class clazz, IWebOperate iWebOperate, JSONObject json);

    void savecustomerfav(Class clazz, IWebOperate iWebOperate, JSONObject json);

    void savepmlog(IWebOperate iWebOperate, String seriesName, String pageUrl, int pageOrder);
}
