/*
 * Wraps a list of message summaries, each with an id, a title and an update time but no body.
 * Nothing here sets the fields. The getter returns the held list itself, or null when none was
 * filled in.
 */
package com.evvolin.prirozo2.responseModels;

import java.util.ArrayList;

/** A page of the message history. */
public class HistoryMessageResponse {
    private ArrayList<MsgsBean> msgs;

    public ArrayList<MsgsBean> getMsgs() {
        return msgs;
    }

    /** One message of the history. */
    public static class MsgsBean {
        private String msg_id;
        private String title;
        private String updated_time;

        public String getMsg_id() {
            return msg_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdated_time() {
            return updated_time;
        }
    }
}
