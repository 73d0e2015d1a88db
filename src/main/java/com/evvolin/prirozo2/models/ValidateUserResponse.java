package com.evvolin.prirozo2.models;

/** Answer of the validate and sub-account calls. */
public class ValidateUserResponse {
    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

}
