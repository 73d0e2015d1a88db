package com.evvolin.prirozo2.models;

/** Answer of confirmPhoneCode: data is the token for the password update. */
public class ConfirmPhoneCodeResponse {
    private String data;

    public String getData() {
        return data;
    }

}
