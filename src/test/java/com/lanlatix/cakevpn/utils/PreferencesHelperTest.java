/*
 * Checks PreferencesHelper's stored values against the real clock: the install id, the voucher
 * round trip, the one-day expiry of server and plan syncs, and the reward video wait. now is taken
 * once per test instance. Every saved time sits a minute or a second either side of its limit, so
 * the few milliseconds a test takes cannot push a result across that limit.
 */
package com.lanlatix.cakevpn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanlatix.cakevpn.model.Voucher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        // Clears the helper's cached preferences so the next call binds to this test's
        // application.
        TestSupport.freshPreferencesHelper();
    }

    @Test
    public void installIdStaysAndVoucherComesBackOnlyWhole() {
        // Two calls give the same id, so the id is made once and kept, not made fresh on each
        // call.
        assertEquals(PreferencesHelper.id(context), PreferencesHelper.id(context));

        Voucher voucher = new Voucher();
        voucher.setId(7);
        voucher.setCode("FREE7");
        voucher.setUserID("u1");
        voucher.setDeviceID("d1");
        voucher.setCreate_date("2026-12-01");
        voucher.setExpire_date("2026-12-31");
        PreferencesHelper.setUsedVoucher(context, voucher);
        // Fields come back as set; only code and id are compared here.
        assertEquals("FREE7", PreferencesHelper.getVoucher(context).getCode());
        assertEquals(7, PreferencesHelper.getVoucher(context).getId());

        PreferencesHelper.removeVoucher(context);
        // After removal, the getter returns null rather than an empty voucher.
        assertNull(PreferencesHelper.getVoucher(context));
    }

    @Test
    public void serverAndPlanSyncExpireAfterOneDay() {
        long day = 24 * 60 * 60 * 1000L;
        // With nothing saved, both syncs count as expired.
        assertTrue(PreferencesHelper.isLastServerSyncExpired(context));
        assertTrue(PreferencesHelper.isLastPlanSyncExpired(context));

        // A time one minute short of a day old is still fresh.
        PreferencesHelper.saveLastServerSync(context, now - day + 60000);
        PreferencesHelper.saveLastPlanSync(context, now - day + 60000);
        assertFalse(PreferencesHelper.isLastServerSyncExpired(context));
        assertFalse(PreferencesHelper.isLastPlanSyncExpired(context));

        // A time one minute over a day old is expired.
        PreferencesHelper.saveLastServerSync(context, now - day - 60000);
        PreferencesHelper.saveLastPlanSync(context, now - day - 60000);
        assertTrue(PreferencesHelper.isLastServerSyncExpired(context));
        assertTrue(PreferencesHelper.isLastPlanSyncExpired(context));
    }

    @Test
    public void rewardVideoWaitsTwentySeconds() {
        // With no view saved yet, a video may be shown.
        assertTrue(PreferencesHelper.canViewRewardVideoAgain(context));
        // 19 s ago is inside the 20 s wait, while 21 s ago below is past it.
        PreferencesHelper.saveLastRewardVideoView(context, now - 19000);
        assertFalse(PreferencesHelper.canViewRewardVideoAgain(context));
        PreferencesHelper.saveLastRewardVideoView(context, now - 21000);
        assertTrue(PreferencesHelper.canViewRewardVideoAgain(context));
    }
}
