/*
 * Sends named usage events to StatService with a map of attributes: the caller's key/value pairs,
 * the current user's name and the static USER_TYPE, along with a fixed label chosen from the event
 * id. Product menu clicks are reported with the menu name prefixed by the static product type.
 */
package com.meltadex.product.utils;

import com.baidu.mobstat.StatService;
import com.meltadex.product.http.PublicConfig;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.HashMap;

/**
 * 统计 工具类
 */
public class UmengUtil {
    /**
     * Sent as the "type" attribute with each event.
     */
    public static String USER_TYPE = "";
   static String PRODUCT_TYPE = "";
    public static String getProductType() {
        // Adds a trailing hyphen, so "kit" gives "kit-".
        return PRODUCT_TYPE + "-" ;
    }

    public static void setProductType(String productType) {
        UmengUtil.PRODUCT_TYPE = productType;
    }

    /**
     * 普通事件统计
     * @param eventId
     * @param keys
     * @param values
     */
    public static void uappEvent(String eventId, String[] keys, String[] values){

        if (!StringUtil.isNull(eventId)) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Keys pair with values by index, so values needs at least as many entries as keys; a
            // pair with either side unset per StringUtil.isNull is dropped.
            if(keys != null){
                for (int i = 0; i < keys.length; i++) {
                    if (! StringUtil.isNull(keys[i]) && ! StringUtil.isNull(values[i]))
                        map.put(keys[i], values[i]);
                }
            }

            // If getting the user name throws, the event is still sent, just without user_name.
            try {
                map.put("user_name", PublicConfig.getmUser().getUserName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("type", USER_TYPE);

            String info;
            // Unknown ids are still sent, with the default label.
            switch (eventId){
                case "folder":
                    info = "点击平台目录";
                    break;
                case "product":
                    info = "点击产品";
                    break;
                case "product_menu":
                   info = "点击目录" ;
                    break;
                case "product_collect":
                   info = "产品收藏" ;
                    break;
                case "my_collection":
                    info = "我的收藏" ;
                    break;
                case "feedback":
                    info = "反馈" ;
                    break;
                case "product_attr":
                    info = "点击产品属性" ;
                    break;
                case "login":
                    info = "登录" ;
                    break;
                default :
                    info = "默认" ;
            }

            // The count argument is 1 for every event.
            StatService.onEvent(SampleApplicationLike.getApplicationInstance(), eventId, info, 1, map);
        }
    }


    /** 产品目录点击统计 */
    public static void uappProductTypeEvent(String menuId,String menuName){
        // Example: menu name "Pumps" with product type "kit" is sent as menu_name "kit-Pumps".
        uappEvent("product_menu", new String[] {"menu_id" ,"menu_name" }, new String[] { menuId,getProductType()+menuName });
    }

}
