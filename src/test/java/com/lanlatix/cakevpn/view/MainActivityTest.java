/*
 * Runs MainActivity under Robolectric. The tests cover the fragment placed in the container, the
 * right toolbar button's toast, the left button opening the drawer, recreation, the three side
 * menu rows and where they lead, and the start-up check that marks an expired subscription. Every
 * test builds a fresh activity through setup, which takes it through create, start and resume.
 */
package com.lanlatix.cakevpn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.utils.Code;
import com.lanlatix.cakevpn.utils.TestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainScreenShowsFragmentAndToolbarButtonsWork() {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);

        activity.findViewById(R.id.navbar_right).performClick();
        // The right toolbar button shows the version text as a toast.
        assertEquals("Version 2.0.1.4", ShadowToast.getTextOfLatestToast());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer slides open over time, so it is not yet open right after the click.
        activity.findViewById(R.id.navbar_left).performClick();
        // No frames are drawn here: step the drawer's slide by hand.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            // Each step moves the clock 20 ms and lets the drawer's scroller advance; 100 steps
            // allow two seconds in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Recreated, as on rotation: the restored fragment is the only one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // Exactly one fragment is expected: onCreate must not add another MainFragment on top of
        // the restored one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void sideMenuRowsOpenTheirScreens() throws Exception {
        MainActivity activity = start();
        RecyclerView menu = activity.findViewById(R.id.serverListRv);
        // Laid out by hand so the menu rows exist as children.
        TestSupport.layout(menu);
        String[] titles = {"Premium", "Location", "Setting"};
        // Three rows are expected: Premium, Location and Setting, in that order.
        assertEquals(3, menu.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.countryTv);
            assertEquals(titles[i], title.getText().toString());
        }
        // Glide delivers the icons on the main looper.
        TestSupport.waitFor(() -> ((ImageView) menu.getChildAt(2).findViewById(R.id.iconImg)).getDrawable() != null);

        // Row 0 opens SubscriptionActivity, row 1 opens LocationActivity, and row 2 only shows a
        // toast with its title.
        menu.getChildAt(0).performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(1).performClick();
        assertEquals(LocationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(2).performClick();
        assertEquals("Setting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastExpiryDateMarksSubscriptionNotActive() {
        // A long-past date turns ACTIVE into NOT ACTIVE, while a far-future date below leaves it
        // unchanged.
        assertEquals("NOT ACTIVE", statusAfterStartWith("2000-01-01"));
        assertEquals("ACTIVE", statusAfterStartWith("2999-01-01"));
        // Malformed: printed, the status stays.
        assertEquals("ACTIVE", statusAfterStartWith("01/01/2000"));
    }

    /**
     * Writes ACTIVE and the given expiry, starts a MainActivity, and returns the status that
     * start-up left behind.
     */
    private String statusAfterStartWith(String expiresIn) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit runs before start so the activity reads these values while it is created.
        prefs.edit().putString(Code.subscription_status, "ACTIVE").putString(Code.expires_in, expiresIn).commit();
        start();
        // The status is read after setup returns, so the expiry check has to complete during the
        // activity's start-up.
        return prefs.getString(Code.subscription_status, "");
    }
}
