package com.evvolin.prirozo2.models;

import com.google.gson.annotations.SerializedName;

/**
 * The Facebook user, read by Gson from the Graph "me" answer.
 */
public class FaceBookUserInfo {
    public String id;
    @SerializedName("name")
    public String userName;
    public String email;
}
