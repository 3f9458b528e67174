/*
 * Holds one page entry: its seq, page number, series name and page source as strings, plus a list
 * of nested image records, each with a name, an image source and a showFav value kept as a string.
 * Only getters and setters are defined, with no validation or defaults.
 */
package com.meltadex.product.function.set.model;

import java.util.List;

public class SetItem {
    private String seq;
    private String pageNum;
    private String serieName;
    private String pageSrc;
    /**
     * Stays null until setImagesLoc is called, so callers that iterate it must handle null.
     */
    private List<ImagesLocBean> imagesLoc;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getSerieName() {
        return serieName;
    }

    public void setSerieName(String serieName) {
        this.serieName = serieName;
    }

    public String getPageSrc() {
        return pageSrc;
    }

    public void setPageSrc(String pageSrc) {
        this.pageSrc = pageSrc;
    }

    public List<ImagesLocBean> getImagesLoc() {
        return imagesLoc;
    }

    public void setImagesLoc(List<ImagesLocBean> imagesLoc) {
        this.imagesLoc = imagesLoc;
    }

    public static class ImagesLocBean {
        private String name;
        private String imageSrc;
        /**
         * Held as a String rather than a boolean, so callers compare its text themselves.
         */
        private String showFav;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public String getShowFav() {
            return showFav;
        }

        public void setShowFav(String showFav) {
            this.showFav = showFav;
        }
    }
}
