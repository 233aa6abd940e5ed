/*
 * Holds one plan read from the plans endpoint. SubscriptionActivity builds each plan from the id,
 * name, price and description of one "data" entry. SubscriptionActivityTest expects the id to
 * select the page from ApiCons.REDIRECT_SUBSCRIPTION_URL.
 */
package com.lanlatix.cakevpn.model;

/**
 * A subscription plan. The price is kept as the API's text.
 */
public class Plan {

    private int id;
    private String name;
    private String priceString;
    private String description;

    public Plan(int id, String name, String priceString, String description) {
        this.id = id;
        this.name = name;
        this.priceString = priceString;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPriceString() {
        return priceString;
    }

    public String getDescription() {
        return description;
    }
}
