/*
 * Carries one update descriptor: a full package, a patch and a JSON resource, each with a url and
 * a version, plus comments, sequence values, an app id and a list of UpdateBean increments. The
 * get...DownloadUrl methods join each url with its version through addVersionParams, while the
 * plain url getters return the stored value unchanged. clone returns a shallow field copy.
 */
package com.meltadex.product.modle;

import java.util.List;

public class DiffPatchs implements Cloneable{
    private String fullComment;

    private String patchComment;

    private String fullVersion;

    private String patchSeq;

    private String patchUrl;

    private String fullUrl;

    private String appId;

    private String patchVersion;

    /**
     * Numeric, unlike patchSeq which is a String; the no-argument constructor leaves it at 0.
     */
    private int fullSeq;

    private String jsonVersion;

    private String jsonUrl;
//    路径有修改的数据
    List<UpdateBean> increments;

    public List<UpdateBean> getIncrements() {
        return increments;
    }

    public void setIncrements(List<UpdateBean> increments) {
        this.increments = increments;
    }
    /**
     * Sets every field except increments, which stays null until setIncrements is called.
     */
    public DiffPatchs(String fullComment, String patchComment, String fullVersion, String patchSeq, String patchUrl, String fullUrl, String appId, String patchVersion, int fullSeq, String jsonVersion, String jsonUrl) {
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
    }

    public DiffPatchs() {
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
     * Appends jsonVersion as a query parameter, so url x/data.json with version 5 gives
     * x/data.json?version=5.
     */
    public String getJsonDownloadUrl() {
        return addVersionParams(jsonUrl, jsonVersion);
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    /**
     * Object.clone copies field references only, so the copy shares the strings and the very same
     * increments list with the original.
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
     * Plain string concatenation with no encoding; a null url or version appears as the text null,
     * so (null, "2") gives null?version=2.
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

}
