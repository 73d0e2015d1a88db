/*
 * Carries only the message text of that answer, with no setter.
 */
package com.evvolin.prirozo2.models;

/** Answer of registerWithPhone / bindUserPhone. */
public class RegisterWithPhoneRepository {
    private String message;

    public String getMessage() {
        return message;
    }

}
