/*
 * Stores and reads the app's small persistent values: an access token, connect credit, a numeric
 * device ID, one voucher's six fields, and timestamps for reward-video views and server and plan
 * syncs. Every accessor except id goes through getSharedPreferences, which caches the default
 * SharedPreferences in a static field on first use, so they all share one file and one instance.
 * Writes use apply, which updates memory at once and writes to disk in the background. The three
 * timestamp checks compare a stored millisecond time with System.currentTimeMillis against a fixed
 * window, and an unset timestamp reads as 0, which makes each check pass.
 */
package com.lanlatix.cakevpn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanlatix.cakevpn.model.Voucher;

import java.util.UUID;

public class PreferencesHelper {

    /**
     * Keys for the six voucher fields; setUsedVoucher, getVoucher and removeVoucher must all use
     * the same six.
     */
    private static final String VOUCHER_ID = "VOUCHER_ID";
    private static final String VOUCHER_CODE = "VOUCHER_CODE";
    private static final String VOUCHER_USERID = "VOUCHER_USERID";
    private static final String VOUCHER_DEVICEID = "VOUCHER_DEVICEID";
    private static final String VOUCHER_CREATE = "VOUCHER_CREATE";
    private static final String VOUCHER_EXPIRE = "VOUCHER_EXPIRE";
    private static final String DEVICEID = "DEVICE_ID";
    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * 24 hours in milliseconds: 60,000 × 60 × 24 = 86,400,000, the window for both sync-expiry
     * checks.
     */
    private static final long DEFAULT_EXPIRE_DURATION = 60000 * 60 * 24;
    /**
     * Minimum gap between reward videos: 20,000 ms, that is 20 seconds.
     */
    private static final long DEFAULT_REWARD_VIDEO_VIEW = 20000;
    private static final String LAST_REWARD_VIDEO_VIEW = "REWARD_VIDEO_TIMESTAMP";
    private static final String LAST_SERVER_SYNC = "SERVER_SYNC_TIMESTAMP";
    private static final String LAST_PLAN_SYNC = "PLAN_SYNC_TIMESTAMP";
    private static final String CONNECT_CREDIT = "CONNECT_CREDIT";
    /**
     * Cached default preferences, filled lazily by getSharedPreferences; once set, later calls do
     * not use the Context they are given to look it up.
     */
    static SharedPreferences mSharedPreferences;

    public PreferencesHelper() {
    }

    /**
     * Returns a random UUID string for the install, creating and storing it on the first call. It
     * lives in its own private preferences file named PREF_UNIQUE_ID, not in the cached default
     * file. The method is synchronized on the class, and apply updates the in-memory map before it
     * returns, so a second caller in the same process reads the stored value instead of creating
     * another one.
     */
    synchronized public static String id(Context context) {
        String uniqueID;
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                PREF_UNIQUE_ID, Context.MODE_PRIVATE);
        uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);

        if (uniqueID == null) {
            uniqueID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString(PREF_UNIQUE_ID, uniqueID);
            editor.apply();
        }

        return uniqueID;
    }

    public static String getAccessToken(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        // Null when no token has been saved, or after removeAccessToken.
        return pref.getString(ACCESS_TOKEN, null);
    }

    public static void removeAccessToken(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        pref.edit().remove(ACCESS_TOKEN).apply();
    }

    public static void saveAccessToken(Context context, String token) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(ACCESS_TOKEN, token);
        editor.apply();
    }

    public static int getConnectCredit(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        // Reads 0 when no credit has been saved.
        return pref.getInt(CONNECT_CREDIT, 0);
    }

    public static void removeConnectCredit(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        pref.edit().remove(CONNECT_CREDIT).apply();
    }

    public static void saveConnectCredit(Context context, int credit) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(CONNECT_CREDIT, credit);
        editor.apply();
    }

    public static long getLastRewardVideoView(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        return pref.getLong(LAST_REWARD_VIDEO_VIEW, 0L);
    }

    public static void saveLastRewardVideoView(Context context, long ts) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(LAST_REWARD_VIDEO_VIEW, ts);
        editor.apply();
    }

    /**
     * True only when strictly more than 20 seconds have passed since the stored view time.
     * Example: last view at 1,000,000 ms and now at 1,015,000 ms gives 1,020,000 < 1,015,000,
     * which is false; at 1,020,001 it turns true. With nothing stored the last view is 0, so the
     * result is true.
     */
    public static boolean canViewRewardVideoAgain(Context context) {

        long currentTimestamp = System.currentTimeMillis();
        long lastRewardView = getLastRewardVideoView(context);
        if ((lastRewardView + DEFAULT_REWARD_VIDEO_VIEW) < currentTimestamp) {
            return true;
        } else {
            return false;
        }
    }

    public static int getDeviceID(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        // -1 marks that no device ID has been saved.
        return pref.getInt(DEVICEID, -1);
    }

    public static void removeDeviceID(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        pref.edit().remove(DEVICEID).apply();
    }

    public static void saveDeviceID(Context context, int deviceID) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(DEVICEID, deviceID);
        editor.apply();
    }

    /**
     * Rebuilds the voucher from the six stored fields, using 0 for a missing ID and null for each
     * missing string. It returns the voucher only if Voucher.isComplete accepts it, and null
     * otherwise, as after removeVoucher.
     */
    public static Voucher getVoucher(Context context) {
        Voucher voucher = new Voucher();
        SharedPreferences pref = getSharedPreferences(context);
        voucher.setId(pref.getInt(VOUCHER_ID, 0));
        voucher.setCode(pref.getString(VOUCHER_CODE, null));
        voucher.setUserID(pref.getString(VOUCHER_USERID, null));
        voucher.setDeviceID(pref.getString(VOUCHER_DEVICEID, null));
        voucher.setCreate_date(pref.getString(VOUCHER_CREATE, null));
        voucher.setExpire_date(pref.getString(VOUCHER_EXPIRE, null));
        if(voucher.isComplete())
            return voucher;
        else
            return null;
    }

    /**
     * Puts all six fields into one editor, so a single apply stores them together.
     */
    public static void setUsedVoucher(Context context, Voucher voucher) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(VOUCHER_ID, voucher.getId());
        editor.putString(VOUCHER_CODE, voucher.getCode());
        editor.putString(VOUCHER_USERID, voucher.getUserID());
        editor.putString(VOUCHER_DEVICEID, voucher.getDeviceID());
        editor.putString(VOUCHER_CREATE, voucher.getCreate_date());
        editor.putString(VOUCHER_EXPIRE, voucher.getExpire_date());
        editor.apply();
    }

    /**
     * Removes the same six keys that setUsedVoucher writes, in one apply, so getVoucher then sees
     * only defaults.
     */
    public static void removeVoucher(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(VOUCHER_ID);
        editor.remove(VOUCHER_CODE);
        editor.remove(VOUCHER_USERID);
        editor.remove(VOUCHER_DEVICEID);
        editor.remove(VOUCHER_CREATE);
        editor.remove(VOUCHER_EXPIRE);
        editor.apply();
    }

    public static long getLastServerSync(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        return pref.getLong(LAST_SERVER_SYNC, 0L);
    }

    public static void saveLastServerSync(Context context, long ts) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(LAST_SERVER_SYNC, ts);
        editor.apply();
    }

    /**
     * True once more than 24 hours (86,400,000 ms) have passed since the stored sync; exactly 24
     * hours still counts as fresh, and an unset value of 0 gives true.
     */
    public static boolean isLastServerSyncExpired(Context context) {
        long currentTimestamp = System.currentTimeMillis();
        long lastServerSync = getLastServerSync(context);
        if ((lastServerSync + DEFAULT_EXPIRE_DURATION) < currentTimestamp) {
            return true;
        } else {
            return false;
        }
    }

    public static long getLastPlanSync(Context context) {
        SharedPreferences pref = getSharedPreferences(context);
        return pref.getLong(LAST_PLAN_SYNC, 0L);
    }

    public static void saveLastPlanSync(Context context, long ts) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(LAST_PLAN_SYNC, ts);
        editor.apply();
    }

    /**
     * Same 24-hour test as isLastServerSyncExpired, written as elapsed time: a sync 90,000,000 ms
     * ago gives 90,000,000 > 86,400,000, so true.
     */
    public static boolean isLastPlanSyncExpired(Context context) {
        long currentTimestamp = System.currentTimeMillis();
        long lastPlanSync = getLastPlanSync(context);
        if ((currentTimestamp - lastPlanSync) > DEFAULT_EXPIRE_DURATION) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches the default preferences file on the first call and keeps it in mSharedPreferences;
     * every getter and setter here except id reads and writes through it.
     */
    private static SharedPreferences getSharedPreferences(Context ctx) {

        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        }
        return mSharedPreferences;
    }
}
