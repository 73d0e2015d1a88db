/*
 * Holds the five connection values: API key, washboard and value-code URLs, vendor id and src.
 * Each has a setter, so the object can be filled one answer at a time. The setters store what they
 * are given without checks, null included.
 */
package com.evvolin.prirozo2.api.data;

/** The washboard connection built from the config server's answers. */
public class WashboardInfo {
    private String apiKey;
    private String washboardUrl;
    private String valueCodeUrl;
    private String vendorId;
    private String src;

    public String getApiKey() {
        return apiKey;
    }

    /**
     * A later call replaces the earlier key.
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getWashboardUrl() {
        return washboardUrl;
    }

    public void setWashboardUrl(String washboardUrl) {
        this.washboardUrl = washboardUrl;
    }

    public String getValueCodeUrl() {
        return valueCodeUrl;
    }

    public void setValueCodeUrl(String valueCodeUrl) {
        this.valueCodeUrl = valueCodeUrl;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

}
