/*
 * Carries the details of one add-funds payment or auto-refill change as plain getter and setter
 * pairs, read by FirebaseAnalyticsUtil.parameters. None of its fields has @ParameterName, so each
 * is logged under its own field name, followed by the fields inherited from its superclass.
 */
package com.evvolin.prirozo2.ga.model;

/**
 * Analytics fields of an add-funds payment or auto-refill change.
 */
public class AddFundsReq extends BaseDefaultReq {
    /**
     * As a primitive long this field is never skipped as null, so it appears in every event, as 0
     * when it was never set, unlike the String fields below.
     */
    private long sessionDuration;
    /**
     * Price, bonus and the auto-refill threshold and amount are kept as text, so they are logged
     * exactly as the caller formatted them. Any of them left null is omitted from the event.
     */
    private String priceType;
    private String price;
    private String currency;
    private String bonus;
    private String paymentMethod;
    private String dropOffTriggerType;
    private String autoRefillThreshold;
    private String autoRefillAmount;

    public long getSessionDuration() {
        return sessionDuration;
    }

    public void setSessionDuration(long sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getDropOffTriggerType() {
        return dropOffTriggerType;
    }

    public void setDropOffTriggerType(String dropOffTriggerType) {
        this.dropOffTriggerType = dropOffTriggerType;
    }

    public String getAutoRefillThreshold() {
        return autoRefillThreshold;
    }

    public void setAutoRefillThreshold(String autoRefillThreshold) {
        this.autoRefillThreshold = autoRefillThreshold;
    }

    public String getAutoRefillAmount() {
        return autoRefillAmount;
    }

    public void setAutoRefillAmount(String autoRefillAmount) {
        this.autoRefillAmount = autoRefillAmount;
    }
}
