/*
 * Holds a reply's msg, data and code, all as private strings.
 */
package com.meltadex.product.http;

public class ResponseData {
    private String msg;
    private String data;

    private String code;
}
