/*
 * Holds one search tag entry as plain fields with getters and setters. The search screen reads
 * only ad_title, which becomes the text of a tappable tag and then the search text. The other
 * fields are stored but not read by the gallery screens.
 */
package com.meltadex.product.function.gallery;

import java.util.List;

public class GalleryTag {
    private int id;
    private int ad_type;
    private String ad_link;
    private String file_path;
    private String ad_title;
    private String ad_name;
    private int ad_link_type;
    /**
     * app_id and ad_path are typed Object, so any value is accepted, and readers must check the
     * runtime type before casting.
     */
    private Object app_id;
    private Object ad_path;
    private String tag_text;
    private int share_mark;
    /**
     * List<?> accepts any element type. Code reading it gets Object elements and cannot add
     * anything to it except null.
     */
    private List<?> ad_customize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    /**
     * Returned unchanged and possibly null. The search screen passes it straight to
     * TextView.setText.
     */
    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public int getAd_link_type() {
        return ad_link_type;
    }

    public void setAd_link_type(int ad_link_type) {
        this.ad_link_type = ad_link_type;
    }

    public Object getApp_id() {
        return app_id;
    }

    public void setApp_id(Object app_id) {
        this.app_id = app_id;
    }

    public Object getAd_path() {
        return ad_path;
    }

    public void setAd_path(Object ad_path) {
        this.ad_path = ad_path;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public int getShare_mark() {
        return share_mark;
    }

    public void setShare_mark(int share_mark) {
        this.share_mark = share_mark;
    }

    public List<?> getAd_customize() {
        return ad_customize;
    }

    public void setAd_customize(List<?> ad_customize) {
        this.ad_customize = ad_customize;
    }
}
