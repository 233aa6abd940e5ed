/*
 * Prints a resource URI built from the package name and the given id, then returns the id as a
 * decimal string.
 */
package com.lanlatix.cakevpn;

import android.content.ContentResolver;

public class Utils {

    public static String getImgURL(int id){
        System.out.println("IMAGES:"+String.valueOf(ContentResolver.SCHEME_ANDROID_RESOURCE) + "://" +
                R.class.getPackage().getName() + "/" + id);
        return Integer.toString(id);
    }

}
