package com.meltadex.product.http;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltadex.product.R;
import com.meltadex.product.utils.ModelUtil;
import com.meltadex.product.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server answer into exactly one onSucc or onfail call of the IWebOperate, always on the
 * main thread. The servers answer {"code":"SUCCESS","msg":…,"data":…} (the fields of ResponseData):
 * <ul>
 * <li>code other than "SUCCESS": onfail(msg);</li>
 * <li>clazz String: onSucc with the whole body text, so callers can read keys next to "data";</li>
 * <li>otherwise "data" as a JSON array gives a List of clazz, as a JSON object one clazz, and a
 * missing or null "data" gives null.</li>
 * </ul>
 * A transport failure, an HTTP error status or a body that does not parse gives
 * onfail(R.string.err_web).
 */
public class BaseResponseHandler extends AsyncHttpResponseHandler {

    public static final String CODE_SUCCESS = "SUCCESS";

    private IWebOperate mIWebOperate;
    private Class mClazz;

    public BaseResponseHandler(IWebOperate iWebOperate, Class clazz) {
        // Callbacks go to the main looper whichever thread started the request.
        super(Looper.getMainLooper());
        this.mIWebOperate = iWebOperate;
        this.mClazz = clazz;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String body = TextHttpResponseHandler.getResponseString(responseBody, getCharset());
        ToastUtil.log("response " + body);
        Object data;
        try {
            // A missing body parses as "" and fails like any other text that is not JSON.
            JSONObject json = new JSONObject(body == null ? "" : body);
            if (!CODE_SUCCESS.equals(json.optString("code"))) {
                mIWebOperate.onfail(json.optString("msg"));
                return;
            }
            data = parseData(body, json.opt("data"));
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
            mIWebOperate.onfail(PublicConfig.getString(R.string.err_web));
            return;
        }
        // Outside the try, so an exception thrown by the caller's onSucc is not reported as a
        // second (onfail) result.
        mIWebOperate.onSucc(data);
    }

    /**
     * What onSucc receives for a successful answer.
     */
    Object parseData(String body, Object data) {
        if (mClazz == String.class) {
            return body;
        }
        if (data instanceof JSONArray) {
            return ModelUtil.datasToModelList(data.toString(), mClazz);
        }
        if (data instanceof JSONObject) {
            return new Gson().fromJson(data.toString(), mClazz);
        }
        return null;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtil.log("response failure " + statusCode + "  " + error);
        mIWebOperate.onfail(PublicConfig.getString(R.string.err_web));
    }
}
