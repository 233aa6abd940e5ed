/*
 * Requests a free sign-in for this install and stores the token that the API returns. loginForFree
 * posts a JSON body holding the install id to the free-login endpoint. Volley sends it in the
 * background and calls the listener back on the main thread, where the token is written through
 * PreferencesHelper. The method returns before any answer arrives, so a caller that needs the
 * token has to wait for it to show up in preferences.
 */
package com.lanlatix.cakevpn.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanlatix.cakevpn.utils.ApiUrl;
import com.lanlatix.cakevpn.utils.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the device in for free and keeps the returned token.
 */
public class LoginModel {

    /**
     * Posts the install id. The token is saved with PreferencesHelper, under the key Code.token.
     */
    public void loginForFree(final Context context) {
        Map<String, String> params = new HashMap<>();
        // The body is {"device_id": install id}. PreferencesHelperTest checks that this id is the
        // same on every call, so repeated sign-ins send the same id.
        params.put("device_id", PreferencesHelper.id(context));
        // Every call to loginForFree makes a new queue.
        RequestQueue mQueue = Volley.newRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiUrl.API_LOGIN_FREE, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without a value under "token" throws here. The exception is
                            // only printed, and the stored token stays as it was.
                            PreferencesHelper.saveAccessToken(context, response.getString("token"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // A failed sign-in leaves the stored token as it is.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        mQueue.add(request);
    }
}
