/*
 * Holds one message's title, update time and body. Nothing here sets them, so they are filled from
 * outside and read through the getters.
 */
package com.evvolin.prirozo2.responseModels;

/** One message in full. */
public class DetailMessageResponse {
    private String title;
    private String updated_time;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public String getBody() {
        return body;
    }

}
