/*
 * Holds one record of string fields (size, handName, colous, imageSrc, pageNum, pitch,
 * showNewIcon) plus a list of nested AdapSeriesBean entries, each carrying a dumpPage and a
 * dumpType string. It is marked deprecated and defines only getters and setters, with no checks or
 * defaults.
 */
package com.meltadex.product.function.shakehand;

import java.util.List;

/**
 * 握把的bean类
 */
@Deprecated
public class ShakeHand {
    private String size;
    private String handName;
    private String colous;
    private String imageSrc;
    private String pageNum;
    private String pitch;
    /**
     * Null until setAdapSeries is called; nothing here creates an empty list.
     */
    private List<AdapSeriesBean> adapSeries;

    public void setShowNewIcon(String showNewIcon) {
        this.showNewIcon = showNewIcon;
    }

    public String getShowNewIcon() {
        return showNewIcon;
    }

    /**
     * Declared after its accessors, which has no effect in Java; it starts null like the other
     * fields.
     */
    private String showNewIcon;
    public String getColous() {
        return colous;
    }

    public void setColous(String colous) {
        this.colous = colous;
    }

    public String getHandName() {
        return handName;
    }

    public void setHandName(String handName) {
        this.handName = handName;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPitch() {
        return pitch;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<AdapSeriesBean> getAdapSeries() {
        return adapSeries;
    }

    public void setAdapSeries(List<AdapSeriesBean> adapSeries) {
        this.adapSeries = adapSeries;
    }

    /**
     * Static nested class, so instances can be created without an enclosing ShakeHand.
     */
    public static class AdapSeriesBean {
        private String dumpPage;
        private String dumpType;

        public String getDumpPage() {
            return dumpPage;
        }

        public void setDumpPage(String dumpPage) {
            this.dumpPage = dumpPage;
        }

        public String getDumpType() {
            return dumpType;
        }

        public void setDumpType(String dumpType) {
            this.dumpType = dumpType;
        }
    }
}
