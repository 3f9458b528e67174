/*
 * Plain record for one protocol entry, stored through the generated YinsiBeanDao and filled either
 * by the full constructor or by the empty one plus setters. YinsiMgr matches rows by id and reads
 * release_version together with the two local flags to decide whether a protocol must be agreed to
 * or committed again. YinsiActivity shows protocol_content.
 */
package com.meltadex.product;

public class YinsiBean {

    /**
     * Key that YinsiMgr looks rows up by, both from a String in findDataById and from another
     * bean's id in the isNeed checks.
     */
    private long id;
    private String protocol_name;
    private String protocol_title;
    private int sort;
    /**
     * Body text that YinsiActivity shows under the title.
     */
    private String protocol_content;
    private String release_user;
    private String release_time;
    /**
     * YinsiMgr compares this for exact equality, so any difference from the stored row, higher or
     * lower, counts as a new release.
     */
    private int release_version;
    private String create_time;

    /**
     * Local flag: a stored row counts as agreed only while this is true and its release_version
     * still equals the incoming one.
     */
    private boolean isAgreen;
    /**
     * Plays the same role as isAgreen, but is read by isNeedCommitYinsi instead.
     */
    private boolean isCommit;

    /**
     * Arguments follow the field order exactly, so swapping same-typed neighbours such as
     * protocol_name and protocol_title still compiles.
     */
    public YinsiBean(long id, String protocol_name, String protocol_title, int sort, String protocol_content, String release_user, String release_time, int release_version, String create_time, boolean isAgreen, boolean isCommit) {
        this.id = id;
        this.protocol_name = protocol_name;
        this.protocol_title = protocol_title;
        this.sort = sort;
        this.protocol_content = protocol_content;
        this.release_user = release_user;
        this.release_time = release_time;
        this.release_version = release_version;
        this.create_time = create_time;
        this.isAgreen = isAgreen;
        this.isCommit = isCommit;
    }


    public YinsiBean() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProtocol_name() {
        return this.protocol_name;
    }

    public void setProtocol_name(String protocol_name) {
        this.protocol_name = protocol_name;
    }

    public String getProtocol_title() {
        return this.protocol_title;
    }

    public void setProtocol_title(String protocol_title) {
        this.protocol_title = protocol_title;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getProtocol_content() {
        return this.protocol_content;
    }

    public void setProtocol_content(String protocol_content) {
        this.protocol_content = protocol_content;
    }

    public String getRelease_user() {
        return this.release_user;
    }

    public void setRelease_user(String release_user) {
        this.release_user = release_user;
    }

    public String getRelease_time() {
        return this.release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public int getRelease_version() {
        return this.release_version;
    }

    public void setRelease_version(int release_version) {
        this.release_version = release_version;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Boolean getters use the get prefix, and these are the names YinsiMgr calls.
     */
    public boolean getIsAgreen() {
        return this.isAgreen;
    }

    public void setIsAgreen(boolean isAgreen) {
        this.isAgreen = isAgreen;
    }

    public boolean getIsCommit() {
        return this.isCommit;
    }

    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }
}
