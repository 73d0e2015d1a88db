package com.evvolin.prirozo2.responseModels;

/** The same location answer, read for its encryption setting. */
public class LocationResponseSigin {
    private LocationResponse.Location location;

    public LocationResponse.Location getLocation() {
        return location;
    }

    public String getEncryption() {
        return location == null ? null : location.getEncryption();
    }

}
