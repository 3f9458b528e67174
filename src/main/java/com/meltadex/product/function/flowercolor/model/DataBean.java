/*
 * Holds one response payload: a last-update time kept as a string and a list of ProductTypesBean
 * entries, each read and written directly through plain getters and setters.
 */
package com.meltadex.product.function.flowercolor.model;

import com.meltadex.product.function.common.ProductTypesBean;

import java.util.List;

public class DataBean {

    private String last_update_time;

    private List<ProductTypesBean> list;

    public String getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public List<ProductTypesBean> getList() {
        return list;
    }

    public void setList(List<ProductTypesBean> list) {
        this.list = list;
    }
}
