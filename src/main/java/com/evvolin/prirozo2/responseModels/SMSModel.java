/*
 * Holds only the message text of the SMS code answer, read through its getter.
 */
package com.evvolin.prirozo2.responseModels;

/** Answer of sendSmsCode. */
public class SMSModel {
    private String message;

    public String getMessage() {
        return message;
    }

}
