/*
 * Builds plan subscription page addresses from ApiUrl.BASE_URL; for example, id 2 ends in
 * subscription/2.
 */
package com.lanlatix.cakevpn.api;

import com.lanlatix.cakevpn.utils.ApiUrl;

public class ApiCons {

    /**
     * The subscription page of a plan.
     */
    public static String REDIRECT_SUBSCRIPTION_URL(int id) {
        return ApiUrl.BASE_URL + "subscription/" + id;
    }
}
