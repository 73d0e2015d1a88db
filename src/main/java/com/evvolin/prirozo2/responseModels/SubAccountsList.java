/*
 * Maps a status code and a list of sub-accounts, each with an id, phone, email, nickname and its
 * own status. Field names match the JSON keys as they stand, so user_id keeps its snake_case name.
 */
package com.evvolin.prirozo2.responseModels;

import java.util.List;

/** The sub-accounts of the signed-in user. */
public class SubAccountsList {
    private int status;
    private List<SubBean> data;

    public int getStatus() {
        return status;
    }

    public List<SubBean> getData() {
        return data;
    }

    /** One sub-account. */
    public static class SubBean {
        private String user_id;
        private String phone;
        private String email;
        private String nickname;
        private int status;

        public String getUser_id() {
            return user_id;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * The only setter: it lets a caller change the nickname on the held object after parsing.
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getStatus() {
            return status;
        }
    }
}
