/*
 * Holds one favourite record as returned by the favourites request, with plain getters and setters
 * and no logic of its own. FavListActivity groups records by collectName, branches on collectType,
 * and rewrites collectScr in place when a group is first seen, so the stored value differs from
 * what arrived.
 */
package com.meltadex.product.function.fav;

public class FavBean {

    private int versionNumber;
    /**
     * Parsed to an int when a gallery favourite is opened and sent with its delete request; a
     * non-numeric value leaves the detail screen without an id.
     */
    private String galleryId;
    /**
     * Passed to both delete calls.
     */
    private String custId;
    private String lastUpdatedBy;
    private String pageUrl;
    private String pageId;
    private int clientUpdateDate;
    /**
     * For the first record of each name, prefixed in place with GalleryAdapter.IMG_URL for gallery
     * type or File.separator otherwise, then used as the image source.
     */
    private String collectScr;
    /**
     * Grouping key: records with equal names collapse into one grid cell, and a delete removes the
     * whole group from the map.
     */
    private String collectName;
    private int lastUpdateDate;
    private String recordStatus;
    private int creationDate;
    private String createdBy;
    /**
     * Only the exact value "gallery" selects the gallery paths; any other value, including null,
     * takes the image-viewer path.
     */
    private String collectType;
    private String custPageId;

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getClientUpdateDate() {
        return clientUpdateDate;
    }

    public void setClientUpdateDate(int clientUpdateDate) {
        this.clientUpdateDate = clientUpdateDate;
    }

    public String getCollectScr() {
        return collectScr;
    }

    public void setCollectScr(String collectScr) {
        this.collectScr = collectScr;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public int getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(int lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public int getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(int creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getCustPageId() {
        return custPageId;
    }

    public void setCustPageId(String custPageId) {
        this.custPageId = custPageId;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }
}
