package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** A location: {location:{...}, payment_method:[[...]], rooms:[...]}; the location's values are read through the flat getters. */
public class LocationResponse {
    private Location location;
    @SerializedName("payment_method")
    private List<List<PaymentMethod>> paymentMethods;
    private List<Room> rooms;

    public Location getLocation() {
        return location;
    }

    public List<List<PaymentMethod>> getPaymentMethods() {
        return paymentMethods;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public String getLocationName() {
        return location == null ? null : location.locationName;
    }

    public String getSiteCode() {
        return location == null ? null : location.siteCode;
    }

    public String getZipCode() {
        return location == null ? null : location.zipCode;
    }

    public String getDeviceType() {
        return location == null ? null : location.deviceType;
    }

    public String getMethod() {
        return location == null ? null : location.method;
    }

    public String getUln() {
        return location == null ? null : location.uln;
    }

    public String getBtCapability() {
        return location == null ? null : location.btCapability;
    }

    public String getMobilCapability() {
        return location == null ? null : location.mobilCapability;
    }

    public String getSmsAbility() {
        return location == null ? null : location.smsAbility;
    }

    public String getBonusAbility() {
        return location == null ? null : location.bonusAbility;
    }

    public String getLaundryPortalVersion() {
        return location == null ? null : location.laundryPortalVersion;
    }

    public String getReferalAbility() {
        return location == null ? null : location.referalAbility;
    }

    public String getOffline() {
        return location == null ? null : location.offline;
    }

    public String getLocationId() {
        return location == null ? null : location.locationId;
    }

    public String getNewServer() {
        return location == null ? null : location.newServer;
    }

    public String getGoogleAbility() {
        return location == null ? null : location.googleAbility;
    }

    public String getFacebookAbility() {
        return location == null ? null : location.facebookAbility;
    }

    public String getHideRefund() {
        return location == null ? null : location.hideRefund;
    }

    public String getServiceOnly() {
        return location == null ? null : location.serviceOnly;
    }

    public String getMobileService() {
        return location == null ? null : location.mobileService;
    }

    public String getPointsOpen() {
        return location == null ? null : location.pointsOpen;
    }

    public String getCbord_institution() {
        return location == null ? null : location.cbord_institution;
    }

    public String getCashOpen() {
        return location == null ? null : location.cashOpen;
    }

    public String getVcValidateConf() {
        return location == null ? null : location.vcValidateConf;
    }

    public String getEncryption() {
        return location == null ? null : location.encryption;
    }

    public String getCreditCardRefund() {
        return location == null ? null : location.creditCardRefund;
    }

    public String getPhaseVersion() {
        return location == null ? null : location.phaseVersion;
    }

    /** The "location" object of the answer. */
    public static class Location {
        private String locationName;
        private String siteCode;
        private String zipCode;
        private String deviceType;
        private String method;
        private String uln;
        private String btCapability;
        private String mobilCapability;
        private String smsAbility;
        private String bonusAbility;
        private String laundryPortalVersion;
        private String referalAbility;
        private String offline;
        private String locationId;
        private String newServer;
        private String googleAbility;
        private String facebookAbility;
        private String hideRefund;
        private String serviceOnly;
        private String mobileService;
        private String pointsOpen;
        private String cbord_institution;
        private String cashOpen;
        private String vcValidateConf;
        private String encryption;
        private String creditCardRefund;
        private String phaseVersion;

        public String getEncryption() {
            return encryption;
        }
    }

    /** One room of the location. */
    public static class Room {
        private String roomName;
        private String roomId;
        private String roomIdTrue;

        public String getRoomName() {
            return roomName;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomIdTrue() {
            return roomIdTrue;
        }
    }

    /** One way to pay at the location ("trans_type", "payment" "enable", optional "info"). */
    public static class PaymentMethod {
        @SerializedName("trans_type")
        private String transType;
        private String payment;
        private Info info;

        public String getTransType() {
            return transType;
        }

        public String getPayment() {
            return payment;
        }

        public Info getInfo() {
            return info;
        }
    }

    /** Sign-in settings of a payment method. */
    public static class Info {
        @SerializedName("auth_type")
        private String authType;
        @SerializedName("auth_url")
        private String authUrl;

        public String getAuthType() {
            return authType;
        }

        public String getAuthUrl() {
            return authUrl;
        }
    }
}
