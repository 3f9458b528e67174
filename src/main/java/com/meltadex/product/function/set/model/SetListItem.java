/*
 * Plain holder for one series row: a name, an icon, an int index and three further string fields,
 * read and written only through getters and setters with no checks.
 */
package com.meltadex.product.function.set.model;

public class SetListItem {
    private String seriesName;
    private String seriesIcon;
    /**
     * The only numeric field; it defaults to 0 until setIdx is called.
     */
    private int idx;
    private String nProduct;
    /**
     * The page bounds are strings, so any range comparison needs parsing by the caller.
     */
    private String startPage;
    private String endPage;

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesIcon() {
        return seriesIcon;
    }

    public void setSeriesIcon(String seriesIcon) {
        this.seriesIcon = seriesIcon;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getNProduct() {
        return nProduct;
    }

    public void setNProduct(String nProduct) {
        this.nProduct = nProduct;
    }

    public String getStartPage() {
        return startPage;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }

    public String getEndPage() {
        return endPage;
    }

    public void setEndPage(String endPage) {
        this.endPage = endPage;
    }
}
