/*
 * Holds one page of gallery results plus an int has_next. GalleryListActivity reads only result
 * and adds nothing when it is null or empty.
 */
package com.meltadex.product.function.gallery;

import java.util.List;

public class GalleryResponse {

    private int has_next;
    private List<GalleryBean> result;

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public List<GalleryBean> getResult() {
        return result;
    }

    public void setResult(List<GalleryBean> result) {
        this.result = result;
    }

}
