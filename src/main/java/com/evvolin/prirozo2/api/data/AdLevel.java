/*
 * Holds a location's ad setting: a numeric status plus the ad id and level as strings, read only
 * through getters.
 */
package com.evvolin.prirozo2.api.data;

/** Ad settings of a location. */
public class AdLevel {
    private int status;
    private String startAppAD;
    private String startAppLevel;

    public int getStatus() {
        return status;
    }

    public String getStartAppAD() {
        return startAppAD;
    }

    public String getStartAppLevel() {
        return startAppLevel;
    }

}
