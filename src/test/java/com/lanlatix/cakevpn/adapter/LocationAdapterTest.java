/*
 * Runs LocationAdapter inside a real RecyclerView laid out at 480 by 800. Each test server's
 * config and credential strings are built from its name, so every saved value shows which row it
 * came from. The tests cover these behaviours: the checked row follows the saved country, taps
 * save only under an ACTIVE subscription, checks stay correct through recycling, and the name
 * filter works. Robolectric gives each test a fresh application and preferences, so keys written
 * in one test do not reach the next.
 */
package com.lanlatix.cakevpn.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.model.Server;
import com.lanlatix.cakevpn.utils.Code;
import com.lanlatix.cakevpn.utils.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The adapter reads these same default preferences, so what the test writes here is what it
     * sees.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Names feed the other strings: SINGAPORE gives "SINGAPORE config", "SINGAPORE user" and
     * "SINGAPORE password".
     */
    private static Server server(String name, int flag) {
        return new Server("1", "host", "203.0.113.1", name, "XX", name + " config", name + " user", name + " password",
                "0", flag);
    }

    /** Two rows, as LocationActivity shows them: fewer than five. */
    private RecyclerView showTwo() {
        // Uses a mutable ArrayList because filter changes the list the adapter is given.
        List<Server> servers = new ArrayList<>(Arrays.asList(server("INDONESIA", R.drawable.indonesia),
                server("SINGAPORE", R.drawable.singapore)));
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new LocationAdapter(app, servers));
        // Layout is forced by hand because nothing draws here; without it, the list has no
        // children to read.
        TestSupport.layout(list);
        return list;
    }

    private static CheckBox box(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.checkBox);
    }

    @Test
    public void activeSubscriptionTapSavesThatServerAlone() {
        // commit writes at once, so the status is in place before the adapter binds its rows.
        prefs.edit().putString(Code.subscription_status, "ACTIVE").commit();
        RecyclerView list = showTwo();
        // With no country saved, the first row starts checked.
        assertTrue(box(list, 0).isChecked());

        // Tapping SINGAPORE moves the check and saves its name, its flag id as decimal text, and
        // its config and credentials.
        list.getChildAt(1).performClick();
        assertFalse(box(list, 0).isChecked());
        assertTrue(box(list, 1).isChecked());
        assertEquals("SINGAPORE", prefs.getString(Code.country_selected, ""));
        assertEquals(Integer.toString(R.drawable.singapore), prefs.getString(Code.flag_selected, ""));
        assertEquals("SINGAPORE config", prefs.getString(Code.ovpn_selected, ""));
        assertEquals("SINGAPORE user", prefs.getString(Code.ovpnUserName_selected, ""));
        assertEquals("SINGAPORE password", prefs.getString(Code.ovpnUserPassword_selected, ""));

        // Shown again, the saved country is the checked row.
        RecyclerView again = showTwo();
        assertFalse(box(again, 0).isChecked());
        assertTrue(box(again, 1).isChecked());
    }

    @Test
    public void withoutActiveSubscriptionTapsSaveNothing() {
        RecyclerView list = showTwo();
        // Without an ACTIVE status, the tap changes neither the checks nor the preferences.
        list.getChildAt(1).performClick();
        assertTrue(box(list, 0).isChecked());
        assertFalse(box(list, 1).isChecked());
        // Uses contains rather than a default value, so any write at all under this key fails the
        // test.
        assertFalse(prefs.contains(Code.country_selected));
    }

    @Test
    public void scrolledRowsShowAndTakeTheirOwnChecks() {
        // S1 is saved up front, so the row that starts checked is not the first one.
        prefs.edit().putString(Code.subscription_status, "ACTIVE").putString(Code.country_selected, "S1").commit();
        List<Server> servers = new ArrayList<>();
        // Forty rows cannot fit in 800 pixels, so only the visible ones exist as children and
        // holders get reused.
        for (int i = 0; i < 40; i++) {
            servers.add(server("S" + i, 0));
        }
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new LocationAdapter(app, servers));
        TestSupport.layout(list);
        // Rows are recycled and bound out of order.
        for (int dy : new int[] {700, -200, 900}) {
            // Scrolls down 700, back 200, then down 900, so holders are rebound to new positions.
            // A check left over from an earlier binding would then show on the wrong row.
            list.scrollBy(0, dy);
            TestSupport.layout(list);
        }
        // S1 may have scrolled out of view; in that case no visible row may be checked.
        assertOnlyCheckedRow(list, "S1");
        // The title is read from the row because child 3 no longer sits at adapter position 3
        // after scrolling.
        String tapped = ((TextView) list.getChildAt(3).findViewById(R.id.titleTV)).getText().toString();
        list.getChildAt(3).performClick();
        assertEquals(tapped, prefs.getString(Code.country_selected, ""));
        assertOnlyCheckedRow(list, tapped);
    }

    private static void assertOnlyCheckedRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            String title = ((TextView) list.getChildAt(i).findViewById(R.id.titleTV)).getText().toString();
            // The title is the failure message, so a failure names the row whose check is wrong.
            assertEquals(title, title.equals(name), box(list, i).isChecked());
        }
    }

    @Test
    public void filterMatchesPartOfNameInAnyCaseAndEmptyRestores() {
        List<Server> servers = new ArrayList<>();
        for (String name : new String[] {"INDONESIA", "SINGAPORE", "NETHERLAND", "CANADA", "USA"}) {
            servers.add(server(name, 0));
        }
        LocationAdapter adapter = new LocationAdapter(app, servers);
        // A mixed-case part of SINGAPORE: matching ignores case and looks for a substring.
        adapter.filter("gaPO");
        assertEquals(1, adapter.getItemCount());
        // The filter works on the caller's list in place, so that list now holds only the match.
        assertEquals("SINGAPORE", servers.get(0).getLocation_name());
        adapter.filter("");
        assertEquals(5, adapter.getItemCount());
    }
}
