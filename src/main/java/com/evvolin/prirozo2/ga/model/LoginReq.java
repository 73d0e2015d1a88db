/*
 * Holds a login attempt's status code and login type. parameters logs them under these field names
 * and drops any left null.
 */
package com.evvolin.prirozo2.ga.model;

/**
 * Analytics fields of a login attempt.
 */
public class LoginReq extends BaseDefaultReq {
    private String statusCode;
    private String loginType;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
