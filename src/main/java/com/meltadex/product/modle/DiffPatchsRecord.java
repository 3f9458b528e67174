/*
 * Holds the same update fields as DiffPatchs plus an updateTime string, without an increments
 * list. Download addresses come from joining each url with its version through this class's own
 * static addVersionParams, and clone returns a shallow field copy.
 */
package com.meltadex.product.modle;

public class DiffPatchsRecord implements Cloneable{
    private String fullComment;

    private String patchComment;

    private String fullVersion;

    private String patchSeq;

    private String patchUrl;

    private String fullUrl;

    private String appId;

    private String patchVersion;

    private int fullSeq;

    private String jsonVersion;

    private String jsonUrl;
    /**
     * Kept as free text; nothing here parses or checks its format.
     */
    private String updateTime;

    /**
     * Fills all twelve fields; the no-argument constructor leaves every string null and fullSeq at
     * 0.
     */
    public DiffPatchsRecord(String fullComment, String patchComment, String fullVersion, String patchSeq, String patchUrl, String fullUrl, String appId, String patchVersion, int fullSeq, String jsonVersion, String jsonUrl, String updateTime) {
        this.fullComment = fullComment;
        this.patchComment = patchComment;
        this.fullVersion = fullVersion;
        this.patchSeq = patchSeq;
        this.patchUrl = patchUrl;
        this.fullUrl = fullUrl;
        this.appId = appId;
        this.patchVersion = patchVersion;
        this.fullSeq = fullSeq;
        this.jsonVersion = jsonVersion;
        this.jsonUrl = jsonUrl;
        this.updateTime = updateTime;
    }

    public DiffPatchsRecord() {
    }

    public String getJsonVersion() {
        return jsonVersion;
    }

    public void setJsonVersion(String jsonVersion) {
        this.jsonVersion = jsonVersion;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    /**
     * Appends jsonVersion as a query parameter, so jsonUrl a/p.json with version 7 gives
     * a/p.json?version=7.
     */
    public String getJsonDownloadUrl() {
        return addVersionParams(jsonUrl, jsonVersion);
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    /**
     * Every field is a String or an int, so the shallow copy shares no mutable object with the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getFullComment() {
        return fullComment;
    }

    public void setFullComment(String fullComment) {
        this.fullComment = fullComment;
    }

    public String getPatchComment() {
        return patchComment;
    }

    public void setPatchComment(String patchComment) {
        this.patchComment = patchComment;
    }

    public String getFullVersion() {
        return fullVersion;
    }

    public void setFullVersion(String fullVersion) {
        this.fullVersion = fullVersion;
    }

    public String getPatchSeq() {
        return patchSeq;
    }

    public void setPatchSeq(String patchSeq) {
        this.patchSeq = patchSeq;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    /**
     * Patch download address: patchUrl with patchVersion appended through addVersionParams.
     */
    public String getPatchDownloadUrl() {
        return addVersionParams(patchUrl, patchVersion);
    }

    /**
     * Concatenates with no encoding; null parts become the text null, so (null, 3) gives
     * null?version=3.
     */
    public static String addVersionParams(String url, Object version) {
        return url + "?version=" +version;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    /**
     * Full-package address built the same way from fullUrl and fullVersion.
     */
    public String getFullDownloadUrl() {
        return addVersionParams(fullUrl, fullVersion);
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public int getFullSeq() {
        return fullSeq;
    }

    public void setFullSeq(int fullSeq) {
        this.fullSeq = fullSeq;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
