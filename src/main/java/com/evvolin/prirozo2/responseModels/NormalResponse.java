package com.evvolin.prirozo2.responseModels;

/** A body with only a message. */
public class NormalResponse {
    private String message;

    public String getMessage() {
        return message;
    }

}
