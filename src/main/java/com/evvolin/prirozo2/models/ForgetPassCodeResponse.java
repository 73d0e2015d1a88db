package com.evvolin.prirozo2.models;

/** Password-recovery answer: status "200" and a message. */
public class ForgetPassCodeResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
