package com.evvolin.prirozo2.utils;

/** Phone and password text rules. */
public class StrUtils {

    /** The digits of a formatted phone number. */
    public static String getPhoneNum(String formatted) {
        return formatted == null ? "" : formatted.replaceAll("[^0-9]", "");
    }

    /** A Philippine number without its trunk prefix 0. */
    public static String getPhoneNumPH(String phone) {
        return phone != null && phone.startsWith("0") ? phone.substring(1) : phone;
    }

    public static boolean containsNumber(String s) {
        return s != null && s.matches(".*[0-9].*");
    }

    /** Whether the password holds a special character (not a letter or digit). */
    public static boolean isValidPassWord(String s) {
        return s != null && s.matches("(?s).*[^A-Za-z0-9].*");
    }
}
