/*
 * Holds a registration's status code, which parameters logs as statusCode unless it is null.
 */
package com.evvolin.prirozo2.ga.model;

/**
 * Analytics fields of a registration attempt.
 */
public class RegisterReq extends BaseDefaultReq {
    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
