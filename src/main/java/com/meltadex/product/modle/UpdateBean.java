/*
 * Describes one update unit: a folder and its url, a code, a version, two int time values and a
 * nested list of further UpdateBean entries, so units can form a tree of any depth.
 */
package com.meltadex.product.modle;

import java.util.List;

public class UpdateBean {

    private String  folder_url;
    private String folder;
    private String code;
    private String version;
    private int deal_time;
    private int create_time;
    /**
     * Package-private and null unless set or parsed; each element can hold its own increment_list.
     */
    List<UpdateBean> increment_list;

    public List<UpdateBean> getIncrement_list() {
        return increment_list;
    }

    public void setIncrement_list(List<UpdateBean> increment_list) {
        this.increment_list = increment_list;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFolder_url() {
        return folder_url;
    }

    public void setFolder_url(String folder_url) {
        this.folder_url = folder_url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(int deal_time) {
        this.deal_time = deal_time;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }
}
