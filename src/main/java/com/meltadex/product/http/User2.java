package com.meltadex.product.http;

/**
 * The logged-in user, parsed with Gson from the login's "userData" (also stored as files/user.tx).
 * The field names are the JSON keys. password is not sent by the server: LoginActivity sets it
 * from the login form.
 */
public class User2 {

    private String userId;
    private String userName;
    private String name;
    private String password;
    private String orgId;
    private String orgName;
    private String orgNum;
    private String dealerId;
    private String dealerName;

    public User2() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public String getDealerId() {
        return dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }
}
