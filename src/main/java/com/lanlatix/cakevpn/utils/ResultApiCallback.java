/*
 * Callback pair for an API call that yields a list of T items or an error message.
 */
package com.lanlatix.cakevpn.utils;

import java.util.ArrayList;

public interface ResultApiCallback<T> {
    public void onSuccess(ArrayList<T> data);
    public void onError(String errorMessage);
}
