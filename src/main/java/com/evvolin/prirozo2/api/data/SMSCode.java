package com.evvolin.prirozo2.api.data;

import com.google.gson.annotations.SerializedName;

/** Answer of the SMS-code request: message, sms_status ("open"/"close"). */
public class SMSCode {
    private String message;
    @SerializedName("sms_status")
    private String smsStatus;

    public String getMessage() {
        return message;
    }

    public String getSmsStatus() {
        return smsStatus;
    }

}
