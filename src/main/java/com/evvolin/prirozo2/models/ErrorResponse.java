package com.evvolin.prirozo2.models;

/** The body of a failed request. */
public class ErrorResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
