/*
 * Callback pair for an API call with no result data: success, or an error message.
 */
package com.lanlatix.cakevpn.utils;

public interface SimpleApiCallback {
    void onSuccess();
    void onError(String errorMessage);
}
