/*
 * Holds request address constants: a base url and four relative paths for saving and deleting
 * customers and customer favourites.
 */
package com.meltadex.product.http;

public class Url {
  public static final String BASE_URL = "https://api.douban.com/v2/movie/";
  public final static String SAVECUSTOM = "/v1/sec/prodmanual/savecustomer";
  public final static String DEL_CUSTOM = "/v1/sec/prodmanual/delcustomer";
  public final static String SAVECUSTOMERFAV = "/v1/sec/prodmanual/savecustomerfav";//保存收藏
  public final static String DELCUSTOMERFAV = "/v1/sec/prodmanual/delcustomerfav";
}
