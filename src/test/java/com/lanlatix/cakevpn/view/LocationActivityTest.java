/*
 * Follows the first-run flow against the API server. With no stored token, LocationActivity opens
 * AdvertisementActivity; that screen gets a token; then a second LocationActivity lists the five
 * servers. The same test then checks the back button and the advertisement screen's subscription
 * and exit buttons. setUp starts the server first and then resets PreferencesHelper, so the helper
 * reads this test's empty preferences rather than a token cached by an earlier test.
 */
package com.lanlatix.cakevpn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.cakevpn.R;
import com.lanlatix.cakevpn.utils.PreferencesHelper;
import com.lanlatix.cakevpn.utils.TestSupport;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        TestSupport.freshPreferencesHelper();
    }

    @Test
    public void withoutTokenTheAdvertisementSignsInForTheServerList() throws Exception {
        LocationActivity first = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // The start request may come only after queued work runs, so the looper is pumped until it
        // shows up.
        TestSupport.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent advertisement = shadowOf(first).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), advertisement.getComponent().getClassName());

        // Builds the advertisement from the captured intent, so any extras LocationActivity sent
        // reach it.
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class, advertisement).setup().get();
        // Signing in goes over the network, so the token appears only once the reply has been
        // delivered.
        TestSupport.waitFor(() -> PreferencesHelper.getAccessToken(app) != null);

        LocationActivity second = Robolectric.buildActivity(LocationActivity.class).setup().get();
        RecyclerView list = second.findViewById(R.id.locationList);
        // The API's list has five servers, in the order checked below.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);
        TestSupport.layout(list);
        List<String> names = Arrays.asList("INDONESIA", "SINGAPORE", "NETHERLAND", "CANADA", "USA");
        for (int i = 0; i < 5; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleTV);
            assertEquals(names.get(i), title.getText().toString());
            // Each row's flag image must have a background set.
            assertTrue(list.getChildAt(i).findViewById(R.id.image).getBackground() != null);
        }
        // No advertisement is started now that a token exists.
        assertTrue(shadowOf(second).peekNextStartedActivity() == null);
        second.findViewById(R.id.btnBack).performClick();
        // Back finishes the screen rather than opening another one.
        assertTrue(second.isFinishing());

        // The advertisement screen is still alive, so its buttons can be pressed after the list
        // checks.
        ad.findViewById(R.id.btnSubcription).performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        ad.findViewById(R.id.exitButton).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }
}
