package com.meltadex.product.utils;

import android.util.Base64;

import com.meltadex.product.http.PublicConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串工具类
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null, an empty String (not trimmed) and an empty collection; any other object is
     * "null" only when it is null.
     *
     * @param obj
     * @return
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof String) {
            return ((String) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        return false;
    }

    /**
     * The logged-in user's JSON as LoginActivity stored it in files/user.tx; "" before any login.
     *
     * @return
     */
    public static String getUserInfo() {
        return FileUtil.readTxtFile(PublicConfig.getFilesPath() + "/user.tx");
    }

    /**
     * JSON array text to a list of beans. Never null: empty or missing text gives an empty list.
     *
     * @param json
     * @param clazz
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> parseBeans(String json, Class<T> clazz) {
        return ModelUtil.datasToModelList(json, clazz);
    }

    /**
     * Drops the query, e.g. ".../p.zip?version=5" gives ".../p.zip" (the inverse of
     * DiffPatchs.addVersionParams). A URL without '?' is returned as it is.
     *
     * @param url
     * @return
     */
    public static String getUrlWithoutParams(String url) {
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * gzip 压缩后 Base64 (NO_WRAP) 编码，结果仍是一行文本
     *
     * @param str
     * @return
     */
    public static String compress(String str) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(Charset.forName("UTF-8")));
            gzip.close();
        } catch (IOException e) {
            // Not reached for an in-memory stream.
            e.printStackTrace();
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
