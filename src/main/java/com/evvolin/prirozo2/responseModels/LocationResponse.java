/*
 * Maps a location answer in three parts: the location's settings, payment methods nested two lists
 * deep, and its rooms. Each flat getter on the outer class forwards one field of the nested
 * Location and returns null when the location part is absent, so callers need no null check on it.
 * All values stay as text, including the ability and capability flags, so callers compare strings
 * rather than booleans. Gson fills the private fields by reflection, and SerializedName maps the
 * snake_case keys.
 */
package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** A location: {location:{...}, payment_method:[[...]], rooms:[...]}; the location's values are read through the flat getters. */
public class LocationResponse {
    private Location location;
    /**
     * The JSON key is singular while the field is plural. The answer nests methods two deep, and
     * getPaymentMethods returns that shape unchanged, so callers index twice, as in get(0).get(0).
     */
    @SerializedName("payment_method")
    private List<List<PaymentMethod>> paymentMethods;
    private List<Room> rooms;

    public Location getLocation() {
        return location;
    }

    /**
     * Returns the parsed list itself, or null when the key is absent.
     */
    public List<List<PaymentMethod>> getPaymentMethods() {
        return paymentMethods;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public String getLocationName() {
        // Reads the nested class's private field directly, which Java allows within one top-level
        // class. Every getter below follows the same rule of returning null when the location is
        // missing.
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

    /**
     * The location id arrives as text, like every other location field, not as a number.
     */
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

    /**
     * Unlike its neighbours, this getter keeps the snake_case name of its field, whose key Gson
     * matches as it stands.
     */
    public String getCbord_institution() {
        return location == null ? null : location.cbord_institution;
    }

    public String getCashOpen() {
        return location == null ? null : location.cashOpen;
    }

    public String getVcValidateConf() {
        return location == null ? null : location.vcValidateConf;
    }

    /**
     * Location also has its own getEncryption, which LocationResponseSigin uses when it holds only
     * the nested object. Both read the same field.
     */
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
        /**
         * SerializedName maps the keys the server sends in snake_case. Fields without it, such as
         * method, uln and offline, must match their key exactly.
         */
        @SerializedName("location_name")
        private String locationName;
        @SerializedName("site_code")
        private String siteCode;
        @SerializedName("zip_code")
        private String zipCode;
        @SerializedName("device_type")
        private String deviceType;
        private String method;
        private String uln;
        @SerializedName("bt_capability")
        private String btCapability;
        @SerializedName("mobil_capability")
        private String mobilCapability;
        @SerializedName("sms_ability")
        private String smsAbility;
        @SerializedName("bonus_ability")
        private String bonusAbility;
        @SerializedName("laundry_portal_version")
        private String laundryPortalVersion;
        @SerializedName("referal_ability")
        private String referalAbility;
        private String offline;
        @SerializedName("location_id")
        private String locationId;
        @SerializedName("new_server")
        private String newServer;
        @SerializedName("google_ability")
        private String googleAbility;
        @SerializedName("facebook_ability")
        private String facebookAbility;
        @SerializedName("hide_refund")
        private String hideRefund;
        @SerializedName("service_only")
        private String serviceOnly;
        @SerializedName("mobile_service")
        private String mobileService;
        @SerializedName("points_open")
        private String pointsOpen;
        /**
         * With no annotation, the JSON key must be cbord_institution exactly.
         */
        private String cbord_institution;
        @SerializedName("cash_open")
        private String cashOpen;
        @SerializedName("vc_validate_conf")
        private String vcValidateConf;
        private String encryption;
        @SerializedName("credit_card_refund")
        private String creditCardRefund;
        @SerializedName("phase_version")
        private String phaseVersion;

        /**
         * The only getter on Location itself; the outer class reads the other fields directly.
         */
        public String getEncryption() {
            return encryption;
        }
    }

    /** One room of the location. */
    public static class Room {
        /**
         * room_id and room_id_true are separate keys, and nothing here relates them.
         */
        @SerializedName("room_name")
        private String roomName;
        @SerializedName("room_id")
        private String roomId;
        @SerializedName("room_id_true")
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
        /**
         * Gson ignores keys that have no matching field, so only trans_type, payment and info are
         * kept.
         */
        @SerializedName("trans_type")
        private String transType;
        private String payment;
        /**
         * Stays null when the answer leaves out info.
         */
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
        /**
         * Both values are kept as text; the URL is neither checked nor parsed here.
         */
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
