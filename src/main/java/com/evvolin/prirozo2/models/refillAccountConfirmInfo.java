package com.evvolin.prirozo2.models;

/** Answer of refillAccountConfirm: status 200, 303 (pay on the page data.url), 401, 409. */
public class refillAccountConfirmInfo {
    private String status;
    private Object message;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Object getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /** Where to pay on "303". */
    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
