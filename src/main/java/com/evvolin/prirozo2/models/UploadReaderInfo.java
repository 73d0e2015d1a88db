/*
 * Exposes the status codes, machine type and reader token read-only. With no setters, fields
 * absent from a parsed answer stay 0 or null.
 */
package com.evvolin.prirozo2.models;

/** Card-reader answers: machine type, reader token. */
public class UploadReaderInfo {
    private int status;
    private int machine_type;
    private int status_code;
    private String token;

    public int getStatus() {
        return status;
    }

    public int getMachine_type() {
        return machine_type;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getToken() {
        return token;
    }

}
