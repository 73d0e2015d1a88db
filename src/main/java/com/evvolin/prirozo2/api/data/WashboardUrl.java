/*
 * Holds two addresses and their ports as four separate strings with getters only, so a caller that
 * joins an address with its port builds the text itself.
 */
package com.evvolin.prirozo2.api.data;

/** Washboard and value-code addresses (scheme://host) and ports. */
public class WashboardUrl {
    private String washboardUrl;
    private String washboardPort;
    private String valueCodeUrl;
    private String valueCodePort;

    public String getWashboardUrl() {
        return washboardUrl;
    }

    public String getWashboardPort() {
        return washboardPort;
    }

    public String getValueCodeUrl() {
        return valueCodeUrl;
    }

    public String getValueCodePort() {
        return valueCodePort;
    }

}
