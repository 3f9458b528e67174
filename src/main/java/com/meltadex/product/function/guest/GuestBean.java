/*
 * Plain data holder for one customer record, with a getter and setter per field. Its field names
 * match the keys GuestPresenter.saveCustomer sends, and GuestListActivity receives lists of it
 * from the customer query.
 */
package com.meltadex.product.function.guest;

public class GuestBean {
    /**
     * Key used when deleting the customer, and passed on when opening the customer's favourites.
     */
    private String custId;
    private String dealerId;
    private String custDesc;
    private String custPhone;
    /**
     * saveCustomer sends this and the other date fields as seconds since the epoch, which fit in
     * an int.
     */
    private int clientUpdateDate;
    private int lastUpdateDate;
    /**
     * saveCustomer sets this to "VALID" for new customers.
     */
    private String recordStatus;
    private String orgId;
    private int creationDate;
    private String createdBy;
    private String lastUpdatedBy;
    /**
     * GuestAdapter shows this in the list row together with custDesc and custPhone.
     */
    private String custName;
    /**
     * saveCustomer starts new records at version 0.
     */
    private int versionNumber;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getCustDesc() {
        return custDesc;
    }

    public void setCustDesc(String custDesc) {
        this.custDesc = custDesc;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public int getClientUpdateDate() {
        return clientUpdateDate;
    }

    public void setClientUpdateDate(int clientUpdateDate) {
        this.clientUpdateDate = clientUpdateDate;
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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }
}
