package com.evvolin.prirozo2.models;

/** A body with only a status. */
public class BaseResponse {
    private int status;

    public int getStatus() {
        return status;
    }

}
