package com.evvolin.prirozo2.models;

/**
 * The screen that takes a service request at this location, and the page it loads.
 */
public class ServiceRequestClassInfo {
    private final Class<?> clz;
    private final String url;

    public ServiceRequestClassInfo(Class<?> clz, String url) {
        this.clz = clz;
        this.url = url;
    }

    public Class<?> getClz() {
        return clz;
    }

    public String getUrl() {
        return url;
    }
}
