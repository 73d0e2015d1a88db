package com.evvolin.prirozo2.models;

/**
 * One entry of assets/country.json: a country's ISO short code and its calling code.
 */
public class country_info_model {
    private String short_code;
    private String code;

    public String getShort_code() {
        return short_code;
    }

    public String getCode() {
        return code;
    }
}
