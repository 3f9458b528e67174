/*
 * Converts between objects and JSON with a new Gson instance on each call, including splitting a
 * JSON array string into a list of objects of one class.
 */
package com.meltadex.product.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * model 转换
 *
 */
public class ModelUtil {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private ModelUtil() {
    }

    /**
     * model to data
     *
     * @param object
     * @return
     */
    public static String modelToData(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * data to model
     *
     * @param datas
     * @param clazz
     * @return
     */
    public static Object dataToModel(String datas, Class clazz) {
        Gson gson = new Gson();
        // Malformed JSON throws Gson's exception to the caller, unlike datasToModelList.
        return gson.fromJson(datas, clazz);
    }

    /**
     * string to List
     *
     * @param datas
     * @param clazz
     * @return
     */
    public static List datasToModelList(String datas, Class clazz) {
        // Empty input gives an empty list; a parse failure is printed and the elements read so
        // far, possibly none, are returned.
        List listModel = new ArrayList();
        if (!StringUtil.isNull(datas)) {
            Gson gson = new Gson();
            try {
                JSONArray jsonArray = new JSONArray(datas);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must be a JSON object; a number or string element makes
                        // getJSONObject throw, which ends the loop through the catch.
                        listModel.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), clazz));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listModel;
    }

}
