package com.evvolin.prirozo2.responseModels;

/** The shell key (message) and its encrypted form. */
public class ShellKeyResponse {
    private String message;
    private String encrypted;

    public String getMessage() {
        return message;
    }

    public String getEncrypted() {
        return encrypted;
    }

}
